// Stand-in for XPopup's PopupInfo, not the real library: the two settings the app's popups set.
// This stand-in has no dragging and no keyboard move-up, so they are only kept.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean enableDrag = true;
    public boolean isMoveUpToKeyboard = true;
}
