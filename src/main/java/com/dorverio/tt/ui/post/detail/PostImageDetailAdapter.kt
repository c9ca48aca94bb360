/*
 * Feeds image URLs to a banner and loads each page's image through AppContextHolder. A new list
 * replaces the shown one only when it is non-empty and its hash differs from the last one stored.
 */
package com.dorverio.tt.ui.post.detail

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import sdk.config.AppContextHolder
import com.dorverio.tt.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class PostImageDetailAdapter : BannerAdapter<String, PostImageDetailAdapter.PostImageHolder>(null) {

    /**
     * Hash of the last list shown. It is -1 until the first refresh, so the first non-empty list
     * with any other hash gets through.
     */
    var dataHash = -1
    override fun onBindView(holder: PostImageHolder, data: String, position: Int, size: Int) {
        AppContextHolder.loadImage(holder.imageView, data)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): PostImageHolder {
        val view =
            BannerUtils.getView(parent, 2131558582)
        val holder = PostImageHolder(view)
        // The holder is stored as the view's tag so it can be read back from the view later.
        view.tag = holder
        return holder
    }

    // Skips empty lists and lists equal to the shown one.
    fun refreshData(urls: List<String>) {
        if (urls.isNotEmpty()) {
            val hashCode = urls.hashCode()
            if (hashCode != dataHash) {
                dataHash = hashCode
                // Clears and refills the adapter's own list in place, then notifies that the whole
                // data set changed.
                mDatas.clear()
                mDatas.addAll(urls)
                notifyDataSetChanged()
            }
        }
    }

    class PostImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imageView: AppCompatImageView = itemView.findViewById(R.id.iv_banner)

    }

}
