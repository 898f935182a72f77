/*
 * Lets the user lay a voice-over on the editor's video, either recorded from the microphone into
 * an .m4a file in app storage or picked from the device through a content picker. Both paths end
 * in onGetMusic, which stores the audio path and prepares a looping MediaPlayer; once it is
 * prepared, the play toggle starts and pauses that player together with the video player shared by
 * VideoEditorActivity. Two one-second RxJava interval timers refresh the recording time and the
 * playback position on the main thread. Saving merges video and audio with AudioEditor on an io
 * thread and hands the output path to the activity. Close, a successful save and view destruction
 * all go through release, which lets go of the recorder, the audio player and both timers.
 */
package com.symerel.videoeditorlib;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lansosdk.videoeditor.AudioEditor;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.utillib.util.MyUtil;
import com.symerel.utillib.util.UriUtil;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.databinding.VedVideoEditorDubbingFragmentBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VedDubbingFragment extends BaseFragment<VedVideoEditorDubbingFragmentBinding> {
    private static final String TAG = "VedDubbingFragment";
    /**
     * Built anew in each onViewCreated; its progress listener drives the loading dialog while the
     * merge in onSave runs.
     */
    private AudioEditor audioEditor;
    private String videoPath;
    private MyPlayer player;
    //录制相关
    private MediaRecorder mediaRecorder;
    /**
     * Given a new millisecond-timestamp name by each startRecord, so every recording goes to its
     * own file; it is read again when recording stops, to pass the path to onGetMusic.
     */
    private File recordFile;
    /**
     * State of the record toggle. It is set true before startRecord, which resets it on failure,
     * so callers must read it again after the call.
     */
    private boolean isRecording;
    /**
     * Milliseconds shown while recording; the record timer adds 1000 per tick, and every stop
     * resets it to 0.
     */
    private long recordTime;
    private Disposable recordDisposable;

    //配音播放相关
    private MediaPlayer resultPlayer;//所选音频的播放器
    /**
     * Handle of the playback-position timer; null whenever no timer is running.
     */
    private Disposable resultDisposable;
    private boolean isResultPrepared;//音频播放器准备好了?
    private String musicPath;//选择或录制的音频路径
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast ties this fragment to VideoEditorActivity: the video path and the player come
        // from it and are shared with the other editing fragments.
        videoPath = ((VideoEditorActivity) requireActivity()).getVideoPath();
        player = ((VideoEditorActivity) requireActivity()).getPlayer();

        audioEditor = new AudioEditor();
        audioEditor.setOnAudioEditorProgressListener(new AudioEditor.onAudioEditorProgressListener() {
            @Override
            public void onProgress(AudioEditor v,int percent) {
                showLoading("正在处理："+percent+"%");
            }
        });

        binding.ivDone.setOnClickListener(v -> {
            //合成视频
            onSave();
        });
        // Close lets go of this fragment's players first, then restarts the video that onPrepared
        // paused, then asks the activity to close the tool.
        binding.ivClose.setOnClickListener(v -> {
            //关闭
            release();
            player.start();
            ((VideoEditorActivity) requireActivity()).closeFun();
        });
        binding.ivMusic.setOnClickListener(v -> {
            // Choosing a file while recording stops the recorder first. That recording is not
            // passed to onGetMusic, so it is dropped as a voice-over.
            if (isRecording) {//停止录制
                isRecording = false;
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                stopRecordTimer();
                binding.ivStartRecord.setImageResource(R.drawable.ved_video_editor_dubbing_play);
                binding.tvRecordInfo.setText("点击开始录音");
                recordTime = 0;
            }
            //选择手机上的音频
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                musicLauncher.launch(null);
            } else {
                    XXPermissions.with(this)
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    musicLauncher.launch(null);
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    showMessage("此功能需要存储权限");
                                    //跳转到权限设置界面
                                    XXPermissions.startPermissionActivity(requireContext(), permissions);
                                }
                            });
            }
        });

        //录制开始/停止
        binding.ivStartRecord.setOnClickListener(v -> XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        // The permission request runs on every tap, so the toggle direction is
                        // decided only here, inside onGranted.
                        if (!isRecording) {//开始录制
                            //开始
                            isRecording = true;
                            startRecord();
                            if (!isRecording) {
                                // The recorder could not start, and startRecord said so.
                                return;
                            }
                            startRecordTimer();
                            binding.ivStartRecord.setImageResource(R.drawable.ved_video_editor_dubbing_pause);
                            binding.tvRecordInfo.setText("正在录音");
                        } else {//停止录制
                            // The recorder is stopped and released before the file goes to
                            // onGetMusic, because the .m4a file is only finalised once stop has
                            // run.
                            isRecording = false;
                            mediaRecorder.stop();
                            mediaRecorder.release();
                            mediaRecorder = null;
                            stopRecordTimer();
                            binding.ivStartRecord.setImageResource(R.drawable.ved_video_editor_dubbing_play);
                            binding.tvRecordInfo.setText("点击开始录音");
                            recordTime = 0;
                            //使用录音作为配音
                            onGetMusic(recordFile.getAbsolutePath());
                        }
                    }
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        showMessage("此功能需要录音权限");
                        //跳转到权限设置界面
                        XXPermissions.startPermissionActivity(requireContext(), permissions);
                    }
                }));
        //配音的播放/暂停
        binding.ivResultPlay.setOnClickListener(v -> {
            // Taps are ignored until onPrepared has set the flag, because before that resultPlayer
            // is absent or still preparing. Audio and video start and pause together; onPrepared
            // rewinds the video to 0, so the first play starts both from the beginning.
            if (isResultPrepared) {
                if (!resultPlayer.isPlaying()){
                    resultPlayer.start();
                    player.start();
                    startPlayTimer();
                    binding.ivResultPlay.setImageResource(R.drawable.ved_video_editor_dubbing_pause);
                }else {
                    resultPlayer.pause();
                    player.pause();
                    stopPlayTimer();
                    binding.ivResultPlay.setImageResource(R.drawable.ved_video_editor_dubbing_play);
                }
            }
        });
        // Reset is reachable only from the result layout, which is shown only after onGetMusic has
        // created resultPlayer. It discards the chosen audio and resumes the video that onPrepared
        // paused.
        binding.tvReset.setOnClickListener(v -> {
            //重置所选音频
            //关闭音频布局，打开录制布局
            binding.layoutRecord.setVisibility(View.VISIBLE);
            binding.layoutResult.setVisibility(View.GONE);
            //停止音频播放器
            resultPlayer.stop();
            resultPlayer.release();
            resultPlayer = null;
            //启动视频播放
            player.start();
            binding.ivResultPlay.setImageResource(R.drawable.ved_video_editor_dubbing_play);
            stopPlayTimer();
            musicPath = null;
            isResultPrepared = false;
        });
    }

    @Override
    public void onPause() {
        // Only a prepared audio player needs pausing; the video is paused with it so that resuming
        // keeps both in step.
        if (isResultPrepared) {
            resultPlayer.pause();
            player.pause();
            stopPlayTimer();
            binding.ivResultPlay.setImageResource(R.drawable.ved_video_editor_dubbing_play);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Left without close or save (another tool opened, the editor closed): the recorder, the
        // player and the timers are let go all the same.
        release();
        super.onDestroyView();
    }

    /**
     * Checks for null at every step, so it can run in any state and more than once: after close,
     * after a successful save and in onDestroyView. The recorder is released without stop, so an
     * unfinished recording is left unfinalised.
     */
    private void release(){
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = null;
        stopRecordTimer();
        isRecording =  false;

        if (resultPlayer != null) {
            resultPlayer.release();
        }
        resultPlayer = null;
        stopPlayTimer();
        isResultPrepared = false;
    }

    /**
     * MediaRecorder needs source, output format, encoder and output file set in this order, and
     * all of them before prepare and start.
     */
    private void startRecord() {
        mediaRecorder = new MediaRecorder();
        recordFile = new File(requireContext().getFilesDir(), System.currentTimeMillis() + ".m4a");
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // A recorder that can't start (such as a busy microphone) is let go, so the toggle
            // stays at start and never stops a recorder that did not start.
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
            showMessage("录音失败");
        }
    }

   //录制计时
    private void stopRecordTimer() {
        // Disposes only a live subscription, then clears the handle so the stop can be called any
        // number of times.
        if (recordDisposable != null && !recordDisposable.isDisposed()) {
            recordDisposable.dispose();
        }
        recordDisposable = null;
    }
    private void startRecordTimer() {
        // Any previous timer is stopped first, so at most one record timer ever ticks.
        stopRecordTimer();
        // The first tick comes one second after the start. Each tick, delivered on the main
        // thread, adds 1000 ms; for example, three ticks give 3000, formatted by MyUtil for the
        // label.
        recordDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if(isRecording){
                            recordTime += 1000;
                            binding.tvRecordInfo.setText("正在录音："+ MyUtil.getDurationStringWithoutHour(recordTime));
                        }
                    }
                });
    }

    //播放计时
    private void stopPlayTimer() {
        if (resultDisposable != null && !resultDisposable.isDisposed()) {
            resultDisposable.dispose();
        }
        resultDisposable = null;
    }
    private void startPlayTimer() {
        // Any previous timer is stopped first, so only one position timer runs at a time.
        stopPlayTimer();
        resultDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A tick can arrive after reset or release has cleared the player, so both
                        // the reference and the prepared flag are checked.
                        if(resultPlayer != null && isResultPrepared){
                            binding.tvResultCurrentPosition.setText(MyUtil.getDurationStringWithoutHour(resultPlayer.getCurrentPosition()));
                        }
                    }
                });
    }

    private void onGetMusic(String path) {
        // The layouts are swapped straight away, before the audio is known to be playable; a
        // failure to open the file swaps them back.
        binding.layoutRecord.setVisibility(View.GONE);
        binding.layoutResult.setVisibility(View.VISIBLE);
        musicPath = path;
        //准备音频播放器
        resultPlayer = new MediaPlayer();
        // Looping keeps the voice-over repeating while the user previews it against the video.
        resultPlayer.setLooping(true);
        resultPlayer.setOnPreparedListener(onPreparedListener);
        try {
            resultPlayer.setDataSource(musicPath);
            // Returns at once, and isResultPrepared stays false until onPreparedListener runs on
            // completion.
            resultPlayer.prepareAsync();
        } catch (IOException e) {
            // A file the player can't open is not taken: the record layout comes back.
            e.printStackTrace();
            resultPlayer.release();
            resultPlayer = null;
            musicPath = null;
            binding.layoutRecord.setVisibility(View.VISIBLE);
            binding.layoutResult.setVisibility(View.GONE);
            showMessage("无法播放该音频");
        }
    }

    /**
     * Registered as a field initializer so the registration happens before the fragment starts, as
     * registerForActivityResult requires. The contract opens ACTION_GET_CONTENT for any MIME type
     * and turns the returned Uri into a file path through UriUtil.
     */
    private final ActivityResultLauncher<Void> musicLauncher =
            registerForActivityResult(new ActivityResultContract<Void, String>() {
                        @NonNull
                        @Override
                        public Intent createIntent(@NonNull Context context, Void input) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            return intent;
                        }
                        @Override
                        public String parseResult(int resultCode, @Nullable Intent intent) {
                            // A null intent, as when the picker is cancelled, yields null, and the
                            // callback below then does nothing.
                            if(intent != null){
                                return UriUtil.getFileAbsolutePath(requireContext(),intent.getData());
                            }else {
                                return null;
                            }
                        }
                    },
            s -> {
                if(s != null){
                    onGetMusic(s);
                }
            });

    /**
     * Marks the audio as ready, then rewinds and pauses the video so that the next play starts
     * audio and video together from zero; it also fills in the position and total-duration labels.
     */
    private final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            isResultPrepared = true;
            player.seekTo(0);
            player.pause();
            binding.tvResultCurrentPosition.setText(MyUtil.getDurationStringWithoutHour(resultPlayer.getCurrentPosition()));
            binding.tvResultDuration.setText(MyUtil.getDurationStringWithoutHour(mp.getDuration()));
        }
    };

    /**
     * 合并视频+音频
     */
    private void onSave(){
        // musicPath is set only by a successful onGetMusic, so a null path means there is no audio
        // to merge.
        if(musicPath == null){
            showMessage("视频未做修改");
        }else {
            //正在录音-->暂停录音
            if (isRecording) {
                // An ongoing recording is stopped and dropped; the merge uses musicPath, the audio
                // already chosen.
                isRecording = false;
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                stopRecordTimer();
                binding.ivStartRecord.setImageResource(R.drawable.ved_video_editor_dubbing_play);
                binding.tvRecordInfo.setText("点击开始录音");
                recordTime = 0;
            }
            //音频正在播放-->暂停播放
            if(isResultPrepared){
                resultPlayer.pause();
                player.pause();
                stopPlayTimer();
                binding.ivResultPlay.setImageResource(R.drawable.ved_video_editor_dubbing_play);
            }

            // just(1) only triggers map, so the blocking executeVideoMergeAudio call runs on an io
            // thread; its returned output path is delivered on the main thread.
            Observable.just(1)
                    .map(new Function<Integer, String>() {
                        @Override
                        public String apply(Integer integer) throws Exception {
                            return audioEditor.executeVideoMergeAudio(videoPath,musicPath,1.0f,2.0f);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription goes into BaseFragment's compositeDisposable, and
                            // the loading dialog shows until onNext or onError.
                            compositeDisposable.add(d);
                            showLoading();
                        }
                        @Override
                        public void onNext(String s) {
                            // On success the fragment's players and timers are released and the
                            // video resumes before the output path goes to saveFun.
                            cancelLoading();
                            release();
                            player.start();
                            //保存视频
                            ((VideoEditorActivity) requireActivity()).saveFun(s);
                        }
                        @Override
                        public void onError(Throwable e) {
                            // On failure only the dialog is closed, and the chosen audio stays in
                            // place, so saving can be tried again.
                            cancelLoading();
                            showMessage(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
