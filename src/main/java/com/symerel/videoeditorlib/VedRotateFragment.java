/*
 * Lets the user pick a rotation angle, previews it on the shared player, and on save renders a
 * rotated copy through VideoEditor. The seek bar and the four preset radio buttons (45, 90, 135,
 * 180) both write the angle field and keep each other in sync: the seek bar checks the matching
 * preset, and a preset moves the seek bar. While editing, only the player's view rotation changes.
 * The file itself is rotated in onSave on an IO thread, and both save and close reset the preview
 * rotation to 0 before returning to the activity.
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
import com.symerel.videoeditorlib.databinding.VedVideoEditorRotateFragmentBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频旋转Fragment
 */
public class VedRotateFragment extends BaseFragment<VedVideoEditorRotateFragmentBinding> {

    private String videoPath;
    private VideoEditor videoEditor;
    private MyPlayer player;
    /**
     * Chosen angle in degrees, taken directly from the seek bar progress or a preset; 0 means
     * unchanged.
     */
    private int angle;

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
            player.setRotation(0);
            ((VideoEditorActivity) requireActivity()).closeFun();
        });

        binding.sbRotate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every progress change, including those made by setProgress
                // from the preset buttons.
                binding.tvAngle.setText(progress+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clearing first leaves no preset checked when the angle matches none of them,
                // e.g. 60. For 90, the switch then re-checks rb90, whose listener sets the same
                // angle again.
                binding.rg.clearCheck();
                angle = seekBar.getProgress();
                player.setRotation(angle);
                switch (angle){
                    case 45:
                        binding.rb45.setChecked(true);
                        break;
                    case 90:
                        binding.rb90.setChecked(true);
                        break;
                    case 135:
                        binding.rb135.setChecked(true);
                        break;
                    case 180:
                        binding.rb180.setChecked(true);
                        break;
                }
            }
        });
        // The listener acts only on becoming checked, so the uncheck caused by clearCheck or by
        // picking another preset changes nothing.
        binding.rb45.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                angle = 45;
                binding.sbRotate.setProgress(angle);
                player.setRotation(angle);
            }
        });
        binding.rb90.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                angle = 90;
                binding.sbRotate.setProgress(angle);
                player.setRotation(angle);
            }
        });
        binding.rb135.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                angle = 135;
                binding.sbRotate.setProgress(angle);
                player.setRotation(angle);
            }
        });
        binding.rb180.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                angle = 180;
                binding.sbRotate.setProgress(angle);
                player.setRotation(angle);
            }
        });
    }

    /**
     * 保存旋转后的视频
     */
    private void onSave(){
        // Both 0 and 360 count as no rotation, so nothing is rendered and a message is shown
        // instead.
        if(angle==0||angle==360) {
            showMessage("视频未做修改");
            return;
        }
        // The map runs executeRotateAngle on an IO thread and passes its returned path to onNext
        // on the main thread.
        Observable.just(1)
                .map(integer -> videoEditor.executeRotateAngle(videoPath, angle))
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
                        // The preview rotation is reset before the rendered path goes to saveFun.
                        player.setRotation(0);
                        ((VideoEditorActivity) requireActivity()).saveFun(s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancelLoading();
                        // On failure the exception message is shown and angle stays set, so saving
                        // can be tried again.
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
