/*
 * Lets the user trim a video given by the "videoPath" intent extra to a time range and turn that
 * range into a saved GIF. onCreate hands the path to initPlay, which starts looping playback and
 * waits for the first prepared state. At that point it resets the range to the whole clip, shows
 * eight preview frames and starts a timer that keeps playback inside the range. Dragging the thumb
 * view rewrites the shared start and end fields. Saving cuts that range on an IO thread, then
 * converts the cut file on a plain thread and shows the GIF.
 */
package com.example.libvideotogif.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.libvideotogif.databinding.Mp4ToGifActivityBinding;
import com.example.libvideotogif.utils.Mp4ToGif;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.utillib.activity.BaseActivity;
import com.symerel.utillib.util.MyUtil;
import com.symerel.videoeditorlib.R;
import com.symerel.videoeditorlib.custom.ThumbView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * MP4转GIF
 */
public class Mp4ToGifActivity extends BaseActivity<Mp4ToGifActivityBinding> {
    /*视频转GIF*/
    public final static String VIDEO_TO_GIF = "视频转GIF";
    /*录制GIF*/
    public final static String RECORD_GIF = "录制GIF";
    /**
     * Created in initPlay; used by onSave to cut the clip, with its progress listener driving the
     * loading text.
     */
    private VideoEditor videoEditor;
    /**
     * Range start in milliseconds, the unit of the player's getDuration; 0 until the player is
     * first prepared.
     */
    private long start;
    /**
     * Range end in milliseconds; set to the full duration on first prepare, so a range equal to
     * the whole clip means unedited.
     */
    private long end;
    /**
     * Source path; onSave replaces it with the cut file's path before conversion.
     */
    private String videoPath;
    private BaseQuickAdapter<Bitmap, BaseViewHolder> frameAdapter;
    /**
     * Lets the prepared handler run only once, so a later prepared event does not reset the range
     * or extract the frames again.
     */
    private boolean shouldInit = true;
    private static final int durationMax = 10;
    /**
     * Handle of the once-a-second range check; kept so it can be stopped before it restarts or the
     * player is released.
     */
    private Disposable playingDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "type" extra only sets the title. An empty or missing path shows a message, and the
        // back and save buttons stay unwired.
        videoPath = getIntent().getStringExtra("videoPath");
        binding.mp4ToGifTitle.setText(getIntent().getStringExtra("type"));
        if (videoPath == null || videoPath.equals("")) {
            showMessage("参数为空");
        } else {
            LanSoEditor.initSDK(this, null);
            // The editor SDK's temporary files go under external storage, next to the frame folder
            // used in mp4ToGif.
            LanSoEditor.setTempFileDir(Environment.getExternalStorageDirectory().getPath() + "/taiGif/videoTemp");
            binding.mp4ToGifBack.setOnClickListener(v -> finish());
            binding.mp4ToGifSave.setOnClickListener(v -> onSave());
            initPlay(videoPath);
        }
    }

    /**
     * Also stores url in videoPath, so the frame extraction and onSave read the same source.
     */
    private void initPlay(String url) {
        //开始播放
        binding.player.setLooping(true);
        binding.player.setUrl(url);
        binding.player.start();
        videoPath = url;
        videoEditor = new VideoEditor();
        // The listener fires during executeCutVideo, so the loading text shows the cut's
        // percentage.
        videoEditor.setOnProgessListener((v, percent) -> showLoading("视频剪辑中...(" + percent + "%)"));
        frameAdapter = new BaseQuickAdapter<Bitmap, BaseViewHolder>(R.layout.ved_video_editor_edit_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, Bitmap item) {
                final ImageView imageView = helper.getView(R.id.iv_image);
                Glide.with(getContext())
                        .load(item)
                        .into(imageView);
            }
        };
        binding.rvEdit.setAdapter(frameAdapter);

        // Eight columns match the eight frames extracted on first prepare, so the strip fits on
        // one row.
        binding.rvEdit.setLayoutManager(new GridLayoutManager(this, 8));
        binding.thumbView.setCallback(new ThumbView.Callback() {
            @Override
            public void onScroll(float leftOffset, float rightOffset) {
                // Offsets are fractions of the track, so a 20000 ms video with leftOffset 0.25
                // shows 5000 ms. While dragging, only the labels change.
                long scrollStart = (long) (binding.player.getDuration() * leftOffset);
                long scrollEnd = (long) (binding.player.getDuration() * rightOffset);
                binding.tvStart.setText(MyUtil.getDurationStringWithoutHour(scrollStart));
                binding.tvEnd.setText(MyUtil.getDurationStringWithoutHour(scrollEnd));
            }

            @Override
            public void onScrollStop(float leftOffset, float rightOffset) {
                // Only when the drag stops are the fields committed and playback moved to the new
                // start.
                start = (long) (binding.player.getDuration() * leftOffset);
                end = (long) (binding.player.getDuration() * rightOffset);
                binding.tvStart.setText(MyUtil.getDurationStringWithoutHour(start));
                binding.tvEnd.setText(MyUtil.getDurationStringWithoutHour(end));
                binding.player.seekTo(start);
                // Integer division truncates, so a 9500 ms range reads as 9 seconds.
                binding.tvDuration.setText("裁剪时长：" + (end - start) / 1000 + "秒");
            }
        });
        binding.player.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == VideoView.STATE_PREPARED) {
                    if (shouldInit) {
                        shouldInit = false;
                        start = 0;
                        end = binding.player.getDuration();
                        binding.tvStart.setText(MyUtil.getDurationStringWithoutHour(start));
                        binding.tvEnd.setText(MyUtil.getDurationStringWithoutHour(end));
                        binding.tvDuration.setText("裁剪时长：" + (end - start) / 1000 + "秒");
                        // Captured here so the background map uses the duration read on the main
                        // thread.
                        long duration = binding.player.getDuration();
                        Observable.just(1)
                                .map(integer -> {
                                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                    try {
                                        mmr.setDataSource(videoPath);
                                        // getFrameAtTime takes microseconds, hence × 1000. For an
                                        // 8000 ms clip the interval is 1,000,000 µs, giving frames
                                        // at 0 s through 7 s.
                                        long interval = (long) (duration * 1000 / 8f);
                                        List<Bitmap> list = new ArrayList<>();
                                        for (int i = 0; i < 8; i++) {
                                            list.add(mmr.getFrameAtTime(i * interval));
                                        }
                                        return list;
                                    } finally {
                                        // Runs even when setDataSource or a frame fetch throws,
                                        // and the exception then reaches onError.
                                        mmr.release();
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<Bitmap>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Kept in the base class's disposable set rather than held
                                        // in a field.
                                        compositeDisposable.add(d);
                                        showLoading();
                                    }

                                    @Override
                                    public void onNext(List<Bitmap> data) {
                                        cancelLoading();
                                        frameAdapter.setNewInstance(data);
                                        // The range loop starts only after the frames load. If
                                        // extraction fails, onError runs instead and the timer
                                        // never starts.
                                        startPlayingTimer();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        cancelLoading();
                                        showMessage(throwable.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer before release means no tick reads the position of a released player.
        stopPlayingTimer();
        binding.player.release();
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

    private void stopPlayingTimer() {
        if (playingDisposable != null && !playingDisposable.isDisposed()) {
            playingDisposable.dispose();
        }
        playingDisposable = null;
    }

    /**
     * Any earlier subscription is disposed first, so only one timer ever runs.
     */
    private void startPlayingTimer() {
        stopPlayingTimer();
        playingDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Checked once a second, so playback may run up to about a second past end
                        // before jumping back to start.
                        if (binding.player.getCurrentPosition() > end) {
                            binding.player.seekTo(start);
                        }
                    }
                });
    }

    //点击保存
    private void onSave() {
        // The full-length range is refused as unedited, so a whole clip is never converted.
        if (start == 0 && end == binding.player.getDuration()) {
            showMessage("视频未做修改");
        } else if (end - start < 1000) {
            showMessage("时间间隔太短");
        } else {
            // The cut takes seconds as floats: start 2500 and end 7000 give 2.5 and a length of
            // 4.5.
            Observable.just(1)
                    .map(integer -> videoEditor.executeCutVideo(videoPath, start / 1000f, (end - start) / 1000f))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    compositeDisposable.add(d);
                    showLoading();
                }

                @Override
                public void onNext(String data) {
                    cancelLoading();
                    binding.player.setSpeed(1.0f);
                    // The returned path is the cut clip. It replaces videoPath and becomes the
                    // input to the GIF conversion.
                    videoPath = data;
                    mp4ToGif(videoPath);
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

    private void mp4ToGif(String videoPath) {
        showLoading("视频转GIF中...(0%)");
        // Runs on a plain thread, so every UI change in the callbacks goes through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Mp4ToGif mp42Gif = new Mp4ToGif();
                    // Extracted frames go to a folder under external storage; the second argument
                    // is passed as given.
                    mp42Gif.setSaveFrames(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taiGif/videoToGif/frames", 3);
                    mp42Gif.setCallBack(new Mp4ToGif.CallBack() {
                        @Override
                        public void finish(final String gifPath) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // After success the player is released and the SDK shut down.
                                    // The edit area and save button are hidden so onSave cannot
                                    // run again against them.
                                    stopPlayingTimer();
                                    binding.player.release();
                                    LanSoEditor.unInitSDK();
                                    binding.layoutEdit.setVisibility(View.GONE);
                                    cancelLoading();
                                    binding.mp4ToGifSave.setVisibility(View.GONE);
                                    // The media-scanner broadcast makes the new GIF file visible
                                    // to gallery apps.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(new File(gifPath)));
                                    // 最后通知图库更新
                                    sendBroadcast(intent);
                                    showMessage("gif已保存到相册！");
                                    // Clearing first drops any earlier request on the view before
                                    // the new GIF loads.
                                    Glide.with(Mp4ToGifActivity.this).clear(binding.mp4ToGifImage);
                                    Glide.with(Mp4ToGifActivity.this).load(new File(gifPath)).into(binding.mp4ToGifImage);
                                }
                            });
                        }

                        @Override
                        public void loading(final int percentage) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Progress arrives on the worker thread and replaces the
                                    // loading text with the new percentage.
                                    showLoading("视频转GIF中...(" + percentage + "%)");
                                }
                            });
                        }
                    });
                    // A failure closes the loading indicator and shows its message.
                    mp42Gif.videoDecode(videoPath, 0, 1000);
                } catch (Exception e) {
                    // Catches any exception from setup or decoding on the worker thread; the UI
                    // update is posted back to the main thread.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        cancelLoading();
                        showMessage(e.getMessage());
                    });
                }
            }
        }).start();
    }
}
