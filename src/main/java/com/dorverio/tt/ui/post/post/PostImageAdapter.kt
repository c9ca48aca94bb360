/*
 * Shows post media items as a reorderable list, where items of type 0 appear as an add button and
 * every other item appears as a thumbnail. New lists arrive through updateImages, which skips
 * setList when the list hash matches the previous call. convert then binds each row by type,
 * loading a video file, URL or local file through AppContextHolder.
 */
package com.dorverio.tt.ui.post.post

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.post.action.PostImageClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.item.ItemPostImage
import com.luck.picture.lib.R as PictureR
import com.chad.library.adapter.base.module.DraggableModule
import sdk.config.AppContextHolder

class PostImageAdapter(
    onAddClick: () -> Unit
) : BaseQuickAdapter<ItemPostImage, BaseViewHolder>(R.layout.view_post_image), DraggableModule {

    /**
     * Kept as a property so code outside the constructor can reach it, since the adapter itself
     * never invokes it.
     */
    val onAddClickCallback: () -> Unit = onAddClick

    /**
     * Starts at -1 so the first update normally differs and loads the list.
     */
    private var lastDataHash = -1

    fun isAddItem(position: Int): Boolean {
        return getItem(position).type == 0
    }

    /** Replaces the list only when its hash differs from the last one set. */
    fun updateImages(images: List<ItemPostImage>?) {
        // A null list hashes to 0, so repeated null updates after the first are skipped.
        val newHash = images.hashCode()
        if (newHash != lastDataHash) {
            lastDataHash = newHash
            setList(images)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ItemPostImage) {
        val imageView = holder.getView<AppCompatImageView>(PictureR.id.iv_image)
        val imageAddView = holder.getView<AppCompatImageView>(R.id.iv_add)

        // Type 0 rows show only the add view and get the click listener, while other rows show
        // only the image view.
        if (item.type == 0) {
            imageAddView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            imageAddView.setOnClickListener(PostImageClickListener(item,this))
        } else {
            imageView.visibility = View.VISIBLE
            imageAddView.visibility = View.GONE

            when (item.type) {
                0 -> AppContextHolder.loadImage(imageView, R.drawable.p_cover_bg)
                2 -> AppContextHolder.loadImage(imageView, item.videoFile)
                3 -> AppContextHolder.loadImage(imageView, item.imageUrl)
                else -> AppContextHolder.loadImage(imageView, item.imageFile)
            }
        }
        // Set on every bind, so a recycled view always starts fully opaque.
        imageView.alpha = 1F
    }

}
