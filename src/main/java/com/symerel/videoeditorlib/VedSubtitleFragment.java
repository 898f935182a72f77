/*
 * Lets the user type text, pick its colour and add it to the text sticker view that the hosting
 * activity shows over the player. On save, the text items are drawn into one image the size of the
 * video frame on a background thread. The video editor then overlays that image on the video, and
 * the output path goes back to the activity. As with the sticker tool, closing or saving clears
 * the overlay's items.
 */
package com.symerel.videoeditorlib;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.custom.TextStickerItem;
import com.symerel.videoeditorlib.custom.TextStickerView;
import com.symerel.videoeditorlib.data.VedStickType;
import com.symerel.videoeditorlib.databinding.VedVideoEditorSubtitleFragmentBinding;
import com.symerel.videoeditorlib.util.VedUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class VedSubtitleFragment extends BaseFragment<VedVideoEditorSubtitleFragmentBinding> {
    private String videoPath;
    private MyPlayer player;
    private TextStickerView textStickerView;
    private BaseQuickAdapter<VedStickType,BaseViewHolder> typeAdapter;
    private int typeIndex;
    private BaseQuickAdapter<String,BaseViewHolder> stickAdapter;
    private VideoEditor videoEditor;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoPath=((VideoEditorActivity)requireActivity()).getVideoPath();
        player=((VideoEditorActivity)requireActivity()).getPlayer();
        // The cast ties this fragment to VideoEditorActivity as its host; the text view is shared
        // with the activity, not owned here.
        textStickerView=((VideoEditorActivity)requireActivity()).getTextStickerView();

        videoEditor=new VideoEditor();
        // Shows export progress as a percentage in the loading dialog.
        videoEditor.setOnProgessListener((v, percent) -> showLoading("正在处理："+percent+"%"));

        binding.ivDone.setOnClickListener(v -> onSave());
        binding.ivClose.setOnClickListener(v -> {
            // Closing discards every text item not yet saved before the activity leaves this tool.
            textStickerView.getItems().clear();
            ((VideoEditorActivity)requireActivity()).closeFun();
        });

        binding.tvAdd.setOnClickListener(v -> {
            String text=binding.etText.getText().toString();
            // Empty input is rejected with a message; otherwise the typed text is passed to the
            // text sticker view.
            if(TextUtils.isEmpty(text)){
                showMessage("请输入文字");
                return;
            }

            textStickerView.setText(text);
        });

        binding.vColor.setOnClickListener(v -> {
            // The picker always opens at the imDefault colour, not the view's current one;
            // confirming sets the text colour and paints the swatch to match.
            ColorPickerDialogBuilder
                    .with(requireContext())
                    .setTitle("选择颜色")
                    .initialColor(getResources().getColor(R.color.imDefault))
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setPositiveButton("确定", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            textStickerView.setTextColor(selectedColor);
                            binding.vColor.setBackgroundColor(selectedColor);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .build()
                    .show();
        });

        // Paints the swatch with the view's current text colour when the panel opens.
        binding.vColor.setBackgroundColor(textStickerView.getTextColor());
    }

    private void onSave() {

        // No text items means nothing to export, so the user is told and no task starts.
        if (textStickerView.getItems().size()==0){
            showMessage("视频未修改");
            return;
        }

        Observable.just(1)
                .map(integer -> {

                    // The overlay bitmap is the video's own width and height, and its canvas maps
                    // the text view onto the frame, so drawing it at 0,0 lines each text item up
                    // with the spot it shows over on the frame.
                    Bitmap bitmap=Bitmap.createBitmap(player.getVideoWidth(),player.getVideoHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas=new Canvas(bitmap);
                    VedUtil.mapToFrame(canvas,player,textStickerView);
                    // The save and restore pair keeps any canvas changes made by the item draws
                    // inside this block, leaving the frame mapping as it was.
                    canvas.save();
                    for (TextStickerItem item:textStickerView.getItems()){
                        item.onDrawText(canvas);
                    }
                    canvas.restore();
                    //保存字幕图片
                    File file=VedUtil.saveTempFile(requireContext(),bitmap);

                    // The combined image is overlaid at the top-left corner for the whole video,
                    // the same call the sticker fragment uses.
                    return videoEditor.executeAddPitureAtXYTime(videoPath,file.getAbsolutePath(),0,0,0,player.getDuration()/1000f);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the base fragment's compositeDisposable, then
                        // shows the loading dialog before the work starts.
                        compositeDisposable.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(String outputPath) {
                        cancelLoading();
                        // The text is now part of the output video, so the items are cleared
                        // before the activity takes the new path.
                        textStickerView.getItems().clear();
                        ((VideoEditorActivity)requireActivity()).saveFun(outputPath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Text items stay on failure, so saving can be retried.
                        cancelLoading();
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
