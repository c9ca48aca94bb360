/*
 * ItemTouchHelper callback for a RecyclerView that allows drag but never swipe, since the swipe
 * flags given to makeMovementFlags are always 0. Long-press drag is turned off, so a drag only
 * begins when code calls startDrag on the ItemTouchHelper. getMovementFlags fills in four-way drag
 * directions for staggered grids, and the public dragFlags and animating fields are open to other
 * code.
 */
package com.dorverio.tt.ui.post.post;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class MyCallBack extends ItemTouchHelper.Callback {
    /**
     * Drag directions handed to makeMovementFlags; getMovementFlags writes it only for a
     * StaggeredGridLayoutManager, so for other layouts it keeps whatever was last assigned (0 at
     * first, meaning no drag).
     */
    public int dragFlags;
    public boolean animating;

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * Runs when ItemTouchHelper needs a settle animation for a released item, marking animating
     * true; nothing in this class resets it, and the duration itself comes from the superclass.
     */
    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        animating = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Example: with a StaggeredGridLayoutManager the flags become UP|DOWN|LEFT|RIGHT, so items
        // can move in any direction; with a LinearLayoutManager and no earlier assignment,
        // dragFlags stays 0 and the item cannot be dragged.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        source.getAdapterPosition();
        target.getAdapterPosition();
        throw null;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        throw null;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    }
}
