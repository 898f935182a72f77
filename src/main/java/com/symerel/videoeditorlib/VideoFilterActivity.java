/*
 * A screen that previews a local video through a GPU filter, lets the user pick a filter from a
 * horizontal list, and exports the filtered video to the cache directory. onCreate wires up the
 * list, the ExoPlayer and the GPUPlayerView. A list tap puts one new filter instance on the
 * preview and keeps a second instance in currentFilter for export. The done button runs onSave,
 * which starts a GPUMp4Composer; its listener either returns the output path as the activity
 * result and finishes, or hides the loading state. The lifecycle methods pause and resume the
 * preview and release the player, and onDestroy also cancels a running export.
 */
package com.symerel.videoeditorlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daasuu.gpuv.composer.FillMode;
import com.daasuu.gpuv.composer.GPUMp4Composer;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.player.GPUPlayerView;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.symerel.utillib.activity.BaseActivity;
import com.symerel.videoeditorlib.data.FilterEx;
import com.symerel.videoeditorlib.data.VedFilter;
import com.symerel.videoeditorlib.databinding.VedVideoFilterActivityBinding;

import java.io.File;

public class VideoFilterActivity extends BaseActivity<VedVideoFilterActivityBinding> {
    private String videoPath;

    private BaseQuickAdapter<VedFilter, BaseViewHolder> filterAdapter;
    private SimpleExoPlayer player;
    private GPUPlayerView gpuPlayerView;

    /**
     * Set only by a list tap, so it stays null until the user picks a filter; onSave treats null
     * as "nothing changed".
     */
    private GlFilter currentFilter;
    private GlFilter filter;
    /**
     * Kept so onDestroy can cancel the export; it is null until the first save.
     */
    private GPUMp4Composer composer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must pass the source file path under "video_path". It becomes a File URI for
        // playback and is also the composer's input on save.
        videoPath = getIntent().getStringExtra("video_path");

        binding.ivClose.setOnClickListener(view -> VideoFilterActivity.this.onBackPressed());
        binding.ivDone.setOnClickListener(view -> {
            onSave();
        });

        filterAdapter = new BaseQuickAdapter<VedFilter, BaseViewHolder>(R.layout.ved_video_filter_item, VedFilter.getData()) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, VedFilter filter) {
                baseViewHolder.setImageResource(R.id.iv_image, filter.image);
                baseViewHolder.setText(R.id.tv_title, filter.title);
            }
        };
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            VedFilter item = filterAdapter.getItem(position);
            // Two instances are built from the same type. This one goes to the preview, and the
            // other is kept for the composer, so the export does not share the object the preview
            // renders with.
            filter = FilterEx.createGlFilter(item.filterType, this);
            currentFilter = FilterEx.createGlFilter(item.filterType, this);
            // gpuPlayerView is assigned only further down in onCreate, but taps arrive after
            // onCreate returns, so it is set by then.
            gpuPlayerView.setGlFilter(filter);
        });
        binding.rvFilter.setAdapter(filterAdapter);
        binding.rvFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // 创建player实例
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        // 创建数据源实例
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory
                (this, Util.getUserAgent(this, getPackageName()), new DefaultBandwidthMeter());
        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.fromFile(new File(videoPath)));
        // 关联视频资源，并准备播放
        player.setPlayWhenReady(true);
        // setPlayWhenReady(true) just above makes playback start as soon as this preparation
        // completes.
        player.prepare(videoSource);
        // 创建播放view
        gpuPlayerView = new GPUPlayerView(this);
        gpuPlayerView.setSimpleExoPlayer(player);
        gpuPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view is created in code and added to layoutVideo, where its MATCH_PARENT params make
        // it fill the container.
        binding.layoutVideo.addView(gpuPlayerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gpuPlayerView.onResume();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        gpuPlayerView.onPause();
        // The preview stops while the screen is away and plays again on resume.
        player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // An export still running is cancelled, so it does not finish a closed screen.
        if (composer != null) {
            composer.cancel();
        }
        player.release();
        super.onDestroy();
    }

    private void onSave() {
        // Without a chosen filter there is nothing to export, so only a message is shown.
        if (currentFilter == null) {
            showMessage("视频未修改");
            return;
        }
        showLoading();
        // A millisecond timestamp names the output, so each save writes a new file in the cache
        // directory instead of overwriting an earlier one.
        String destPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
        composer = new GPUMp4Composer(videoPath, destPath)
                .fillMode(FillMode.PRESERVE_ASPECT_CROP)
                .filter(currentFilter)
                .mute(false)
                .flipHorizontal(false)
                .flipVertical(false)
                .listener(new GPUMp4Composer.Listener() {
                    @Override
                    public void onProgress(double progress) {
                        // runOnUiThread puts the view update on the main thread whatever thread
                        // the composer reports from. Progress is a fraction, so 0.456 shows as
                        // 45%.
                        runOnUiThread(() -> showLoading("正在处理：" + ((int) (progress * 100)) + "%"));
                    }

                    @Override
                    public void onCompleted() {
                        runOnUiThread(() -> {
                            cancelLoading();
                            // The caller reads the filtered file's path from "result_path"
                            // together with RESULT_OK.
                            VideoFilterActivity.this.setResult(RESULT_OK, new Intent().putExtra("result_path", destPath));
                            VideoFilterActivity.this.finish();
                        });
                    }

                    @Override
                    public void onCanceled() {
                        // A cancel, such as the one onDestroy issues, only clears the loading
                        // state.
                        runOnUiThread(() -> {
                            cancelLoading();
                        });
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // On failure the screen stays open and the exception message is shown, so
                        // the done button can start a new export.
                        runOnUiThread(() -> {
                            cancelLoading();
                            showMessage(e.getMessage());
                        });
                    }
                })
                .start();
    }
}
