package com.symerel.pictureselectorlib;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * Opens PictureSelector for one video or one image and hands back its real path.
 */
public class PictureSelectorUtil {

    public interface SingleVideoCallback {
        void onSelected(String path);

        void onCancel();
    }

    public interface SingleImageCallback {
        void onSelected(String path);
    }

    /**
     * @param isCamera     shows the camera tile in the gallery
     * @param minSelectNum the fewest videos the selector accepts (1 for a single pick)
     * @param maxSelectNum the most videos the selector accepts (1 for a single pick)
     * @param callback     gets the picked video's real path, or onCancel when the user backs out
     */
    public static void selectSingleVideo(Activity activity, boolean isCamera, int minSelectNum, int maxSelectNum, SingleVideoCallback callback) {
        // SINGLE mode returns at most one item. min and max only bound what the selector will
        // accept.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.getInstance())
                .isCamera(isCamera)
                .selectionMode(PictureConfig.SINGLE)
                .minSelectNum(minSelectNum)
                .maxSelectNum(maxSelectNum)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // An empty result calls neither onSelected nor onCancel.
                        if (result.size() > 0) {
                            // Only the first entry is read. The real path is handed on as a file
                            // path, not a content Uri.
                            callback.onSelected(result.get(0).getRealPath());
                        }
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
    }

    /**
     * @param isCamera shows the camera tile in the gallery
     * @param callback gets the picked image's real path; nothing is called when the user backs out
     */
    public static void selectSingleImage(Fragment fragment, boolean isCamera, SingleImageCallback callback) {
        // The selector is created from the fragment, so its result comes back through that
        // fragment.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .isCamera(isCamera)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // As for videos, an empty result calls nothing.
                        if (result.size() > 0) {
                            callback.onSelected(result.get(0).getRealPath());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
