// Stand-in for the XPopup library's BasePopupView (com.lxj.xpopup.core), written from this app's
// calls. show() builds the content once (inflates getImplLayoutId() into this view and calls
// onCreate()), puts this view full-window into a Dialog and shows it; dismiss() closes the Dialog,
// calls onDismiss(), the SimpleCallback and a dismissWith action, in that order. The content is
// centred (CenterPopupView), at the bottom (BottomPopupView), under popupInfo.atView
// (AttachPopupView) or laid out as the layout says (full screen), within getMaxWidth(),
// getPopupHeight() and getMaxHeight() where those are set.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    /** The options this popup shows with; XPopup.Builder.asCustom sets it, show() falls back to the defaults. */
    public PopupInfo popupInfo;
    /** The window the popup shows in while it is shown; closing it dismisses the popup. */
    public Dialog dialog;

    private boolean created;
    private boolean showing;
    private Runnable afterDismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content; 0 leaves the popup empty. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Widest the content may be, in px; 0 or less sets no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Highest the content may be, in px; 0 or less sets no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Fixed height of the content, in px; 0 or less lets the content decide. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Called once the content is inflated, before the popup first shows (again after a destroy on dismiss). */
    protected void onCreate() {
    }

    /** Called when the popup has been dismissed. */
    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            placeContent();
            created = true;
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final Dialog shownIn = dialog;
            // Closing the Dialog any other way (back press, dialog.dismiss()) dismisses the popup too.
            dialog.setOnDismissListener(d -> {
                if (dialog == shownIn) {
                    dismissed();
                }
            });
        }
        setupWindow(dialog.getWindow());
        dialog.setCancelable(popupInfo.isDismissOnBackPressed);
        // The window covers the screen; taps beside the content are handled in onTouchEvent.
        dialog.setCanceledOnTouchOutside(false);
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        showing = true;
        dialog.show();
        takeFocus();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dismissed();
    }

    /** Dismisses the popup and runs the action after it; runs it at once if the popup is not showing. */
    public void dismissWith(Runnable action) {
        if (!showing) {
            if (action != null) {
                action.run();
            }
            return;
        }
        afterDismiss = action;
        dismiss();
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    private void dismissed() {
        if (!showing) {
            return;
        }
        showing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            removeAllViews();
            created = false;
            dialog = null;
        }
        Runnable action = afterDismiss;
        afterDismiss = null;
        if (action != null) {
            action.run();
        }
    }

    private void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setSoftInputMode(popupInfo.isMoveUpToKeyboard
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (popupInfo.hasStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (popupInfo.navigationBarColor != 0) {
            window.setNavigationBarColor(popupInfo.navigationBarColor);
        }
        if (!popupInfo.hasNavigationBar) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void placeContent() {
        int gravity;
        if (this instanceof CenterPopupView) {
            gravity = Gravity.CENTER;
        } else if (this instanceof BottomPopupView) {
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (this instanceof AttachPopupView) {
            gravity = Gravity.TOP | Gravity.START;
        } else {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            lp.gravity = gravity;
            child.setLayoutParams(lp);
        }
    }

    private void takeFocus() {
        EditText field = (popupInfo.autoOpenSoftInput || popupInfo.autoFocusEditText) ? firstEditText(this) : null;
        if (field != null) {
            field.requestFocus();
            if (popupInfo.autoOpenSoftInput) {
                field.post(() -> {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        } else if (popupInfo.isRequestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText && view.getVisibility() == VISIBLE) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        int popupHeight = getPopupHeight();
        if (maxWidth <= 0 && maxHeight <= 0 && popupHeight <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = popupHeight > 0 ? popupHeight : child.getMeasuredHeight();
            if (maxWidth > 0) {
                width = Math.min(width, maxWidth);
            }
            if (maxHeight > 0) {
                height = Math.min(height, maxHeight);
            }
            if (width != child.getMeasuredWidth() || height != child.getMeasuredHeight()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo != null ? popupInfo.atView : null;
        if (!(this instanceof AttachPopupView) || anchor == null) {
            return;
        }
        // Under the anchor, or above it when the space below is too short; kept inside this view.
        int[] at = new int[2];
        int[] own = new int[2];
        anchor.getLocationOnScreen(at);
        getLocationOnScreen(own);
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = Math.max(0, Math.min(at[0] - own[0], width - w));
            int y = at[1] - own[1] + anchor.getHeight();
            if (y + h > height && at[1] - own[1] - h >= 0) {
                y = at[1] - own[1] - h;
            }
            child.layout(x, y, x + w, y + h);
        }
    }

    /** True when (x, y) falls on a shown child of this popup. */
    boolean isOnContent(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE
                    && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() + child.getTranslationY() && y < child.getBottom() + child.getTranslationY()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps that no child takes: one beside the content closes the popup if its options allow.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !isOnContent(event.getX(), event.getY())
                && popupInfo != null && popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }
}
