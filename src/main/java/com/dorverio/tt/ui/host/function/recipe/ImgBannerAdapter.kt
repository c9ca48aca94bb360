package com.dorverio.tt.ui.host.function.recipe

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import b.e.a.b_2
import b.e.a.k.q.c.i_2
import b.e.a.k.q.c.w
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.SlideshowBean
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * The adapter starts with no data (null), so banner items must be supplied after construction.
 */
class ImgBannerAdapter : BannerAdapter<SlideshowBean, ImgBannerAdapter.ImgBannerHolder>(null) {
    /**
     * data may be null. The 10dp value is converted for the device, e.g. 30px at a density of 3.
     */
    override fun onBindView(holder: ImgBannerHolder, data: SlideshowBean?, position: Int, size: Int) {
        holder.run {
            b_2.f(itemView)
                .q(data?.picture)
                .u(
                    i_2(),
                    w(
                        AutoSizeUtils.dp2px(itemView.context,10f)))
                .j(R.mipmap.cc_default_img_1_1)
                .f(R.mipmap.cc_default_img_1_1)
                .C(imageView)
        }
    }

    /**
     * The holder is kept in the view's tag so it can be recovered from the view alone.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImgBannerHolder {
        val view = BannerUtils.getView(parent, R.layout.layout_function_recipe_list_header_banner)
        return ImgBannerHolder(view).apply {
            view.tag = this
        }
    }

    class ImgBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: AppCompatImageView = itemView.findViewById(R.id.iv_item_banner_img)

    }
}
