/*
 * Lets the user trim the editor's video to a time range. Eight evenly spaced frames are read with
 * MediaMetadataRetriever on an io thread and shown in an eight-column grid, and a ThumbView over
 * it reports the chosen range as fractions of the duration. Those fractions become millisecond
 * start and end fields, and a one-second timer seeks the shared player back to start whenever it
 * passes end, so the preview loops over the selection. Saving cuts that range with VideoEditor and
 * passes the output path to VideoEditorActivity.
 */
package com.symerel.videoeditorlib;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.utillib.util.MyUtil;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.custom.ThumbView;
import com.symerel.videoeditorlib.databinding.VedVideoEditorEditFragmentBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VedEditFragment extends BaseFragment<VedVideoEditorEditFragmentBinding> {
    /**
     * Built in each onViewCreated; its progress listener shows the cut's percent in the loading
     * dialog.
     */
    private VideoEditor videoEditor;
    private BaseQuickAdapter<Bitmap, BaseViewHolder> frameAdapter;
    private String videoPath;//原视频保存地址
    private MyPlayer player;

    /**
     * Chosen range in milliseconds. 0 and the full duration mean "unchanged", which onSave checks.
     */
    private long start ,end;//选择剪切的视频时间区域
    private Disposable playingDisposable;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoPath = ((VideoEditorActivity) requireActivity()).getVideoPath();
        player = ((VideoEditorActivity) requireActivity()).getPlayer();

        videoEditor = new VideoEditor();
        videoEditor.setOnProgessListener((v, percent) -> {
            showLoading("正在处理："+percent+"%");
        });
        binding.ivDone.setOnClickListener(v -> onSave());
        binding.ivClose.setOnClickListener(v -> {
            ((VideoEditorActivity) requireActivity()).closeFun();
        });
        frameAdapter = new BaseQuickAdapter<Bitmap,BaseViewHolder>(R.layout.ved_video_editor_edit_item,null) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, Bitmap bitmap) {
                ImageView imageView = baseViewHolder.getView(R.id.iv_image);
                Glide.with(getContext()).load(bitmap).into(imageView);
            }
        };
        binding.rvEdit.setAdapter(frameAdapter);
        binding.rvEdit.setLayoutManager(new GridLayoutManager(requireContext(),8));
        binding.thumbView.setCallback(new ThumbView.Callback() {
            @Override
            public void onScroll(float startFraction, float endFraction) {
                long start = (long) (player.getDuration() * startFraction) ;
                long end = (long) (player.getDuration() * endFraction) ;
                binding.tvStart.setText(MyUtil.getDurationStringWithoutHour(start));
                binding.tvEnd.setText(MyUtil.getDurationStringWithoutHour(end));
            }

            @Override
            public void onScrollStop(float startFraction, float endFraction) {
                // Commits the range and seeks to its start, so the preview plays the new
                // selection.
                start = (long) (player.getDuration() * startFraction) ;
                end = (long) (player.getDuration() * endFraction) ;
                binding.tvStart.setText(MyUtil.getDurationStringWithoutHour(start));
                binding.tvEnd.setText(MyUtil.getDurationStringWithoutHour(end));
                player.seekTo(start);
            }
        });
        // The initial selection is the whole video.
        start = 0;
        end = player.getDuration();
        binding.tvStart.setText(MyUtil.getDurationStringWithoutHour(start));
        binding.tvEnd.setText(MyUtil.getDurationStringWithoutHour(end));

        init();
    }
    private void init() {
        // The duration is read here and captured by the io-thread code.
        long duration = player.getDuration();
        Observable.just(1)
                .map(new Function<Integer, List<Bitmap>>() {
                    @Override
                    public List<Bitmap> apply(Integer integer) throws Exception {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {
                            media.setDataSource(videoPath);
                            // 1s === 1 000 000us ===1 000ms
                            long us = (long) (duration * 1000/ 8f);//每帧的间隔
                            List<Bitmap> frames = new ArrayList<>();
                            for (int i = 0; i < 8; i++) {
                                frames.add(media.getFrameAtTime(i * us));//时间单位是微秒
                            }
                            return frames;
                        } finally {
                            // The retriever is released even when setDataSource or a frame read
                            // throws.
                            media.release();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Bitmap>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        showLoading();
                    }
                    @Override
                    public void onNext(List<Bitmap> list) {
                        cancelLoading();
                        // The loop timer starts only after the frames are in, the same condition
                        // that onResume checks.
                        frameAdapter.setNewInstance(list);
                        startPlayingTimer();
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

    @Override
    public void onResume() {
        super.onResume();
        // The loop timer that onPause stopped starts again once the thumbnails are in.
        if (!frameAdapter.getData().isEmpty()) {
            startPlayingTimer();
        }
    }

    @Override
    public void onPause() {
        // The loop timer is stopped in the background and restarted by onResume.
        stopPlayingTimer();//播放计时器
        super.onPause();
    }

    private void stopPlayingTimer() {
        if (playingDisposable != null && !playingDisposable.isDisposed()) {
            playingDisposable.dispose();
        }
        playingDisposable = null;
    }
    private void startPlayingTimer() {
        // Any previous timer is stopped first, so only one loop timer runs.
        stopPlayingTimer();
        playingDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Checked once a second, so playback can run up to about a second past end
                        // before it jumps back. For example, with start 15000 and end 30000,
                        // position 30400 seeks back to 15000.
                        if (player.getCurrentPosition() > end) {
                            player.seekTo(start);
                        }
                    }
                });
    }

    private void onSave(){
        // Trims shorter than 1000 ms are refused; for example, 15000 to 15800 gives 800.
        if(start == 0  && end == player.getDuration()){
            showMessage("视频未做修改");
        }else if(end - start < 1000 ){
            showMessage("时间间隔太短");
        }else {
            Observable.just(1)
                    .map(new Function<Integer, String>() {
                        @Override
                        public String apply(Integer integer) throws Exception {
                            //时间单位是 s
                            return videoEditor.executeCutVideoExact(videoPath,start/1000f,(end - start)/1000f);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Tied to BaseFragment's compositeDisposable, with the loading dialog
                            // kept up until onNext or onError.
                            compositeDisposable.add(d);
                            showLoading();
                        }
                        @Override
                        public void onNext(String s) {
                            cancelLoading();
                            player.setSpeed(1);
                            //保存视频
                            ((VideoEditorActivity) requireActivity()).saveFun(s);
                        }
                        @Override
                        public void onError(Throwable e) {
                            // On failure the selection is kept, so saving can be retried without
                            // dragging again.
                            cancelLoading();
                            showMessage(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
