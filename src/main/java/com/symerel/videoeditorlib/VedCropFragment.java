/*
 * Lets the user crop the editor's video to a rectangle drawn on the activity's CropView,
 * optionally locked to a preset aspect ratio. Setup takes the player and crop view from the host
 * VideoEditorActivity and fills a horizontal ratio list whose selection is tracked by cropIndex.
 * It also resizes the crop view to the video's on-screen size. onSave converts the crop rectangle
 * from view units to video pixels and runs executeCutCrop on an IO thread. It then hands the
 * output path to the activity's saveFun.
 */
package com.symerel.videoeditorlib;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.videoeditorlib.custom.CropView;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.data.VedCrop;
import com.symerel.videoeditorlib.databinding.VedVideoEditorCropFragmentBinding;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VedCropFragment extends BaseFragment<VedVideoEditorCropFragmentBinding> {


    private MyPlayer player;
    private String videoPath;
    private VideoEditor videoEditor;
    private CropView cropView;

    private BaseQuickAdapter<VedCrop, BaseViewHolder> cropAdapter;
    /**
     * Holds the position of the selected ratio. Its default of 0 marks the first entry, free
     * cropping, as selected on first display.
     */
    private int cropIndex;

    public VedCropFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoPath = ((VideoEditorActivity) requireActivity()).getVideoPath();
        player = ((VideoEditorActivity) requireActivity()).getPlayer();
        cropView = ((VideoEditorActivity) requireActivity()).getCropView();

        videoEditor = new VideoEditor();
        videoEditor.setOnProgessListener((v, p) -> showLoading("正在处理：" + p + "%"));

        binding.ivDone.setOnClickListener(v -> onSave());
        binding.ivClose.setOnClickListener(v -> ((VideoEditorActivity) requireActivity()).closeFun());

        // ratio 0 means free cropping
        List<VedCrop> cropList = new ArrayList<>();
        cropList.add(new VedCrop("自由", 0));
        cropList.add(new VedCrop("1:1", 1));
        cropList.add(new VedCrop("2:1", 2f / 1));
        cropList.add(new VedCrop("1:2", 1f / 2));
        cropList.add(new VedCrop("4:3", 4f / 3));
        cropList.add(new VedCrop("3:4", 3f / 4));
        cropList.add(new VedCrop("16:9", 16f / 9));
        cropList.add(new VedCrop("9:16", 9f / 16));
        cropAdapter = new BaseQuickAdapter<VedCrop, BaseViewHolder>(R.layout.ved_video_editor_crop_item, cropList) {

            @Override
            protected void convert(@NotNull BaseViewHolder holder, VedCrop crop) {
                holder.setText(R.id.tv_title, crop.name);
                // Only the item at cropIndex gets the outlined background; every other item is
                // reset to transparent because holders are reused.
                if (cropIndex == holder.getBindingAdapterPosition()) {
                    holder.setBackgroundResource(R.id.tv_title, R.drawable.all_stroke_gray_circle_5dp);
                } else {
                    holder.setBackgroundColor(R.id.tv_title, Color.TRANSPARENT);
                }
            }
        };
        cropAdapter.setOnItemClickListener((adapter, v, position) -> {
            cropIndex = position;
            // Rebinding every item moves the outline from the old selection to the new one.
            cropAdapter.notifyDataSetChanged();

            VedCrop crop = cropAdapter.getItem(cropIndex);

            // Passes the chosen ratio to the crop view, for example 16f / 9 ≈ 1.78, or 0 for the
            // free entry.
            cropView.setRatio(crop.ratio);
        });
        binding.rvCrop.setAdapter(cropAdapter);
        binding.rvCrop.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));

        // size the crop view to the displayed video
        ConstraintLayout baseLayout = ((VideoEditorActivity) requireActivity()).getBaseLayout();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(baseLayout);
        // The scale in onSave depends on this, because the crop view's width must equal the
        // displayed video width.
        constraintSet.constrainWidth(R.id.crop_view, player.getVideoDisplayWidth());
        constraintSet.constrainHeight(R.id.crop_view, player.getVideoDisplayHeight());
        constraintSet.applyTo(baseLayout);
    }

    private void onSave() {
        Observable.just(1)
                .map(i -> {
                    // scale from view coordinates to video pixels
                    float scale = player.getVideoWidth() * 1f / cropView.getWidth();
                    RectF rectF = cropView.getMainRect();
                    float left = rectF.left * scale;
                    float top = rectF.top * scale;
                    float width = rectF.width() * scale;
                    float height = rectF.height() * scale;
                    // The int casts truncate the scaled values, so 200.8 becomes 200. The time
                    // range passed is 0 to the player's duration.
                    return videoEditor.executeCutCrop(videoPath, 0, player.getDuration(), (int) left, (int) top, (int) width, (int) height);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(String filePath) {
                        cancelLoading();

                        // Resets playback speed to 1 before handing the cropped file to the
                        // activity.
                        player.setSpeed(1);
                        ((VideoEditorActivity) requireActivity()).saveFun(filePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
