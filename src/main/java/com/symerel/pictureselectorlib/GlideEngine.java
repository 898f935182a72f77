/*
 * Adapts PictureSelector's ImageEngine calls to Glide requests through one shared instance that
 * holds no fields. Plain, folder and grid images go straight into the ImageView. The preview path
 * loads a Bitmap, routes it to either the normal view or the subsampling view, and reports the
 * loading state to the selector's callback.
 */
package com.symerel.pictureselectorlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader, drawing with Glide.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Created eagerly; the engine keeps no state, so one instance serves every selector call.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the engine.
     */
    private GlideEngine() {
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: the picture goes to longImageView when the selector shows that view (long
     * pictures), else to imageView; callback shows loading until it is ready.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap is needed because SubsamplingScaleImageView takes a Bitmap through ImageSource,
        // not a Drawable.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onHideLoading();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Loading is hidden before super, which goes on to call setResource and show the
                // bitmap.
                callback.onHideLoading();
                super.onResourceReady(resource, transition);
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Glide's ImageViewTarget also passes null here, for example when a load starts or
                // fails. A null bitmap always goes to imageView and blanks it, and a real bitmap
                // goes to whichever view the selector has made visible.
                if (resource != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // centerCrop scales the image to fill the view and crops the overflow, so thumbnails keep
        // their aspect ratio without empty bands.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
