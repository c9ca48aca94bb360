// Stand-in for the XPopup library's BottomPopupView (com.lxj.xpopup.core), written from this app's
// calls: a popup whose content sits at the bottom of the window; with popupInfo.enableDrag, a drag
// on the content that no child takes moves it down, and one past a third of its height dismisses.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class BottomPopupView extends BasePopupView {
    private boolean dragging;
    private float downY;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null || popupInfo == null || !popupInfo.enableDrag) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = isOnContent(event.getX(), event.getY());
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    content.setTranslationY(Math.max(0f, event.getY() - downY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean far = content.getTranslationY() > content.getHeight() / 3f;
                    content.setTranslationY(0f);
                    if (far && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging || super.onTouchEvent(event);
    }
}
