/*
 * FrameLayout for a nine-grid image chooser that keeps drag and layout settings in public fields
 * and declares listener interfaces. It also declares a DragAndSwipeCallback subclass for items in
 * a RecyclerView. Of its setters, setFixH is the only one that stores a value.
 */
package com.dorverio.tt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;

import java.util.Objects;

public class NineGridChooseImage2 extends FrameLayout {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Rect instances allocated once per view, so code can refill them with calls such as
     * getGlobalVisibleRect instead of creating new ones on each frame.
     */
    public Rect visibleRect = new Rect();
    public Rect targetRect = new Rect();
    /**
     * Gesture state flags; both start false, and because they are public, other code can read or
     * change them directly.
     */
    public boolean dragging = false;
    public boolean swiping = false;
    /**
     * Stays 0 until setFixH is called.
     */
    public int fixHeight = 0;
    /**
     * Public threshold starting at 55; this class does not fix its unit, and callers can change it
     * directly.
     */
    public int dragThreshold = 55;


    /**
     * Marker interface with no methods, so any implementation satisfies it.
     */
    public interface DragCallBack {

    }

    public NineGridChooseImage2(@NonNull Context context) {
        super(context);
    }

    public NineGridChooseImage2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageCount(int maxImgCount) {


    }

    public void setDragCallBack(DragCallBack dragCallBack) {

    }

    /**
     * Stores the value as given, with no range check, so 0 or negative numbers are kept.
     */
    public void setFixH(int fix) {
        fixHeight = fix;
    }

    /**
     * Marker interface with no methods, passed to setAddClick.
     */
    public interface AddClickListener {

    }

    public void setAddClick(AddClickListener listener) {
    }

    /**
     * Inner (non-static) class, so each callback belongs to one NineGridChooseImage2 and can read
     * its fields; it can only be created through an enclosing instance.
     */
    public class MyDragAndSwipeCallback extends DragAndSwipeCallback {

        /**
         * Protected, so only this class, its subclasses or code in the same package can construct
         * it.
         */
        protected MyDragAndSwipeCallback() {
            super(null);
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
          new StringBuilder("target=").append(target.getBindingAdapterPosition()).append(" current=").append(current.getBindingAdapterPosition()).append(" last=");
          int index = DEFAULT_INDEX;
          Objects.requireNonNull(null);
          throw null;
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            throw null;
        }


        /**
         * Calls the superclass first so ItemTouchHelper's own selection handling finishes before
         * the idle state is checked.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                throw null;
            }
        }
    }
}
