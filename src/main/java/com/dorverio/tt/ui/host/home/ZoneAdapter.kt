/*
 * Binds ZoneBean items to item_home_zone rows. Each image gets a fixed 200dp height and a width of
 * 64% of the screen, both computed once per adapter. The first row is padded differently from the
 * rest, and Glide loads imageResId with a default placeholder.
 */
package com.dorverio.tt.ui.host.home

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import sdk.config.AppContextHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.ZoneBean

class ZoneAdapter(data: MutableList<ZoneBean>) :
    BaseQuickAdapter<ZoneBean, BaseViewHolder>(R.layout.item_home_zone, data) {

    /**
     * Converted to pixels once, when the adapter is built, and reused for every row.
     */
    private val imageHeight: Int = AppContextHolder.dp2px(200.0f)

    /**
     * Read from the default display's metrics when the adapter is created. On a 1080-pixel-wide
     * screen this gives 1080 * .64 = 691.2, which convert truncates to 691. Being a val, it keeps
     * that value even if the screen width later changes.
     */
    private val imageWidth: Double = AppContextHolder.application()
        .getSystemService(Context.WINDOW_SERVICE).let { windowManager ->
            (windowManager as WindowManager)
                .run {
                    DisplayMetrics().let { metrics ->
                        defaultDisplay.getMetrics(metrics)
                        metrics.widthPixels * .64
                    }
                }
        }

    override fun convert(holder: BaseViewHolder, item: ZoneBean) {
        val image = holder.getView<ImageView>(R.id.imgZone)
        val containerZone = holder.getView<ConstraintLayout>(R.id.cl_zone)

        // The existing params object is changed in place. Assigning it back to the view afterwards
        // is what makes the view request a new layout with the new size.
        val layoutParams = image.layoutParams.apply {
            height = imageHeight
            width = imageWidth.toInt()
        }
        // Row 0 puts its 15-unit gap on the right and every other row puts it on the left.
        // setPadding takes raw pixels, not dp.
        if (holder.adapterPosition == 0) {
            containerZone.setPadding(0, (5), 15, (5))
        } else {
            containerZone.setPadding(15, (5), 0, (5))
        }
        image.layoutParams = layoutParams
        Glide.with(context)
            .load(item.imageResId)
            .placeholder(R.drawable.common_image_default)
            .error(R.drawable.common_image_default)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(image)
    }

}
