/*
 * Compresses the editor's current video by a factor chosen on a seek bar and passes the result
 * back to the host activity. The bar's progress times 0.1 gives the factor, which is copied into
 * percent when the user releases the bar. onSave hands that value to
 * VideoEditor.executeVideoCompress on an IO thread. It then calls the activity's saveFun with the
 * output path on the main thread.
 */
package com.symerel.videoeditorlib;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.utillib.util.MyUtil;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.databinding.VedVideoEditorCompressFragmentBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VedCompressFragment extends BaseFragment<VedVideoEditorCompressFragmentBinding> {


    private MyPlayer player;
    private String videoPath;
    private VideoEditor videoEditor;


    /**
     * Starts at the seek bar's shown level and follows it each time the user releases the bar.
     */
    private float percent;

    public VedCompressFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoPath = ((VideoEditorActivity) requireActivity()).getVideoPath();
        player = ((VideoEditorActivity) requireActivity()).getPlayer();

        videoEditor = new VideoEditor();
        videoEditor.setOnProgessListener((v, p) -> showLoading("正在处理：" + p + "%"));

        binding.ivDone.setOnClickListener(v -> onSave());
        binding.ivClose.setOnClickListener(v -> ((VideoEditorActivity) requireActivity()).closeFun());
        binding.sbCompress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the user drags, only the label changes. For example, progress 7 shows 0.7,
                // but percent keeps its old value until release.
                binding.tvCompress.setText(MyUtil.getDecimal(0.1f * progress, 1) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Uses the same 0.1 step as the label: progress 10 gives 1.0, and progress 0 gives
                // 0.0, which is passed to the editor unchanged.
                percent = 0.1f * seekBar.getProgress();
                binding.tvCompress.setText(MyUtil.getDecimal(percent, 1) + "");
            }
        });
        // Needed because onStopTrackingTouch fires only after a drag; without it, a save made at
        // once would send the float default 0 whatever the bar shows.
        percent = 0.1f * binding.sbCompress.getProgress();
    }

    private void onSave() {
        // percent is read inside map when the IO work runs, so the compression uses the value held
        // at that moment.
        Observable.just(1)
                .map(i -> videoEditor.executeVideoCompress(videoPath, percent))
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
                        // Clears the loading indicator, then hands the compressed file's path to
                        // the activity.
                        cancelLoading();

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
