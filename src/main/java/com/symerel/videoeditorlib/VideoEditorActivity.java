/*
 * Hosts a looping preview of one video and a row of editing tools, each either a fragment shown in
 * the tool panel or, for effect and filter, a separate activity launched for a result. The current
 * file lives in videoPath, and every tool result replaces it and restarts the player on the new
 * file, whether the result comes through saveFun or a launcher, so edits build on one another.
 * isEditing records whether a tool panel is open and decides what back does. Saving copies the
 * current file to the gallery on an io thread and then closes the screen.
 */
package com.symerel.videoeditorlib;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lansosdk.videoeditor.LanSoEditor;
import com.symerel.utillib.activity.BaseActivity;
import com.symerel.utillib.util.MyUtil;
import com.symerel.videoeditorlib.custom.CropView;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.custom.StickerView;
import com.symerel.videoeditorlib.custom.TextStickerView;
import com.symerel.videoeditorlib.databinding.VedVideoEditorActivityBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 剪辑Activity
 */
public class VideoEditorActivity extends BaseActivity<VedVideoEditorActivityBinding> {

    /**
     * Opens the editor on videoPath. function may be null, or one of the keys switched on in
     * onCreate to open that tool at once.
     */
    public static void start(Context context, String videoPath, @Nullable String function) {
        Intent intent = new Intent(context, VideoEditorActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("function", function);
        context.startActivity(intent);
    }

    private String videoPath;//视频路径
    /**
     * True between showFun and closeFun; while it is set, back closes the tool panel instead of
     * leaving the screen.
     */
    private boolean isEditing;//是否正在编辑中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        // The LanSoEditor SDK is set up here and torn down in onDestroy, and its temporary files
        // are kept under the app cache dir.
        LanSoEditor.initSDK(this, null);
        LanSoEditor.setTempFileDir(getCacheDir().getAbsolutePath() + "/lansong");

        videoPath = getIntent().getStringExtra("video_path");

        binding.ivBack.setOnClickListener(v -> onBackPressed());

        binding.tvSave.setOnClickListener(v -> {
            // From Android 10 (API 29, Q) onward, saving runs without asking for
            // WRITE_EXTERNAL_STORAGE. On older versions it waits for the grant, and a denial shows
            // a message and passes the denied permissions to
            // XXPermissions.startPermissionActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                onSave();
            } else {
                XXPermissions.with(this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> list, boolean b) {
                                onSave();
                            }

                            @Override
                            public void onDenied(@NonNull List<String> list, boolean b) {
                                showMessage("此功能需要存储权限");
                                XXPermissions.startPermissionActivity(VideoEditorActivity.this, list);
                            }
                        });
            }
        });

        binding.tvSpeed.setOnClickListener(v -> {
            showFun(new VedSpeedFragment());
        });

        // The crop, sticker and subtitle tools also reveal their overlay on the preview; closeFun
        // hides all three again.
        binding.tvCrop.setOnClickListener(v -> {
            binding.cropView.setVisibility(View.VISIBLE);
            showFun(new VedCropFragment());
        });

        binding.tvEdit.setOnClickListener(v -> {
            showFun(new VedEditFragment());
        });

        binding.tvRotate.setOnClickListener(v -> {
            showFun(new VedRotateFragment());
        });

        binding.tvInverse.setOnClickListener(v -> {
            showFun(new VedInverseFragment());
        });

        binding.tvAudioExtract.setOnClickListener(v -> {
            showFun(new VedAudioExtractFragment());
        });

        binding.tvCompress.setOnClickListener(v -> {
            showFun(new VedCompressFragment());
        });

        binding.tvCover.setOnClickListener(v -> {
            showFun(new VedCoverFragment());
        });

        binding.tvDubbing.setOnClickListener(v -> {
            showFun(new VedDubbingFragment());
        });

        // Effect and filter run as separate activities, and their output path comes back through
        // the launchers declared at the end of the class.
        binding.tvEffect.setOnClickListener(v -> effectLauncher.launch(null));

        binding.tvFilter.setOnClickListener(v -> filterLauncher.launch(null));

        binding.tvSplice.setOnClickListener(v -> {
            showFun(new VedSpliceFragment());
        });

        binding.tvStick.setOnClickListener(v -> {
            binding.stickerView.setVisibility(View.VISIBLE);
            showFun(new VedStickFragment());
        });

        binding.tvSubtitle.setOnClickListener(v -> {

            binding.textStickerView.setVisibility(View.VISIBLE);

            showFun(new VedSubtitleFragment());
        });

        // The preview loops until a new path replaces it, and onPause and onResume pause and
        // resume it.
        binding.player.setLooping(true);
        binding.player.setUrl(videoPath);
        binding.player.start();

        //调用方法
        String function = getIntent().getStringExtra("function");
        // performClick runs the same listener as a tap, so an opened tool also gets its overlay or
        // launcher. A null or unrecognised key leaves the tool row showing.
        if (function != null) {
            switch (function) {
                case "speed":
                    binding.tvSpeed.performClick();
                    break;
                case "crop":
                    binding.tvCrop.performClick();
                    break;
                case "edit":
                    binding.tvEdit.performClick();
                    break;
                case "rotate":
                    binding.tvRotate.performClick();
                    break;
                case "inverse":
                    binding.tvInverse.performClick();
                    break;
                case "audio_extract":
                    binding.tvAudioExtract.performClick();
                    break;
                case "compress":
                    binding.tvCompress.performClick();
                    break;
                case "cover":
                    binding.tvCover.performClick();
                    break;
                case "dubbing":
                    binding.tvDubbing.performClick();
                    break;
                case "effect":
                    binding.tvEffect.performClick();
                    break;
                case "filter":
                    binding.tvFilter.performClick();
                    break;
                case "splice":
                    binding.tvSplice.performClick();
                    break;
                case "stick":
                    binding.tvStick.performClick();
                    break;
                case "subtitle":
                    binding.tvSubtitle.performClick();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the SDK is uninitialised, and both happen before super.
        binding.player.release();
        LanSoEditor.unInitSDK();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.player.resume();
    }

    @Override
    protected void onPause() {
        binding.player.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // An open tool panel takes the back press first. Otherwise the player may consume it by
        // returning true, and only when it does not does the activity go back.
        if (isEditing) {
            closeFun();
        } else {
            if (!binding.player.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Accessors that expose the current path and the shared preview views to callers outside this
     * activity.
     */
    public String getVideoPath() {
        return videoPath;
    }

    public ConstraintLayout getBaseLayout() {
        return binding.layoutBase;
    }

    public MyPlayer getPlayer() {
        return binding.player;
    }

    public CropView getCropView() {
        return binding.cropView;
    }

    public StickerView getStickerView() {
        return binding.stickerView;
    }

    public TextStickerView getTextStickerView() {
        return binding.textStickerView;
    }

    /**
     * Hides the title bar and tool row, shows the tool container and replaces whatever fragment it
     * held, so only one tool is open at a time. commit is asynchronous, so the fragment attaches
     * after this method returns.
     */
    public void showFun(Fragment fragment) {
        binding.layoutTitle.setVisibility(View.GONE);

        binding.svFun.setVisibility(View.GONE);

        binding.layoutTool.setVisibility(View.VISIBLE);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_tool, fragment)
                .commit();

        isEditing = true;
    }

    /**
     * 保存操作时调用
     *
     * @param videoPath 输出路径
     */
    public void saveFun(String videoPath) {
        // The panel is closed first so the overlays are hidden. The output then becomes the
        // current path, so a later tool or save works on the edited file rather than the original.
        closeFun();
        this.videoPath = videoPath;
        // The old source is released before the new URL is set and playback restarts.
        binding.player.release();
        binding.player.setUrl(videoPath);
        binding.player.start();
    }

    /**
     * 关闭时或保存时调用
     */
    public void closeFun() {
        // Restores the title bar and tool row and hides the three overlays and the tool container.
        // The last fragment stays attached until the next showFun replaces it.
        binding.layoutTitle.setVisibility(View.VISIBLE);

        binding.svFun.setVisibility(View.VISIBLE);

        binding.cropView.setVisibility(View.GONE);

        binding.stickerView.setVisibility(View.GONE);

        binding.textStickerView.setVisibility(View.GONE);

        binding.layoutTool.setVisibility(View.GONE);

        isEditing = false;
    }

    //保存视频到相册
    private void onSave() {
        // just(1) emits a single token so that doOnNext performs the gallery copy on an io thread.
        // The outcome is delivered on the main thread, where success closes the editor and an
        // error keeps it open and shows the message.
        Observable
                .just(1)
                .doOnNext(i -> MyUtil.saveVideoToGallery(VideoEditorActivity.this, videoPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription joins the inherited compositeDisposable, and the
                        // loading indicator appears before the io work starts.
                        compositeDisposable.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        cancelLoading();
                        showMessage("已保存到相册");
                        finish();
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


    //启动特效激活器
    private final ActivityResultLauncher<Void> effectLauncher = registerForActivityResult(new ActivityResultContract<Void, String>() {
        // Both launchers are created in field initialisers, which run before the activity starts,
        // as registerForActivityResult requires. createIntent hands the current path to the effect
        // screen.
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void input) {
            Intent intent = new Intent(VideoEditorActivity.this, VideoEffectActivity.class);
            intent.putExtra("video_path", videoPath);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // The path is the returned intent's result_path extra, which VideoEffectActivity sets
            // with RESULT_OK after an export. With no intent the result is null.
            if (intent != null) {
                return intent.getStringExtra("result_path");
            }
            return null;
        }
    }, videoPath -> {
        // The lambda parameter shadows the field, hence the qualified this. A null result, as when
        // the effect screen is closed without exporting, leaves the current video playing.
        if (videoPath != null) {
            VideoEditorActivity.this.videoPath = videoPath;
            binding.player.release();
            binding.player.setUrl(VideoEditorActivity.this.videoPath);
            binding.player.start();
        }
    });


    //启动滤镜激活器
    private final ActivityResultLauncher<Void> filterLauncher = registerForActivityResult(new ActivityResultContract<Void, String>() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void input) {
            // This is the same contract as the effect launcher but opens VideoFilterActivity, and
            // a non-null returned path likewise replaces the current video.
            Intent intent = new Intent(VideoEditorActivity.this, VideoFilterActivity.class);
            intent.putExtra("video_path", videoPath);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            if (intent != null) {
                return intent.getStringExtra("result_path");
            }
            return null;
        }
    }, videoPath -> {
        if (videoPath != null) {
            VideoEditorActivity.this.videoPath = videoPath;
            binding.player.release();
            binding.player.setUrl(VideoEditorActivity.this.videoPath);
            binding.player.start();
        }
    });
}
