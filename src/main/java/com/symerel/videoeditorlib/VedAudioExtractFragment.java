/*
 * Extracts the audio track from the video held by the host VideoEditorActivity and saves it as a
 * music file. A tap on the extract button runs VideoEditor.executeGetAudioTrack on an IO thread.
 * Back on the main thread, Android 10 and later store the result through
 * MyUtil.saveAudioToGallery. Older releases first need the write-storage permission, then copy the
 * file into the public Music folder and request a media scan. A loading indicator covers the run
 * and is cleared on success or error.
 */
package com.symerel.videoeditorlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.utillib.util.MyUtil;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.databinding.VedVideoEditorAudioExtractFragmentBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class VedAudioExtractFragment extends BaseFragment<VedVideoEditorAudioExtractFragmentBinding> {


    private MyPlayer player;
    private String videoPath;
    private VideoEditor videoEditor;

    public VedAudioExtractFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The path comes from the host activity, so this fragment must be attached to a
        // VideoEditorActivity; the cast throws otherwise.
        videoPath = ((VideoEditorActivity) requireActivity()).getVideoPath();
        player = ((VideoEditorActivity) requireActivity()).getPlayer();

        videoEditor = new VideoEditor();
        // The editor reports progress while it processes, and each report replaces the loading
        // text with the current percent.
        videoEditor.setOnProgessListener((v, p) -> showLoading("正在处理：" + p + "%"));

        binding.ivClose.setOnClickListener(v -> ((VideoEditorActivity) requireActivity()).closeFun());
        binding.tvExtract.setOnClickListener(v -> {
            // Android 10+ saves through MediaStore and needs no storage permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                onExtractAudio();
            } else {
                // Older releases write into shared storage directly, so extraction waits until the
                // permission is granted.
                XXPermissions.with(this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                onExtractAudio();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                showMessage("此功能需要存储权限");
                                // After a denial, the user is sent to the permission screen for
                                // the denied permissions.
                                XXPermissions.startPermissionActivity(VedAudioExtractFragment.this, permissions);
                            }
                        });
            }
        });
    }

    private void onExtractAudio() {
        // just(1) emits one item, so the map runs the extraction once on the IO thread and yields
        // the output path, which the observer receives on the main thread.
        Observable.just(1)
                .map(i -> videoEditor.executeGetAudioTrack(videoPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the base class's compositeDisposable alongside the fragment's
                        // other subscriptions.
                        compositeDisposable.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(String filePath) {
                        cancelLoading();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            MyUtil.saveAudioToGallery(requireContext(), filePath);
                        } else {
                            File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                            // Creates the Music folder when it is missing or is not a directory,
                            // before copying into it.
                            if (!dirFile.exists() || !dirFile.isDirectory()) {
                                dirFile.mkdirs();
                            }

                            File file = new File(filePath);
                            // The copy keeps the extracted file's name, placed under the Music
                            // folder.
                            File musicFile = new File(dirFile, file.getName());
                            MyUtil.copyFileToFile(file.getAbsolutePath(), musicFile.getAbsolutePath());
                            // The scan broadcast makes the copied file known to the media store,
                            // so it shows up in music apps.
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanIntent.setData(Uri.fromFile(musicFile));
                            requireContext().sendBroadcast(scanIntent);
                        }
                        showMessage("已保存到Music");
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        showMessage(e.getMessage());
                    }

                    // Nothing to do here, because the single result is fully handled in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
