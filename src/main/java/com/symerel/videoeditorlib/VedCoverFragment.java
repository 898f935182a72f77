/*
 * Puts a user-chosen picture onto the editor's video as a cover. Tapping the image opens a
 * single-image picker, and the picked path is stored in coverPath and previewed with Glide. Saving
 * requires a picked image. It then runs executeAddPitureAtTime on an IO thread with 0f and 1f as
 * its time arguments and passes the output path to the host activity's saveFun on the main thread.
 */
package com.symerel.videoeditorlib;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.pictureselectorlib.PictureSelectorUtil;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.videoeditorlib.databinding.VedVideoEditorCoverFragmentBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VedCoverFragment extends BaseFragment<VedVideoEditorCoverFragmentBinding> {


    private String videoPath;
    private VideoEditor videoEditor;


    /**
     * Stays null until the picker returns a file, and onSave refuses to run while it is null.
     */
    private String coverPath;

    public VedCoverFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoPath = ((VideoEditorActivity) requireActivity()).getVideoPath();

        videoEditor = new VideoEditor();
        videoEditor.setOnProgessListener((v, p) -> showLoading("正在处理：" + p + "%"));

        binding.ivDone.setOnClickListener(v -> onSave());
        binding.ivClose.setOnClickListener(v -> ((VideoEditorActivity) requireActivity()).closeFun());
        // The same view opens the picker and shows the chosen image, so picking again replaces the
        // earlier cover.
        binding.ivImage.setOnClickListener(v -> PictureSelectorUtil.selectSingleImage(this, true, filePath -> {
            coverPath = filePath;
            Glide.with(requireContext()).load(coverPath).into(binding.ivImage);
        }));
    }

    private void onSave() {
        // Without a picture there is nothing to overlay, so a prompt is shown and no work starts.
        if (coverPath == null) {
            showMessage("请选择封面");
            return;
        }
        Observable.just(1)
                .map(i -> videoEditor.executeAddPitureAtTime(videoPath, coverPath, 0f, 1f))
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

                        ((VideoEditorActivity) requireActivity()).saveFun(filePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        // Any error from the editor call ends the loading state and shows the
                        // exception message.
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
