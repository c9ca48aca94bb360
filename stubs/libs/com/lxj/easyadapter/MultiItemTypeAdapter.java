// Stand-in for the EasyAdapter library's MultiItemTypeAdapter (com.lxj.easyadapter, shipped with
// XPopup), written from this app's calls (the row click listeners in app.adapter): the item click
// listener it hands row taps and long presses to, and the count of header rows that come before the items.
package com.lxj.easyadapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /** Header rows by view type, shown before the items. */
    protected final SparseArray<View> mHeaderViews = new SparseArray<>();

    /** Told of a tap on an item, with the item's position (header rows not counted). */
    public OnItemClickListener mOnItemClickListener;

    public int getHeadersCount() {
        return mHeaderViews.size();
    }
}
