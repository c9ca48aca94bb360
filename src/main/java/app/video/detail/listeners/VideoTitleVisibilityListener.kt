/*
 * Shows the row's title while the player reports UI state 0 and hides it for every other state.
 */
package app.video.detail.listeners

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.R
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener

class VideoTitleVisibilityListener(private val holder: BaseViewHolder) : GSYStateUiListener {
    override fun onStateChanged(state: Int) {
        if (state == 0) {
            holder.setVisible(R.id.tv_title, true)
        } else {
            // setGone removes the title from layout, so the row gives up its space instead of
            // keeping a blank gap.
            holder.setGone(R.id.tv_title, true)
        }
    }
}
