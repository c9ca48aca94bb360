/*
 * Feeds the function page banner with one rounded image per slideshow entry. onCreateHolder
 * inflates each page layout into a holder that keeps its image view. onBindView then loads that
 * entry's picture URL into the image view with Glide. The adapter is built with null data, so its
 * items have to be supplied later.
 */
package com.dorverio.tt.ui.host.function.recipe

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.SlideshowBean
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import me.jessyan.autosize.utils.AutoSizeUtils

class ImgBannerAdapter : BannerAdapter<SlideshowBean, ImgBannerAdapter.ImgBannerHolder>(null) {
    override fun onBindView(holder: ImgBannerHolder, data: SlideshowBean?, position: Int, size: Int) {
        holder.run {
            // A null data item or picture becomes a null Glide model, which shows the error image
            // configured below.
            Glide.with(itemView)
                .load(data?.picture)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        AutoSizeUtils.dp2px(itemView.context,10f)))
                .placeholder(R.mipmap.cc_default_img_1_1)
                .error(R.mipmap.cc_default_img_1_1)
                .into(imageView)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImgBannerHolder {
        val view = BannerUtils.getView(parent, R.layout.layout_function_recipe_list_header_banner)
        return ImgBannerHolder(view).apply {
            // The holder is also stored in the view's tag, so code holding only the view can reach
            // its holder.
            view.tag = this
        }
    }

    class ImgBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: AppCompatImageView = itemView.findViewById(R.id.iv_item_banner_img)

    }
}
