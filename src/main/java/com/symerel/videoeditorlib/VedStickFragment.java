/*
 * Lets the user browse image stickers by category, place them on the sticker view that overlays
 * the player, and burn them into the video. Tapping a category lists that asset folder's images in
 * the lower row. Tapping an image decodes it and adds it to the shared sticker view. On save,
 * every placed sticker is drawn into one frame-sized image on a background thread, and the video
 * editor overlays that image. The output path then goes back to the hosting activity.
 */
package com.symerel.videoeditorlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.utillib.util.MyUtil;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.custom.StickerItem;
import com.symerel.videoeditorlib.custom.StickerView;
import com.symerel.videoeditorlib.data.VedStickType;
import com.symerel.videoeditorlib.databinding.VedVideoEditorStickFragmentBinding;
import com.symerel.videoeditorlib.util.VedUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for picking image stickers from bundled asset folders and burning the placed stickers
 * into the video; the video path, player and sticker view are borrowed from the hosting
 * VideoEditorActivity.
 */
public class VedStickFragment extends BaseFragment<VedVideoEditorStickFragmentBinding> {
    private String videoPath;
    private MyPlayer player;
    private StickerView stickerView;
    private VideoEditor videoEditor;
    private BaseQuickAdapter<VedStickType,BaseViewHolder> typeAdapter;
    /**
     * Position of the highlighted category tab; convert() compares it with each row's position,
     * and it starts at 0 to match the first folder loaded at the end of onViewCreated.
     */
    private int typeIndex;
    /**
     * Created with no data; getData replaces its list each time a category is chosen.
     */
    private BaseQuickAdapter<String,BaseViewHolder> stickAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity is cast directly, so this fragment only works when hosted by
        // VideoEditorActivity.
        videoPath=((VideoEditorActivity)requireActivity()).getVideoPath();
        player=((VideoEditorActivity)requireActivity()).getPlayer();
        stickerView=((VideoEditorActivity)requireActivity()).getStickerView();

        videoEditor=new VideoEditor();
        // Reports export progress by updating the loading dialog text with the current percentage.
        videoEditor.setOnProgessListener((v, percent) -> showLoading("正在处理："+percent+"%"));

        binding.ivDone.setOnClickListener(v -> onSave());
        binding.ivClose.setOnClickListener(v -> {
            // Closing drops every unsaved sticker from the shared view before the activity leaves
            // this tool, so none carry over.
            stickerView.getItems().clear();
            ((VideoEditorActivity)requireActivity()).closeFun();
        });


        // Each category pairs a tab label with an asset folder path relative to the assets root.
        List<VedStickType> list=new ArrayList<>();
        VedStickType vedStickType=new VedStickType();
        vedStickType.name="常用";
        vedStickType.assetsPath="fgtie/chang";
        list.add(vedStickType);

        vedStickType=new VedStickType();
        vedStickType.name="手牌";
        vedStickType.assetsPath="fgtie/shou";
        list.add(vedStickType);

        vedStickType=new VedStickType();
        vedStickType.name="头饰";
        vedStickType.assetsPath="fgtie/tou";
        list.add(vedStickType);

        vedStickType=new VedStickType();
        vedStickType.name="推荐";
        vedStickType.assetsPath="fgtie/tui";
        list.add(vedStickType);

        vedStickType=new VedStickType();
        vedStickType.name="热门";
        vedStickType.assetsPath="fgtie/re";
        list.add(vedStickType);

        typeAdapter = new BaseQuickAdapter<VedStickType, BaseViewHolder>(R.layout.ved_video_editor_stick_item_type,list) {
            @Override
            protected void convert(BaseViewHolder holder, VedStickType vedStickType) {
                holder.setText(R.id.tv_name,vedStickType.name);

                // Only the tab whose position equals typeIndex is black; all others are grey.
                if (typeIndex==holder.getBindingAdapterPosition()){
                    holder.setTextColor(R.id.tv_name, Color.BLACK);
                }else{
                    holder.setTextColor(R.id.tv_name,Color.GRAY);
                }
            }
        };


        typeAdapter.setOnItemClickListener((adapter, v, position) -> {
            typeIndex=position;
            // Every row is rebound so the old tab turns grey and the new one black; then the
            // sticker row is refilled from the chosen folder.
            typeAdapter.notifyDataSetChanged();
            getData(typeAdapter.getItem(position));
        });

        binding.rvType.setAdapter(typeAdapter);
        binding.rvType.setLayoutManager(new LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false));


        stickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.ved_video_editor_stick_item,null) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                ImageView ivImage=holder.getView(R.id.iv_image);
                Glide.with(getContext()).load("file:///android_asset/"+s).into(ivImage);
            }
        };

        stickAdapter.setOnItemClickListener((adapter, v, position) -> {
            String s=stickAdapter.getItem(position);
            // The same relative path is opened through the AssetManager; try-with-resources closes
            // the stream once the bitmap is decoded.
            try (InputStream in = requireContext().getAssets().open(s)) {
                Bitmap bitmap= BitmapFactory.decodeStream(in);
                stickerView.addBitmap(bitmap);
            } catch (IOException e) {
                // A failed open is only logged, and no sticker is added.
                e.printStackTrace();
            }
        });

        binding.rvStick.setAdapter(stickAdapter);
        binding.rvStick.setLayoutManager(new LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false));

        int offset= MyUtil.dp2px(requireContext(),10);
        binding.rvStick.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets the gap on both sides and every other item only on its
                // right, so all items are spaced evenly and the row has the same margin at each
                // end; with a 10dp offset, that is 10dp everywhere.
                if (parent.getChildAdapterPosition(view)==0){
                    outRect.set(offset,0,offset,0);
                }else{
                    outRect.set(0,0,offset,0);
                }

            }
        });

        getData(list.get(0));
    }

    private void getData(VedStickType vedStickType) {
        try {
            // Lists the names in the category folder and prefixes each with the folder, e.g.
            // "fgtie/re" plus "a.png" gives "fgtie/re/a.png"; an empty folder gives an empty row.
            String[] list=requireContext().getAssets().list(vedStickType.assetsPath);
            List<String> stickList=new ArrayList<>();
            for (String s:list){
                stickList.add(vedStickType.assetsPath+"/"+s);
            }
            stickAdapter.setNewInstance(stickList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onSave() {

        // With no stickers placed there is nothing to burn in, so a message is shown and no export
        // starts.
        if (stickerView.getItems().size()==0){
            showMessage("视频未修改");
            return;
        }

        // The emitted 1 is ignored; it only triggers the map, which subscribeOn runs on the io
        // scheduler so drawing and encoding stay off the main thread.
        Observable.just(1)
                .map(integer -> {
                    // Every sticker is drawn where it shows over the video, at its size and turn,
                    // onto one frame-sized picture, overlaid at x=0, y=0 for the whole video.
                    Bitmap bitmap=Bitmap.createBitmap(player.getVideoWidth(),player.getVideoHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas=new Canvas(bitmap);
                    // Called before drawing, so each item's matrix, which is in sticker view
                    // coordinates, lands on the right spot in the video frame.
                    VedUtil.mapToFrame(canvas,player,stickerView);
                    for (StickerItem item:stickerView.getItems()){
                        canvas.drawBitmap(item.getBitmap(),item.getMatrix(),null);
                    }
                    File file=VedUtil.saveTempFile(requireContext(),bitmap);
                    return videoEditor.executeAddPitureAtXYTime(videoPath,file.getAbsolutePath(),0,0,0,player.getDuration()/1000f);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the base fragment's compositeDisposable.
                        compositeDisposable.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(String outputPath) {
                        cancelLoading();
                        // The stickers are now part of the output video, so they are removed from
                        // the overlay before the activity receives the new path.
                        stickerView.getItems().clear();
                        ((VideoEditorActivity)requireActivity()).saveFun(outputPath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the stickers are kept, so the user can try saving again.
                        cancelLoading();
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
