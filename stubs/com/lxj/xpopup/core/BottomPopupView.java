// Stand-in for XPopup's BottomPopupView, not the real library. show() adds the popup to the activity's
// content FrameLayout: a dimmed full-screen layer that takes the touches, holding the impl layout at the
// bottom. The impl layout is inflated into the popup and onCreate runs once, before the first showing;
// dismiss() takes the popup off the screen again.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BottomPopupView extends FrameLayout {

    protected PopupInfo popupInfo = new PopupInfo();
    private boolean created;

    public BottomPopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        // Touches outside the impl layout are only swallowed; XPopup dismisses the popup on them
        // by default.
        setClickable(true);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    public BottomPopupView show() {
        if (!created) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(impl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            created = true;
            onCreate();
        }
        if (getParent() == null) {
            Context context = getContext();
            while (!(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
