/*
 * Builds a list of extra videos to append after the editor's current video, then concatenates them
 * into one file. Picked videos go into spliceAdapter, whose data list is the only list state. Each
 * row shows a thumbnail and a delete button that removes that entry. onSave joins the current
 * video followed by the list in order, runs the concatenation on an IO thread and passes the
 * resulting path to the host activity.
 */
package com.symerel.videoeditorlib;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lansosdk.videoeditor.VideoEditor;
import com.symerel.pictureselectorlib.PictureSelectorUtil;
import com.symerel.utillib.activity.BaseFragment;
import com.symerel.videoeditorlib.databinding.VedVideoEditorSpliceFragmentBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *  视频拼接Fragment
 */
public class VedSpliceFragment extends BaseFragment<VedVideoEditorSpliceFragmentBinding> {

    private String videoPath;
    private VideoEditor videoEditor;
    //需要拼接的视频URL列表
    private BaseQuickAdapter<String, BaseViewHolder> spliceAdapter;
    //列表点击监听
    private final View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if(tag instanceof Integer){
                // Unboxing to int makes remove(position) remove by index rather than search for an
                // equal object in the list.
                int position=(Integer) tag;
                if(v.getId()==R.id.iv_delete){
                    spliceAdapter.getData().remove(position);
                    // Refreshing all rows rebinds every delete button, so each tag is updated to
                    // its new position after the entries shift.
                    spliceAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoPath = ((VideoEditorActivity) requireActivity()).getVideoPath();

        videoEditor = new VideoEditor();
        videoEditor.setOnProgessListener((v, percent) ->
                showLoading("正在处理："+percent+"%"));

        binding.ivDone.setOnClickListener(v -> onSave());
        binding.ivClose.setOnClickListener(v -> ((VideoEditorActivity) requireActivity()).closeFun());
        //添加拼接视频
        binding.ivAdd.setOnClickListener(v -> PictureSelectorUtil.selectSingleVideo(getActivity(), false, 1,1, new PictureSelectorUtil.SingleVideoCallback() {
            @Override
            public void onSelected(String url) {
                // Each selected video is appended to the end of the list, so the concatenation
                // follows the order in which videos were selected.
                spliceAdapter.addData(url);
                spliceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        }));

        // Items come only from addData in the picker callback.
        spliceAdapter=new BaseQuickAdapter<String, BaseViewHolder>(R.layout.ved_video_editor_splice_item,null) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                final ImageView imageview = holder.getView(R.id.iv_image);
                Glide.with(requireContext()).load(item).into(imageview);
                final ImageView delete = holder.getView(R.id.iv_delete);
                // The tag holds the row's position at bind time, and onClickListener reads it back
                // as an Integer.
                delete.setTag(holder.getBindingAdapterPosition());
                delete.setOnClickListener(onClickListener);
            }
        };
        binding.rvVideo.setAdapter(spliceAdapter);
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    private void onSave(){
        // An empty list leaves nothing to join, so the save is refused.
        if(spliceAdapter.getData().size()==0){
            showMessage("请选择需要拼接的视频");
            return;
        }
        // The current video always goes first, followed by the added videos in list order; with
        // two added videos, the list holds three paths.
        final List<String> pathList=new ArrayList<>();
        pathList.add(videoPath);
        pathList.addAll(spliceAdapter.getData());
        // executeConcatMP4 runs on an IO thread, and its output path reaches onNext on the main
        // thread.
        Observable.just(1)
                .map(integer -> videoEditor.executeConcatMP4(pathList))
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
                        ((VideoEditorActivity) requireActivity()).saveFun(s);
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
}
