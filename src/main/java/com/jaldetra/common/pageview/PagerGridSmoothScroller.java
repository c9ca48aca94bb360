package com.jaldetra.common.pageview;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LogUtil;

public class PagerGridSmoothScroller extends LinearSmoothScroller {

    public RecyclerView recyclerView;

    public PagerGridSmoothScroller(@NonNull RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    /**
     * At 480 dpi this gives 0.125 ms per pixel, so a 1000 px move takes about 125 ms.
     */
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Slower scroll speed than the default
        return 60f / displayMetrics.densityDpi;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // Without a PagerGridLayoutManager the action is left untouched.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager pagerGridLayoutManager = (PagerGridLayoutManager) layoutManager;
            int target = recyclerView.getChildAdapterPosition(targetView);
            // Distances (dx, dy) needed to bring the target's page into place
            int[] distances = pagerGridLayoutManager.getSnapOffset(target);
            int dx = distances[0];
            int dy = distances[1];
            LogUtil.log("dx = " + dx);
            LogUtil.log("dy = " + dy);
            // The longer axis sets the duration: dx = 300, dy = -900 is timed as 900 px.
            final int time = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
            // A zero time means there is nothing to move, so no update is issued.
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        }
    }
}
