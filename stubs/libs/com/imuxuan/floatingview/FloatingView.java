// Stand-in for the FloatingView library's FloatingView (com.imuxuan.floatingview), written from this
// app's calls: the one floating view of the app and the activity content frame it is shown in.
// remove() takes it off its frame (posted to the main thread) and forgets it; detach(activity)
// takes it off that activity's frame.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class FloatingView {
    private static volatile FloatingView sInstance;

    private FloatingMagnetView mEnFloatingView;
    private WeakReference<FrameLayout> mContainer;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (sInstance == null) {
            synchronized (FloatingView.class) {
                if (sInstance == null) {
                    sInstance = new FloatingView();
                }
            }
        }
        return sInstance;
    }

    /** The floating view, or null when there is none. */
    public FloatingMagnetView getView() {
        return mEnFloatingView;
    }

    /** Makes this view the floating view. */
    public FloatingView customView(FloatingMagnetView view) {
        mEnFloatingView = view;
        return this;
    }

    /** The content frame the floating view is shown in, or null. */
    public FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    public void setContainer(FrameLayout container) {
        mContainer = new WeakReference<>(container);
    }

    /** The activity's content frame, or null when it is not a FrameLayout. */
    public FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return content instanceof FrameLayout ? (FrameLayout) content : null;
    }

    public FloatingView remove() {
        new Handler(Looper.getMainLooper()).post(() -> {
            FloatingMagnetView view = mEnFloatingView;
            if (view == null) {
                return;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mEnFloatingView = null;
        });
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = getActivityRoot(activity);
        if (mEnFloatingView != null && container != null && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
        if (container != null && getContainer() == container) {
            mContainer = null;
        }
        return this;
    }
}
