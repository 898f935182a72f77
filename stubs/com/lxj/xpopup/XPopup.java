// Stand-in for XPopup (com.lxj:xpopup), not the real library: only the builder chain the app calls,
// XPopup.Builder(context).asCustom(popup).show(); the popup shows itself at the bottom of the activity.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

public class XPopup {

    public static class Builder {

        public Builder(Context context) {
        }

        public BottomPopupView asCustom(BottomPopupView popupView) {
            return popupView;
        }
    }
}
