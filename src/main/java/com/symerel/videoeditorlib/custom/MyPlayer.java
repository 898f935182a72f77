/*
 * Extends the player library's VideoView with getters for the video size, read from getVideoSize
 * as [width, height], and for the current pixel size of its render view.
 */
package com.symerel.videoeditorlib.custom;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;

public class MyPlayer<P extends AbstractPlayer> extends VideoView {
    public MyPlayer(Context context) {
        super(context);
    }

    public MyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getVideoWidth() {
        return getVideoSize()[0];
    }

    public int getVideoHeight() {
        return getVideoSize()[1];
    }

    public int getVideoDisplayWidth() {
       // This is the render view's laid-out size, which is 0 before layout.
       return mRenderView.getView().getWidth();
    }

    public int getVideoDisplayHeight() {
        return mRenderView.getView().getHeight();
    }
}
