package app.widget

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.post.post.PostImageAdapter
import com.dorverio.tt.widget.NineGridChooseImage3

/**
 * Dragging a picture of the post grid: a copy of it (the grid's dragImage) follows the finger in
 * the overlay while the picture itself fades out and the delete area (the grid's parentGroup) shows.
 * Dropped on the delete area, the picture leaves the list; dropped anywhere else it stays where the
 * drag moved it. Either way the listener hears the end of the drag.
 */
class ItemDragListener(
    private val grid: NineGridChooseImage3,
    private val adapter: PostImageAdapter,
    private val listener: NineGridChooseImage3.DragStateListener,
) : OnItemDragListener {

    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        val image = viewHolder?.itemView?.findViewById<ImageView>(R.id.iv_image) ?: return
        grid.imageRemoved = false
        grid.overBottom = false
        image.getGlobalVisibleRect(grid.originRect)
        val overlay = IntArray(2)
        grid.overlayLayout.getLocationOnScreen(overlay)
        grid.originRect.offset(-overlay[0], -overlay[1])
        grid.dragImage.setImageDrawable(image.drawable)
        (grid.dragImage.parent as? ViewGroup)?.removeView(grid.dragImage)
        grid.overlayLayout.addView(
            grid.dragImage,
            FrameLayout.LayoutParams(grid.originRect.width(), grid.originRect.height())
        )
        grid.dragImage.x = grid.originRect.left.toFloat()
        grid.dragImage.y = grid.originRect.top.toFloat()
        image.alpha = 0f
        grid.parentGroup.visibility = View.VISIBLE
    }

    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder?,
        from: Int,
        target: RecyclerView.ViewHolder?,
        to: Int
    ) {
    }

    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        grid.parentGroup.visibility = View.GONE
        if (grid.imageRemoved) {
            // Dropped on the delete area: the copy is already gone from the overlay.
            if (pos in 0 until adapter.itemCount) adapter.removeAt(pos)
        } else {
            grid.overlayLayout.removeView(grid.dragImage)
            viewHolder?.itemView?.findViewById<ImageView>(R.id.iv_image)?.alpha = 1f
        }
        listener.onDragEnd()
    }
}
