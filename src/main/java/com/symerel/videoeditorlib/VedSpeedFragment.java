/*
 * Changes the playback speed of the editor's video. The seek bar previews a speed on the shared
 * player, and saving renders a re-timed copy through VideoEditor on an IO thread, then hands its
 * path to the host activity. The speed field is the only edit state: it starts at 1.0, and onSave
 * treats that value as unchanged. Save and close both put the player back to normal speed.
 */
package com.symerel.videoeditorlib;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.databinding.VedVideoEditorSpeedFragmentBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频变速Fragment
 */
public class VedSpeedFragment extends BaseFragment<VedVideoEditorSpeedFragmentBinding> {

    private String videoPath;
    private VideoEditor videoEditor;
    private MyPlayer player;
    /**
     * Playback factor; 1.0f means unchanged.
     */
    private float speed=1.0f;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoPath = ((VideoEditorActivity) requireActivity()).getVideoPath();
        player = ((VideoEditorActivity) requireActivity()).getPlayer();

        videoEditor = new VideoEditor();
        videoEditor.setOnProgessListener((v, percent) ->
                showLoading("正在处理："+percent+"%"));

        binding.ivDone.setOnClickListener(v -> onSave());

        binding.ivClose.setOnClickListener(v -> {
            player.setSpeed(1);
            ((VideoEditorActivity) requireActivity()).closeFun();
        });

        binding.sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Nothing happens while dragging; the speed is applied only once the drag ends.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Each progress step adds 0.1 above a 0.5 floor: progress 0 gives 0.5, progress 5
                // gives 1.0 and progress 15 gives 2.0. Progress 5 yields exactly 1.0f, which is
                // what the exact comparison in onSave matches.
                speed = seekBar.getProgress()*0.1f+0.5f;
                player.setSpeed(speed);
            }
        });
    }

    /**
     * 保存变速后的视频
     */
    private void onSave(){
        if(speed==1.0f){
            showMessage("视频未做修改");
            return;
        }
        // executeAdjustVideoSpeed runs off the main thread with the current speed value, and its
        // returned path reaches onNext on the main thread.
        Observable.just(1)
                .map(integer -> videoEditor.executeAdjustVideoSpeed(videoPath,speed))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        cancelLoading();
                        // Normal speed is restored on the preview before saveFun receives the new
                        // file.
                        player.setSpeed(1);
                        ((VideoEditorActivity) requireActivity()).saveFun(s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancelLoading();
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
