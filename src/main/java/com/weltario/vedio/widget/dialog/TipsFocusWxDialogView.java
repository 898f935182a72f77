/*
 * A bottom popup around one poster image, offering four actions: close; copy a fixed account name
 * to the clipboard and open WeChat; send the poster to a WeChat chat; or save the poster to shared
 * storage. onCreate snapshots the image view into posterBitmap shortly after creation, and the
 * share and download branches act only once that field is set. Saving first checks storage
 * permissions, possibly asking through a DoubleTipsDialogView, and then savePicture writes a JPEG
 * file that savePictureToGallery registers with the media store and the scanner.
 */
package com.weltario.vedio.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.frank.lib.utils.ToastUtil;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.weltario.vedio.MApp;
import com.weltario.vedio.R;
import com.weltario.vedio.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TipsFocusWxDialogView extends BottomPopupView implements View.OnClickListener {

    /**
     * Serves as the Activity for permission requests, which cast it, and also for the clipboard,
     * toasts and content resolver, so the popup must be built with an Activity context.
     */
    private final Context mContext;

    @BindView(R.id.layout_tips_focus_dialog_code)
    ImageView ivPoster;
    /**
     * Snapshot of the poster view taken in onCreate. It stays null until the delayed task runs,
     * and while it is null the share and download buttons do nothing beyond their dismiss.
     */
    private Bitmap posterBitmap;

    public TipsFocusWxDialogView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tips_focus_dialog_bao;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isMoveUpToKeyboard = false;
        popupInfo.enableDrag = false;
        ButterKnife.bind(this);
        // The drawing cache lets the view's rendered pixels be read back as a Bitmap; the 100 ms
        // delay lets the popup lay out and draw the image before the cache is read.
        ivPoster.setDrawingCacheEnabled(true);
        ivPoster.buildDrawingCache();
        ivPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                posterBitmap = ivPoster.getDrawingCache();
            }
        }, 100);
    }

    @OnClick({
            R.id.layout_tips_focus_dialog_cancel,
            R.id.layout_tips_focus_dialog_commit,
            R.id.layout_tips_focus_dialog_share,
            R.id.layout_tips_focus_dialog_download,

    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_tips_focus_dialog_cancel:
                dismiss();
                break;
            case R.id.layout_tips_focus_dialog_commit:
                dismiss();
                // A clipboard failure only changes which toast is shown; the WeChat launch below
                // still runs in both cases.
                try {
                    // 获取系统剪贴板
                    ClipboardManager clipboard = (ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", "示例公众号");
                    clipboard.setPrimaryClip(clip);
                    ToastUtil.showMidleToast("复制公众号成功");
                } catch (Exception e) {
                    ToastUtil.showMidleToast("复制公众号失败");
                }
                // WeChat is opened only when the SDK reports it installed; otherwise copying is
                // the only effect.
                if (MApp.getInstance().getWxapi().isWXAppInstalled()) {
                    MApp.getInstance().getWxapi().openWXApp();
                }
                break;
            case R.id.layout_tips_focus_dialog_share:
                dismiss();
                // With no snapshot yet, the tap only closes the popup.
                if (posterBitmap != null) {
                    WXImageObject imageObject = new WXImageObject(posterBitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // WXSceneSession sends the image to a single chat, not to a timeline or
                    // favorites.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    MApp.getInstance().getWxapi().sendReq(req);
                }
                break;
            // Download does not dismiss the popup, unlike the other three actions.
            case R.id.layout_tips_focus_dialog_download:
                if (posterBitmap != null) {
                    // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1. Below API 30 the read
                    // and write results are added: both granted gives 0+0=0, one denial gives -1
                    // and two give -2, so only 0 passes. From API 30 on, only the read permission
                    // is checked.
                    int permissionCheck =
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.R ?
                                    ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(),
                                            Manifest.permission.READ_EXTERNAL_STORAGE) + ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) : ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(),
                                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // When permission is missing, an explanation dialog comes first, and the
                        // system request happens only after its confirm button is tapped.
                        DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext,
                                "下载图片功能将需要授权获取多媒体读写权限（用于保存图片），确定授权使用？", false);
                        doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                            @Override
                            public void onClickSubmit() {
                                RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                                rxPermissions.setLogging(true);
                                // RxPermissions emits one boolean, true only when every requested
                                // permission is granted.
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    // The explanation dialog is closed only on success;
                                                    // on refusal it stays open and a toast is shown.
                                                    doubleTipsDialogView.toDismiss();
                                                    // uptimeMillis gives successive saves in one run
                                                    // different names, for example code123456.jpg.
                                                    savePicture(posterBitmap, "code" + SystemClock.uptimeMillis() + ".jpg");
                                                } else {
                                                    CustomerToast.showToast(mContext, "需要存储权限才能保存哦！", false);
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                        new XPopup.Builder(mContext)
                                .asCustom(doubleTipsDialogView).show();
                    } else {
                        // Even when permissions are already held, the request still goes through
                        // RxPermissions, which then reports granted without asking the user.
                        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                        rxPermissions.setLogging(true);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            savePicture(posterBitmap, "code" + SystemClock.uptimeMillis() + ".jpg");
                                        } else {
                                            CustomerToast.showToast(mContext, "需要存储权限才能保存哦！", false);
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Builds the request tag as the type followed by the current time in millis: "img" at time 123
     * gives "img123", and an empty or null type gives just the digits.
     */
    public String buildTransaction(final String type) {
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 保存照片
     */
    public void savePicture(Bitmap bm, String picName) {
        // A null bitmap ends the save silently, with no toast.
        if (bm == null)
            return;
        String picDir = "";
        String tempPath;
        // Devices reporting one specific brand get the picture in DCIM/Camera and all others
        // directly in DCIM, both under the external storage root.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            picDir = "/DCIM/Camera/";
            tempPath = Environment.getExternalStorageDirectory().getPath() + picDir;
        } else {
            picDir = "/DCIM/";
            tempPath = Environment.getExternalStorageDirectory().getPath() + picDir;
        }
        File dirFile = new File(tempPath);
        // If the folder cannot be made, the later file creation or stream throws, and the catch
        // below shows the failure toast.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, picName);
        try {
            // An existing file with the same name is reused and overwritten by the stream.
            if (!file.exists()) {
                file.createNewFile();
            }
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                // compress reports a failed write (such as a full storage) by returning false.
                if (!bm.compress(Bitmap.CompressFormat.JPEG, 60, bos)) {
                    throw new IOException("compress failed: " + file);
                }
                bos.flush();
            }
        } catch (Exception e) {
            // A file that could not be written is not put into the gallery.
            e.printStackTrace();
            CustomerToast.showToast(mContext, "保存相册失败!", false);
            return;
        }
        // 其次把文件插入到系统图库
        savePictureToGallery(file.getPath());
    }

    /**
     * 保存照片到系统图库
     */
    public void savePictureToGallery(String filePath) {
        // An empty path does nothing, not even the scanner broadcast.
        if (TextUtils.isEmpty(filePath))
            return;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            // The DATA column points the new media-store row at the file already written, so no
            // image bytes are passed here.
            values.put(MediaStore.MediaColumns.DATA, filePath);
            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            CustomerToast.showToast(mContext, "保存相册成功!", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scanner broadcast sits outside the try, so it is sent even if the insert above
        // threw.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }
}
