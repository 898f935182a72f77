/*
 * Home screen of a video app, turning taps on its tiles into one of three flows: opening a video
 * editor, converting a picked video to a GIF, or launching a WeChat mini program. Each video flow
 * first checks storage, camera and microphone permissions against the device's API level. If they
 * are granted it goes straight to a picker; otherwise it first shows a confirmation dialog and
 * runs the picker from its submit button. A chosen video's path is handed to the next screen as
 * Intent extras. Ads load once, on first visibility, and the fragment is registered on the RxBus
 * for its whole lifetime.
 */
package com.weltario.vedio.fragment.vedio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.lib.fragment.BaseFragment;
import cn.frank.lib.utils.ToastUtil;

import com.example.libvideotogif.activity.Mp4ToGifActivity;
import com.hwangjr.rxbus.RxBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.symerel.pictureselectorlib.GlideEngine;
import com.symerel.pictureselectorlib.PictureSelectorUtil;
import com.symerel.videoeditorlib.VideoEditorActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.weltario.vedio.MApp;
import com.weltario.vedio.R;
import com.weltario.vedio.activity.user.PRActivity;
import com.weltario.vedio.common.UserDataCacheManager;
import com.weltario.vedio.utils.CustomerAdUtils;
import com.weltario.vedio.utils.PermissionUtil;
import com.weltario.vedio.widget.dialog.DoubleTipsDialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment hosting the main tool grid; the TYPE_ constants below are only compared inside
 * pickVideoToEdit's result switches to pick the "function" extra sent to VideoEditorActivity.
 */
public class MainFragment extends BaseFragment {
    // 字幕贴图
    private static final int TYPE_STICK = 6;
    // 视频剪辑
    private static final int TYPE_CLIP = 5;
    // 音频提取
    private static final int TYPE_AUDIO_EXTRACT = 4;
    // 添加字幕
    private static final int TYPE_SUBTITLE = 9;
    // 视频合并
    private static final int TYPE_SPLICE = 8;
    // 视频压缩
    private static final int TYPE_COMPRESS = 7;
    /**
     * Filled with a banner ad by lazyLoad; the binding must be in place before lazyLoad runs or
     * loadBanner receives no view.
     */
    @BindView(R.id.ad_banner)
    Banner adBanner;
    @BindView(R.id.frag_main_minapp)
    LinearLayout llMinapp;


    /**
     * Registers with RxBus here and unregisters in onDestroy, so the bus holds this fragment only
     * between those two calls.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        RxBus.get().register(this);
    }

    /**
     * pickVideoToEdit gets its pick through an OnResultCallbackListener rather than here, so this
     * override only forwards to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles all ten tile ids listed in the annotation; each has its own case, so the default
     * branch is reached only if a new id is added here without a matching case.
     */
    @OnClick({R.id.fragment_main_tvpr, R.id.fragment_main_ivVedioEdit, R.id.fragment_main_ivVedioCompress, R.id.fragment_main_ivAddText, R.id.fragment_main_ivVedioToGif, R.id.frag_main_yundong, R.id.frag_main_shixiang, R.id.frag_main_jizhang, R.id.frag_main_music, R.id.frag_main_songzhufu})
    public void onViewClicked(View view) {
        // Each case either opens a screen directly, starts a permission-gated picker, or sends a
        // mini program launch request.
        switch (view.getId()) {
            case R.id.fragment_main_tvpr:
                PRActivity.startActivity(mContext);
                break;
            case R.id.fragment_main_ivVedioToGif:
                // Permission checks use the application context, so they do not depend on the
                // fragment still being attached when the tap is handled.
                Context appContext = MApp.getInstance().getApplicationContext();
                boolean granted;
                // This is the same permission rule as in pickVideoToEdit, repeated here because the
                // GIF path uses PictureSelectorUtil instead of PictureSelector.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and later, either MANAGE_EXTERNAL_STORAGE or READ_EXTERNAL_STORAGE
                    // satisfies storage, and camera and audio are both required. For example, READ
                    // granted, MANAGE denied, CAMERA and RECORD_AUDIO granted gives true.
                    granted = (ActivityCompat.checkSelfPermission(appContext, "android.permission.MANAGE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                } else {
                    // Below Q, all four of READ, WRITE, CAMERA and RECORD_AUDIO must be granted.
                    // With RECORD_AUDIO denied the result is false, so the dialog branch runs even
                    // if storage and camera are granted.
                    granted = ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {//若有存储和相机权限
                    // Already-granted path: picks one video and goes straight to the GIF screen,
                    // with no dialog in between.
                    PictureSelectorUtil.selectSingleVideo(getActivity(), false, 1, 1, new PictureSelectorUtil.SingleVideoCallback() {
                        @Override
                        public void onSelected(String path) {
                            // Mp4ToGifActivity receives the title text under "type" and the file
                            // path under "videoPath"; keep both keys in step with that activity.
                            Intent intent = new Intent(getContext(), Mp4ToGifActivity.class);
                            intent.putExtra("type", "视频转GIF");
                            intent.putExtra("videoPath", path);
                            startActivity(intent);
                        }

                        // Cancelling the pick does nothing, so the user simply stays on this
                        // screen.
                        public void onCancel() {
                        }
                    });
                } else {//请求权限
                    // Shown only when the check above failed. The user must confirm this storage
                    // explanation before the picker is opened.
                    DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "该功能需要授权获取文件多媒体读写权限，收集您的文件存储多媒体读写权限 用于保存视频，确定授权使用？", false);
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            // Submit runs the same picker call as the granted branch. The
                            // difference is that a successful pick here also dismisses the dialog.
                            PictureSelectorUtil.selectSingleVideo(getActivity(), false, 1, 1, new PictureSelectorUtil.SingleVideoCallback() {
                                @Override
                                public void onSelected(String path) {
                                    // The dialog is dismissed before the GIF screen starts, so it
                                    // does not remain behind it when the user comes back.
                                    doubleTipsDialogView.toDismiss();
                                    Intent intent = new Intent(getContext(), Mp4ToGifActivity.class);
                                    intent.putExtra("type", "视频转GIF");
                                    intent.putExtra("videoPath", path);
                                    startActivity(intent);
                                }

                                public void onCancel() {
                                }
                            });
                        }

                        // Declining leaves permissions untouched and starts nothing.
                        @Override
                        public void onClickCancel() {
                        }
                    });
                    // Nothing appears until this call; the listener must be set before show so
                    // that submit is wired when the user taps.
                    new XPopup.Builder(mContext).asCustom(doubleTipsDialogView).show();
                }
                break;
            case R.id.frag_main_music:
                // Install check uses the app-wide API object from MApp. The return leaves
                // onViewClicked entirely, so no request is built when the client is missing.
                if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                // A fresh IWXAPI is created for sending, separate from the MApp instance used for
                // the install check above.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ID_MUSIC"; // 填小程序原始id
                req.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                // Hands the request to the WeChat client; this fragment receives no result from
                // it.
                api.sendReq(req);
                break;
            case R.id.frag_main_shixiang:
                // Same install guard and request shape as the music tile; only the mini program
                // user name differs.
                if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                // Each tile builds its own API object and request, so the cases share no state.
                IWXAPI api2 = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");

                WXLaunchMiniProgram.Req req2 = new WXLaunchMiniProgram.Req();
                req2.userName = "MINI_PROGRAM_ID_SHIXIANG"; // 填小程序原始id
                req2.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req2.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api2.sendReq(req2);
                break;
            case R.id.frag_main_jizhang:
                // Same flow again, targeting the bookkeeping mini program's user name.
                if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI api3 = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");

                WXLaunchMiniProgram.Req req3 = new WXLaunchMiniProgram.Req();
                req3.userName = "MINI_PROGRAM_ID_JIZHANG"; // 填小程序原始id
                req3.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req3.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api3.sendReq(req3);
                break;
            case R.id.frag_main_yundong:
                // Same flow, with the sports mini program's user name.
                if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI api4 = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");

                WXLaunchMiniProgram.Req req4 = new WXLaunchMiniProgram.Req();
                req4.userName = "MINI_PROGRAM_ID_YUNDONG"; // 填小程序原始id
                req4.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req4.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api4.sendReq(req4);
                break;
            case R.id.frag_main_songzhufu:
                // Same flow, with the greetings mini program's user name; an empty path again
                // opens that program's home page.
                if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI api5 = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");

                WXLaunchMiniProgram.Req req5 = new WXLaunchMiniProgram.Req();
                req5.userName = "MINI_PROGRAM_ID_SONGZHUFU"; // 填小程序原始id
                req5.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req5.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api5.sendReq(req5);
                break;
            case R.id.fragment_main_ivVedioEdit:
                // TYPE_CLIP (5) maps to an empty "function" extra in pickVideoToEdit's switch. The
                // message is the text of the permission dialog shown if the check fails.
                pickVideoToEdit(TYPE_CLIP, "视频剪辑功能将需要授权获取拍照权限（用于拍视频）和多媒体读写权限（用于保存视频）和录音权限（用于配音），确定授权使用？");
                break;
            case R.id.fragment_main_ivVedioCompress:
                // TYPE_COMPRESS (7) maps to "compress".
                pickVideoToEdit(TYPE_COMPRESS, "视频压缩功能将需要授权获取拍照权限（用于拍视频）和多媒体读写权限（用于保存视频）和录音权限（用于配音），确定授权使用？");
                break;
            case R.id.fragment_main_ivAddText:
                // TYPE_SUBTITLE (9) maps to "subtitle".
                pickVideoToEdit(TYPE_SUBTITLE, "添加功能将需要授权获取拍照权限（用于拍视频）和多媒体读写权限（用于保存视频）和录音权限（用于配音），确定授权使用？");
                break;
            default:
                break;
        }
    }

    /**
     * Runs its body at most once: only after init and while visible, and isLoad then blocks every
     * later call.
     */
    @Override
    protected void lazyLoad() {
        if (isInit && isVisible && !isLoad) {
            //广告
            if (!MApp.getInstance().isCanAd(true)) {
                // mSubscriptions is passed in so the ad loaders can attach their work to this
                // fragment's subscription set.
                CustomerAdUtils.loadBanner(adBanner, mContext, mSubscriptions);
                if (!UserDataCacheManager.getInstance().isReward()) {
                    CustomerAdUtils.loadChaPing(mContext, mSubscriptions);
                }
            }
            // Set whether or not ads were loaded, so a later visibility change does not
            // re-evaluate the ad condition.
            isLoad = true;
        }
    }

    /**
     * Shared flow for the editor tiles. type chooses the "function" extra and msg is the dialog
     * text. The permission rule matches the GIF case, and both branches end in the same
     * single-video picker.
     */
    private void pickVideoToEdit(int type, String msg) {
        Context appContext = MApp.getInstance().getApplicationContext();
        boolean granted;
        // Storage rule differs by API level: on Q and later READ can stand in for
        // MANAGE_EXTERNAL_STORAGE, while below Q both READ and WRITE are needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            granted = (ActivityCompat.checkSelfPermission(appContext, "android.permission.MANAGE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            granted = ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // The list passed to PermissionUtil has three entries on Q and later (MANAGE, CAMERA,
            // RECORD_AUDIO) and four below Q (READ, WRITE, CAMERA, RECORD_AUDIO).
            List<String> permissionList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            } else {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            permissionList.add(Manifest.permission.CAMERA);
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            // The lambda opens a gallery limited to video, with a camera entry to record a new
            // clip, in single selection mode.
            PermissionUtil.hasPermissions(requireContext(), permissionList, "此功能需要存储和相机权限", () -> PictureSelector.create(getActivity())
                    .openGallery(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.getInstance())
                    .isCamera(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // An empty result starts nothing. Otherwise only the first item's real
                            // path is used, which single selection makes the only one.
                            if (result.size() > 0) {
                                String videoPath = result.get(0).getRealPath();
                                // Every case starts VideoEditorActivity with the same "video_path"
                                // key and differs only in "function". For example, type 7 sends
                                // "compress", while types 5 and 10 both send an empty string.
                                switch (type) {
                                    case TYPE_AUDIO_EXTRACT:
                                        // The Intent declared here is reused by the later cases,
                                        // which only reassign it.
                                        Intent intent = new Intent(mContext, VideoEditorActivity.class);
                                        intent.putExtra("video_path", videoPath);
                                        intent.putExtra("function", "audio_extract");
                                        // Started from mContext rather than the fragment, so no
                                        // result comes back to onActivityResult.
                                        mContext.startActivity(intent);
                                        break;
                                    case TYPE_CLIP:
                                        intent = new Intent(mContext, VideoEditorActivity.class);
                                        intent.putExtra("video_path", videoPath);
                                        intent.putExtra("function", "");
                                        mContext.startActivity(intent);
                                        break;
                                    case TYPE_STICK:
                                        intent = new Intent(mContext, VideoEditorActivity.class);
                                        intent.putExtra("video_path", videoPath);
                                        intent.putExtra("function", "stick");
                                        mContext.startActivity(intent);
                                        break;
                                    case TYPE_COMPRESS:
                                        intent = new Intent(mContext, VideoEditorActivity.class);
                                        intent.putExtra("video_path", videoPath);
                                        intent.putExtra("function", "compress");
                                        mContext.startActivity(intent);
                                        break;
                                    case TYPE_SPLICE:
                                        intent = new Intent(mContext, VideoEditorActivity.class);
                                        intent.putExtra("video_path", videoPath);
                                        intent.putExtra("function", "splice");
                                        mContext.startActivity(intent);
                                        break;
                                    case TYPE_SUBTITLE:
                                        intent = new Intent(mContext, VideoEditorActivity.class);
                                        intent.putExtra("video_path", videoPath);
                                        intent.putExtra("function", "subtitle");
                                        mContext.startActivity(intent);
                                        break;
                                    // Literal 10 has no named constant. It falls into default,
                                    // which only breaks, so it ends like the other cases.
                                    case 10:
                                        intent = new Intent(mContext, VideoEditorActivity.class);
                                        intent.putExtra("video_path", videoPath);
                                        intent.putExtra("function", "");
                                        mContext.startActivity(intent);
                                    default:
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    })

            );
        } else {//请求权限
            // Declared final because the submit listener and its nested result callback both reach
            // back to it to dismiss it.
            final DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, msg, false);
            doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                @Override
                public void onClickSubmit() {
                    // This list is rebuilt here rather than shared, so any change to the
                    // permission set must be made in both branches of pickVideoToEdit.
                    List<String> permissionList = new ArrayList<>();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    } else {
                        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    permissionList.add(Manifest.permission.CAMERA);
                    permissionList.add(Manifest.permission.RECORD_AUDIO);
                    // Same picker and type switch as the granted branch above, so any new type
                    // must be added to both switches.
                    PermissionUtil.hasPermissions(requireContext(), permissionList, "此功能需要存储和相机权限", () -> PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofVideo())
                            .imageEngine(GlideEngine.getInstance())
                            .isCamera(true)
                            .selectionMode(PictureConfig.SINGLE)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // The dialog stays open on an empty result; it is dismissed
                                    // only after a video is actually chosen.
                                    if (result.size() > 0) {
                                        doubleTipsDialogView.toDismiss();
                                        String videoPath = result.get(0).getRealPath();
                                        // Mapping matches the granted branch: for example,
                                        // TYPE_SUBTITLE (9) sends "subtitle" and TYPE_CLIP (5)
                                        // sends an empty string.
                                        switch (type) {
                                            case TYPE_AUDIO_EXTRACT:
                                                Intent intent = new Intent(mContext, VideoEditorActivity.class);
                                                intent.putExtra("video_path", videoPath);
                                                intent.putExtra("function", "audio_extract");
                                                mContext.startActivity(intent);
                                                break;
                                            case TYPE_CLIP:
                                                intent = new Intent(mContext, VideoEditorActivity.class);
                                                intent.putExtra("video_path", videoPath);
                                                intent.putExtra("function", "");
                                                mContext.startActivity(intent);
                                                break;
                                            case TYPE_STICK:
                                                intent = new Intent(mContext, VideoEditorActivity.class);
                                                intent.putExtra("video_path", videoPath);
                                                intent.putExtra("function", "stick");
                                                mContext.startActivity(intent);
                                                break;
                                            case TYPE_COMPRESS:
                                                intent = new Intent(mContext, VideoEditorActivity.class);
                                                intent.putExtra("video_path", videoPath);
                                                intent.putExtra("function", "compress");
                                                mContext.startActivity(intent);
                                                break;
                                            case TYPE_SPLICE:
                                                intent = new Intent(mContext, VideoEditorActivity.class);
                                                intent.putExtra("video_path", videoPath);
                                                intent.putExtra("function", "splice");
                                                mContext.startActivity(intent);
                                                break;
                                            case TYPE_SUBTITLE:
                                                intent = new Intent(mContext, VideoEditorActivity.class);
                                                intent.putExtra("video_path", videoPath);
                                                intent.putExtra("function", "subtitle");
                                                mContext.startActivity(intent);
                                                break;
                                            // Like its twin above, case 10 falls into default and
                                            // sends an empty "function".
                                            case 10:
                                                intent = new Intent(mContext, VideoEditorActivity.class);
                                                intent.putExtra("video_path", videoPath);
                                                intent.putExtra("function", "");
                                                mContext.startActivity(intent);
                                            default:
                                                break;
                                        }
                                    }
                                }

                                // A cancelled pick does nothing here, including leaving the dialog
                                // as it is.
                                @Override
                                public void onCancel() {

                                }
                            })
                    );
                }

                // Declining closes the flow without asking for any permission.
                @Override
                public void onClickCancel() {

                }
            });
            // The dialog becomes visible only here, after its submit listener is already set.
            new XPopup.Builder(mContext)
                    .asCustom(doubleTipsDialogView).show();
        }
    }

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.fragment_main;
    }

    /**
     * Only forwards to the base class; ad loading is driven by lazyLoad, not by resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregistering after super.onDestroy ends the RxBus registration made in initData, so the bus
     * does not keep a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

}
