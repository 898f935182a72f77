/*
 * Reverses the editor's current video once and lets the user save the reversed copy back to the
 * host activity. onViewCreated takes the source path and shared player from VideoEditorActivity
 * and wires the buttons. doInverse runs the reversal on an IO thread, stores the output in
 * inversePath, then plays that file on the main thread. inversePath is the shared state: while it
 * is null nothing has been done, and once it is set the reverse button only shows a message and
 * onSave may hand the path on.
 */
package com.symerel.videoeditorlib;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.databinding.VedVideoEditorInverseFragmentBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 *  视频倒序Fragment
 */
public class VedInverseFragment extends BaseFragment<VedVideoEditorInverseFragmentBinding> {

    private String videoPath;
    private VideoEditor videoEditor;
    private MyPlayer player;
    private String inversePath;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoPath = ((VideoEditorActivity) requireActivity()).getVideoPath();
        player = ((VideoEditorActivity) requireActivity()).getPlayer();

        videoEditor = new VideoEditor();
        // Each progress callback from the editor replaces the loading text with the current
        // percentage.
        videoEditor.setOnProgessListener((v, percent) ->
                showLoading("正在处理："+percent+"%"));

        binding.ivDone.setOnClickListener(v -> onSave());

        // Closing hands the untouched source path to saveFun instead of calling closeFun.
        binding.ivClose.setOnClickListener(v -> {
            ((VideoEditorActivity) requireActivity()).saveFun(videoPath);
        });

        binding.tvInverse.setOnClickListener(v -> {
            if(inversePath==null){
                doInverse();
            }else {
                showMessage("已倒放");
            }
        });
    }

    /**
     * 视频倒放
     */
    private void doInverse() {
        // The reversal writes inversePath as a side effect inside doOnNext on the IO thread, and
        // onNext runs afterwards on the main thread, so it reads the finished path. If the
        // reversal throws, inversePath keeps its previous value and only onError runs.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        inversePath = videoEditor.executeAVReverse(videoPath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull Integer s) {
                        cancelLoading();
                        // The shared player is released before it is pointed at the reversed file,
                        // then started to preview it.
                        player.release();
                        player.setUrl(inversePath);
                        player.start();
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

    /**
     * 保存倒放后的视频
     */
    private void onSave(){
        if(inversePath==null){
            showMessage("视频未做修改");
            return;
        }
        ((VideoEditorActivity) requireActivity()).saveFun(inversePath);
    }
}
