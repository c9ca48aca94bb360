/*
 * RecyclerView for a grid of chosen post images whose inner DragAndSwipeCallback moves a floating
 * ImageView, dragImage, during an item drag. onChildDrawOver repositions dragImage on every frame,
 * compares its bottom with viewHeight minus bottomOffset, and reports the result through
 * DragStateListener. onSelectedChanged then acts on the stored overBottom flag once the drag goes
 * idle, removing dragImage from overlayLayout. imageAdapter, dragImage, overlayLayout and
 * stateListener are public and start null, so other code must assign them before a drag.
 * originRect is read as the drag's start position and viewHeight as the limit for the bottom test.
 */
package com.dorverio.tt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.dorverio.tt.ui.post.post.PostImageAdapter;
import com.luck.picture.lib.R;

import app.widget.ItemDragListener;

public class NineGridChooseImage3 extends RecyclerView {

    /**
     * Start bounds of the dragged image; onChildDrawOver shifts its left and top by dX and dY, and
     * nothing in this class fills it.
     */
    public final Rect originRect = new Rect();
    /**
     * Scratch rect reused on each frame, first for the item image bounds and then for dragImage's
     * bounds, so after onChildDrawOver it holds dragImage's bounds.
     */
    public final Rect currentRect = new Rect();
    public int viewHeight;
    /**
     * Margin above viewHeight for the bottom test: with viewHeight 1000 and the default 55, a
     * dragImage bottom below 945 counts as over the bottom.
     */
    public int bottomOffset = 55;
    /**
     * Latest bottom-test result; onSelectedChanged reads it when the drag goes idle and resets it
     * there.
     */
    public boolean overBottom = false;
    /**
     * Once true, onChildDrawOver skips all positioning; nothing in this class sets it back to
     * false.
     */
    public boolean imageRemoved = false;
    public ViewGroup parentGroup;
    public FrameLayout overlayLayout;
    public PostImageAdapter imageAdapter;
    public int fixHeight = 0;
    public ImageView dragImage;
    public DragStateListener stateListener;

    public NineGridChooseImage3(@NonNull Context context) {
        super(context);
    }

    public NineGridChooseImage3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inner class so it can read and write the enclosing view's fields such as overBottom and
     * dragImage.
     */
    public class ImageDragCallback extends DragAndSwipeCallback{

        public ImageDragCallback(BaseDraggableModule draggableModule, ItemDragListener dragListener) {
            super(draggableModule);
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            // Refuses the drop when either the dragged item or the target sits at a position the
            // adapter reports as the add item, so that slot is never swapped; all other pairs fall
            // back to the superclass rule.
            if (imageAdapter.isAddItem(target.getBindingAdapterPosition()) || imageAdapter.isAddItem(current.getBindingAdapterPosition())) {
                return false;
            }
            return super.canDropOver(recyclerView, current, target);
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Superclass drawing runs first; once the image has been removed, later frames leave
            // dragImage untouched.
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (imageRemoved){
                return;
            }
            // Looks up the item's ImageView by the picture library's iv_image id;
            // getGlobalVisibleRect returns false when no part of it is on screen.
            ImageView imageView = viewHolder.itemView.findViewById(R.id.iv_image);
            boolean visible = imageView.getGlobalVisibleRect(currentRect);

            Log.e("TAG", "dX:" + dX + "  dY:" + dY);

            // dragImage snaps to the item's on-screen rect only when the item is visible and the
            // offset points down and right. Otherwise it goes to originRect moved by the raw
            // offset: for example, left 100, top 200, dX -30 and dY 40 give x 70 and y 240.
            if (visible && dX > 0 && dY > 0) {
                dragImage.setX(currentRect.left );
                dragImage.setY(currentRect.top);
            }else {
                dragImage.setX(originRect.left + dX);
                dragImage.setY(originRect.top + dY);
            }
            // Refills currentRect with dragImage's own bounds, so the bottom test measures the
            // floating copy rather than the item.
            dragImage.getGlobalVisibleRect(currentRect);
            // A bottom past viewHeight minus bottomOffset sets overBottom and calls onLeaveBottom;
            // otherwise the flag is cleared and onOverBottom is called. One of the two listener
            // methods runs on every frame, not only when the state changes.
            if (viewHeight - bottomOffset < currentRect.bottom) {
                overBottom = true;
                stateListener.onLeaveBottom();
            } else {
                overBottom = false;
                stateListener.onOverBottom();
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // When the drag goes idle while over the bottom area, clears the flag, marks the image
            // removed and takes dragImage out of overlayLayout; a drop anywhere else leaves
            // dragImage in place.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && overBottom){
                overBottom = false;
                imageRemoved = true;
                overlayLayout.removeView(dragImage);
            }
        }
    }

    /**
     * Callbacks for the bottom area during a drag: onChildDrawOver calls onLeaveBottom when
     * dragImage's bottom is past the limit and onOverBottom otherwise.
     */
    public interface DragStateListener {

        void onOverBottom();
        void onLeaveBottom();
        void onDragEnd();
    }
}
