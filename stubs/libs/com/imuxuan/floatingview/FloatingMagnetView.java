// Stand-in for the FloatingView library's FloatingMagnetView (com.imuxuan.floatingview), written
// from this app's calls: a frame that follows a drag within its parent, slides to the nearer side
// edge when let go (while magnet is enabled), and reports a tap to its MagnetViewListener.
package com.imuxuan.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    private MagnetViewListener mMagnetViewListener;
    private boolean mMagnetEnabled = true;
    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
    }

    public boolean isMagnetEnabled() {
        return mMagnetEnabled;
    }

    /** Whether the view slides to the nearer side edge after a drag. */
    public void setMagnetEnabled(boolean magnetEnabled) {
        mMagnetEnabled = magnetEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children keep their taps; a drag that starts on them moves the whole view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && movedPastSlop(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || movedPastSlop(event)) {
                    mDragging = true;
                    moveTo(mDownX + event.getRawX() - mDownRawX, mDownY + event.getRawY() - mDownRawY);
                }
                return true;
            // A tap is told apart from a drag only by the touch slop here; the library treats any
            // touch shorter than a fixed time as a tap.
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (mMagnetEnabled) {
                        moveToEdge();
                    }
                } else if (mMagnetViewListener != null) {
                    mMagnetViewListener.onClick(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startTouch(MotionEvent event) {
        mDownRawX = event.getRawX();
        mDownRawY = event.getRawY();
        mDownX = getX();
        mDownY = getY();
        mDragging = false;
    }

    private boolean movedPastSlop(MotionEvent event) {
        return Math.abs(event.getRawX() - mDownRawX) > mTouchSlop
                || Math.abs(event.getRawY() - mDownRawY) > mTouchSlop;
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            x = Math.max(0f, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0f, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float right = parent.getWidth() - getWidth();
        // The view slides flush against the side edge here, whereas the library leaves a small
        // margin there.
        float target = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0f : right;
        animate().x(target).setDuration(200).start();
    }
}
