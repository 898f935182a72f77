/*
 * Previews a video with GL effects and lets the user stamp an effect onto one second of playback
 * with each tap, then exports the result. Each tap adds the filter to the preview player and
 * records its type name and time span in glFilterConfigList. On save, those records are turned
 * back into new filters for Mp4Composer, which writes an mp4 into the cache dir. A finished export
 * returns that path as result_path and closes the screen, and leaving before then cancels the
 * composer.
 */
package com.symerel.videoeditorlib;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daasuu.epf.custfilter.Gl4SplitFilter;
import com.daasuu.epf.custfilter.GlFlashFliter;
import com.daasuu.epf.custfilter.GlHuanJueFliter;
import com.daasuu.epf.custfilter.GlItchFilter;
import com.daasuu.epf.custfilter.GlScaleFilter;
import com.daasuu.epf.custfilter.GlShakeFilter;
import com.daasuu.epf.custfilter.GlSoulOutFilter;
import com.daasuu.epf.filter.FilterType;
import com.daasuu.mp4compose.composer.Mp4Composer;
import com.spx.egl.GlFilterConfig;
import com.spx.egl.GlFilterList;
import com.spx.egl.GlFilterPeriod;
import com.symerel.utillib.activity.BaseActivity;
import com.symerel.videoeditorlib.data.VedEffect;
import com.symerel.videoeditorlib.databinding.VedVideoEffectActivityBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 特效Activity
 */
public class VideoEffectActivity extends BaseActivity<VedVideoEffectActivityBinding> {

    private String videoPath;//视频路径
    private BaseQuickAdapter<VedEffect, BaseViewHolder> effectAdapter;//特效适配器
    /**
     * Every period added to the preview is also recorded here, as a type name and times, so that
     * export can build its own filter instances.
     */
    private final List<GlFilterConfig> glFilterConfigList = new ArrayList<>();//特效列表，用于生成视频使用
    /**
     * Stays null until an export starts; onDestroy uses it to cancel that export.
     */
    private Mp4Composer composer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoPath = getIntent().getStringExtra("video_path");

        binding.ivClose.setOnClickListener(v -> onBackPressed());

        binding.ivDone.setOnClickListener(v -> onSave());

        // Each of the seven items holds one filter instance, and that instance is reused for every
        // period added from the item.
        List<VedEffect> vedEffectList = new ArrayList<>();
        vedEffectList.add(new VedEffect("灵魂出窍", R.mipmap.ved_video_effect_item_1, new GlSoulOutFilter(this)));
        vedEffectList.add(new VedEffect("幻觉", R.mipmap.ved_video_effect_item_2, new GlHuanJueFliter(this)));
        vedEffectList.add(new VedEffect("闪电", R.mipmap.ved_video_effect_item_3, new GlFlashFliter(this)));
        vedEffectList.add(new VedEffect("毛刺", R.mipmap.ved_video_effect_item_4, new GlItchFilter(this)));
        vedEffectList.add(new VedEffect("缩放", R.mipmap.ved_video_effect_item_5, new GlScaleFilter(this)));
        vedEffectList.add(new VedEffect("抖动", R.mipmap.ved_video_effect_item_6, new GlShakeFilter(this)));
        vedEffectList.add(new VedEffect("四分", R.mipmap.ved_video_effect_item_7, new Gl4SplitFilter(this)));
        (effectAdapter = new BaseQuickAdapter<VedEffect, BaseViewHolder>(R.layout.ved_video_effect_item, vedEffectList) {
            @Override
            protected void convert(BaseViewHolder holder, VedEffect vedEffect) {
                holder.setImageResource(R.id.iv_image, vedEffect.image);
                holder.setText(R.id.tv_title, vedEffect.title);
            }
        }).setOnItemClickListener((adapter, view, position) -> {
            //点击特效，在当前位置插入特效1s
            VedEffect vedEffect = effectAdapter.getItem(position);
            // Example: a tap at 3500 ms adds the effect from 3500 to 4500 ms in the preview and
            // records the same span for export.
            long currentPosition = binding.glPlayerView.getCurrentPostion();
            long endTime = currentPosition + 1000;
            GlFilterPeriod glFilterPeriod = binding.glPlayerView.addFiler(currentPosition, endTime, vedEffect.glFilter);
            glFilterConfigList.add(new GlFilterConfig(glFilterPeriod.filter.getFilterType(), currentPosition, endTime));
        });
        binding.rvEffect.setAdapter(effectAdapter);
        binding.rvEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        // The progress value is not used here.
        binding.glPlayerView.setProgressListener(integer -> {

            return Unit.INSTANCE;
        });
        binding.glPlayerView.setDataSource(videoPath);
        binding.glPlayerView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.glPlayerView.resumePlay();
    }

    @Override
    protected void onPause() {
        binding.glPlayerView.pausePlay();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // An export still running is cancelled, so it does not finish a closed screen.
        if (composer != null) {
            composer.cancel();
        }
        binding.glPlayerView.release();
        super.onDestroy();
    }

    //保存操作
    private void onSave() {
        // With no recorded effect nothing is exported and the screen stays open.
        if (glFilterConfigList.size() == 0) {
            showMessage("视频未修改");
            return;
        }
        GlFilterList glFilterList = new GlFilterList();
        for (GlFilterConfig glFilterConfig : glFilterConfigList) {
            // FilterType.createGlFilter rebuilds each filter from its recorded name, so the export
            // does not share the preview's filter objects.
            glFilterList.putGlFilter(new GlFilterPeriod(glFilterConfig.startTimeMs,
                    glFilterConfig.endTimeMs,
                    FilterType.createGlFilter(glFilterConfig.filterName, null, this)));
        }
        showLoading();
        // The output file is named by the current time in milliseconds and written at 30 frames
        // per second.
        String outputVideoPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
        composer = new Mp4Composer(videoPath, outputVideoPath)
                .frameRate(30)
                .filterList(glFilterList)
                .listener(new Mp4Composer.Listener() {
                    @Override
                    public void onProgress(double progress) {
                        // Listener callbacks are posted to the UI thread before they touch views.
                        // Progress is scaled by 100 and truncated, so 0.456 shows as 45%.
                        runOnUiThread(() -> showLoading("正在处理：" + (int) (progress * 100) + "%"));
                    }

                    @Override
                    public void onCompleted() {
                        runOnUiThread(() -> {
                            cancelLoading();
                            // result_path is the extra that VideoEditorActivity's launcher reads
                            // to replace its current video.
                            setResult(RESULT_OK, new Intent().putExtra("result_path", outputVideoPath));
                            finish();
                        });
                    }

                    @Override
                    public void onCanceled() {
                        // A cancel (the screen closing) returns no output path.
                        runOnUiThread(() -> cancelLoading());
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        runOnUiThread(() -> {
                            cancelLoading();
                            // A failure keeps the screen and its recorded effects, so tapping done
                            // again starts a new export.
                            showMessage(exception.getMessage());
                        });
                    }
                }).start();
    }
}
