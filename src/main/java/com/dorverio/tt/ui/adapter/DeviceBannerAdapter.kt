/*
 * Feeds a banner widget with BannerDto images. setData replaces the adapter's list, onCreateHolder
 * inflates item_device_banner, and onBindView loads each picture with Glide, center-cropped with
 * 10 dp rounded corners. setData skips the refresh when the new list hashes the same as the last
 * accepted one, so pushing equal data again does not redraw the banner.
 */
package com.dorverio.tt.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.dto.BannerDto
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import me.jessyan.autosize.utils.AutoSizeUtils

class DeviceBannerAdapter : BannerAdapter<BannerDto, DeviceBannerAdapter.BannerDtoHolder>(null) {

    /**
     * Holds the hash of the last list accepted by setData, or -1 before any list has been set.
     */
    private var dataHash = -1

    class BannerDtoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: AppCompatImageView = itemView.findViewById(R.id.iv_item_banner_img)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataArr: List<BannerDto>?) {
        // A null or empty list leaves the current banners in place instead of clearing them.
        if (dataArr == null || dataArr.isEmpty()) {
            return
        }

        // A List hashCode combines its elements' hashes in order, so a list with the same items in
        // the same order returns early here.
        val hashCode = dataArr.hashCode()
        if (hashCode == dataHash) {
            return
        }

        this.dataHash = hashCode
        this.mDatas.clear()
        this.mDatas.addAll(dataArr)
        notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerDtoHolder {
        val layoutView = BannerUtils.getView(parent, R.layout.item_device_banner)
        val tag = BannerDtoHolder(layoutView)
        // The holder is also stored as the view's tag, so code that holds only the view can reach
        // it.
        layoutView.tag = tag
        return tag
    }

    override fun onBindView(holder: BannerDtoHolder, data: BannerDto, position: Int, size: Int) {
        // AutoSizeUtils converts the 10 dp corner radius to pixels for this view's context, and
        // the logos drawable is shown while loading and on error.
        Glide.with(holder.itemView)
            .load(data.picture)
            .transform(CenterCrop(), RoundedCorners(AutoSizeUtils.dp2px(holder.itemView.context, 10f)))
            .placeholder(R.drawable.logos)
            .error(R.drawable.logos)
            .into(holder.imageView)
    }
}
