/*
 * Forwards a click on a row view to the adapter's item click listener, with the position turned
 * into a data index.
 */
package app.video.detail.listeners

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.ui.group.videos.VideoAdapter

class VideoHolderClickListener(private val holder: BaseViewHolder, private val adapter: VideoAdapter) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val position: Int = holder.adapterPosition
        // -1 is RecyclerView.NO_POSITION, which the holder reports while it is not bound to a
        // position.
        if (position != -1) {
            // Subtracting the header count turns the adapter position into a data index. With one
            // header, position 3 becomes item 2.
            adapter.getOnItemClickListener()?.onItemClick(adapter, v, position - adapter.headerLayoutCount)
        }
    }
}
