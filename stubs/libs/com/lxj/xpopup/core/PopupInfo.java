// Stand-in for the XPopup library's PopupInfo (com.lxj.xpopup.core), written from this app's calls:
// the options a popup is shown with, set field by field or through XPopup.Builder.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    /** Back press closes the popup. */
    public boolean isDismissOnBackPressed = true;
    /** A tap outside the popup's content closes it. */
    public boolean isDismissOnTouchOutside = true;
    /** Dims what lies behind the popup. */
    public boolean hasShadowBg = true;
    /** The view an attached popup is placed under. */
    public View atView;
    /** The window resizes for the soft keyboard, so the content moves up above it. */
    public boolean isMoveUpToKeyboard = true;
    /** A bottom popup can be dragged down to close it. */
    public boolean enableDrag = true;
    /** The content is dropped on dismiss and built again (onCreate) on the next show. */
    public boolean isDestroyOnDismiss = false;
    /** The first text field takes focus and the soft keyboard opens on show. */
    public boolean autoOpenSoftInput = false;
    /** The first text field takes focus on show. */
    public boolean autoFocusEditText = true;
    /** The popup takes focus on show. */
    public boolean isRequestFocus = true;
    /** The status bar stays visible while the popup shows. */
    public boolean hasStatusBar = true;
    /** The navigation bar stays visible while the popup shows. */
    public boolean hasNavigationBar = true;
    /** Colour of the navigation bar while the popup shows; 0 keeps the window's own. */
    public int navigationBarColor = 0;
    /** Told when the popup has been dismissed. */
    public SimpleCallback xPopupCallback;
}
