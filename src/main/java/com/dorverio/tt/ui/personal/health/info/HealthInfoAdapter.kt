/*
 * Binds one health-indicator row per item. convert casts each item to HealthInfoBean2Analysis,
 * picks an icon from the exact title, shows value plus unit, and passes the ranges and the value
 * to the custom ProgressBar. The index where typeArray matches the item's type also selects the
 * color image, taken from ProgressBarColorManager. Both click listeners get this adapter, the
 * arrow view and the bar. toggleArrow stores the open or closed state in the arrow's tag, not in
 * the item.
 */
package com.dorverio.tt.ui.personal.health.info

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.health.info.view.CollapseItemClickListener
import app.health.info.view.ExpandItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.HealthInfoBean2Analysis
import com.dorverio.worklibrary.widgets.ProgressBar
import com.dorverio.worklibrary.widgets.ProgressBarColorManager

/**
 * Items are typed as Any, but convert accepts only HealthInfoBean2Analysis. LoadMoreModule turns
 * on the library's load-more support.
 */
class HealthInfoAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(2131558722),
    LoadMoreModule {

    /**
     * Row views are recycled, so every view state set here must be set for every item, or a
     * previous item's state shows through.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {

        val ivHealthType = holder.getView<ImageView>(R.id.iv_health_type)
        val ivOpenHealthType = holder.getView<ImageView>(R.id.iv_open_health_type)
        val tvTitle = holder.getView<TextView>(com.luck.picture.lib.R.id.tv_title)
        val tvTotalValues = holder.getView<TextView>(R.id.tv_total_values)
        val tvBottomUnit = holder.getView<TextView>(R.id.tv_bottom_unit)
        val healthProgressBar = holder.getView<ProgressBar>(R.id.health_progress_bar)
        val llOpenCase = holder.getView<ImageView>(R.id.ll_open_case)

        // Any other item type throws ClassCastException here, so only this type may be added to
        // the adapter.
        val da = item as HealthInfoBean2Analysis

        // Icons match exact title text; a title not listed shows no icon.
        when (da.title) {
            "体年龄" -> ivHealthType.setImageResource(2131231060)
            "BMI" -> ivHealthType.setImageResource(2131231059)
            "骨量" -> ivHealthType.setImageResource(2131231062)
            "蛋白质" -> ivHealthType.setImageResource(2131231071)
            "内脏脂肪等级" -> ivHealthType.setImageResource(2131231073)
            "体重" -> ivHealthType.setImageResource(2131231075)
            "基础代谢" -> ivHealthType.setImageResource(2131231058)
            "肌肉量" -> ivHealthType.setImageResource(2131231070)
            "脂肪量" -> ivHealthType.setImageResource(2131231066)
            "心率" -> ivHealthType.setImageResource(2131231069)
            "体水分" -> ivHealthType.setImageResource(2131231074)
            "去脂体重" -> ivHealthType.setImageResource(2131231065)
            "骨骼肌率" -> ivHealthType.setImageResource(2131231063)
            "体脂率" -> ivHealthType.setImageResource(2131231061)
            "皮下脂肪率" -> ivHealthType.setImageResource(2131231072)
            "心脏指数" -> ivHealthType.setImageResource(2131231068)
            else -> ivHealthType.setImageDrawable(null)
        }


        // Both arrays must be non-empty. INVISIBLE keeps the space the views take, so the row
        // layout does not shift.
        if (da.typeArray.isNotEmpty() && da.scopeArray.isNotEmpty()) {
            ivOpenHealthType.visibility = View.VISIBLE
            tvTotalValues.visibility = View.VISIBLE
        } else {
            ivOpenHealthType.visibility = View.INVISIBLE
            tvTotalValues.visibility = View.INVISIBLE
        }

        tvTitle.text = da.title

        // For example, num "23.5" and unit "%" give "23.5%". num "" and unit "kg" give "kg". Only
        // when both are empty is "0" shown.
        val resultStr = da.num + da.unit
        if (resultStr.isEmpty()) {
            tvBottomUnit.text = "0"
        } else {
            tvBottomUnit.text = resultStr
        }

        // An empty num counts as zero; otherwise num must parse as a float, or toFloat throws
        // NumberFormatException.
        healthProgressBar.setData(
            da.typeArray,
            da.scopeArray,
            if (da.num.isEmpty()) 0f else da.num.toFloat(),
            da.desc,
            da.type,
            da.title
        )
        tvTotalValues.text = da.type
        // The first index whose type equals da.type picks the color at that same index. For
        // example, with typeArray ["low","normal","high"] and type "normal", i is 1 and colors[1]
        // is used. colors needs an entry at that index. With no match, the image is not changed.
        for (i in da.typeArray.indices) {
            if (da.typeArray[i] == da.type) {
                val colors = ProgressBarColorManager.getColors(da.title)
                if (colors != null) {

                    ivOpenHealthType.setImageResource(
                        ProgressBarColorManager.getImageResource1(
                            colors[i]
                        )
                    )
                }
                break
            }
        }

        // The arrow and bar views are passed to the listener, so open state travels with the
        // recycled views, not with the data item.
        llOpenCase.setOnClickListener(
            CollapseItemClickListener(
                this,
                llOpenCase,
                healthProgressBar
            )
        )

        tvBottomUnit.setOnClickListener(
            ExpandItemClickListener(
                this,
                llOpenCase,
                healthProgressBar
            )
        )
    }

    /**
     * 展开收起箭头。
     */
    fun toggleArrow(arrow: ImageView, progressBar: ProgressBar) {
        // A null tag means closed. The first call sets one image, tags the arrow 1 and shows the
        // bar. The next call sets the other image, clears the tag and sets the bar to GONE, which
        // also removes its space from the layout.
        if (arrow.tag == null) {
            arrow.setImageResource(2131231032)
            arrow.tag = 1
            progressBar.visibility = View.VISIBLE
        } else {
            arrow.setImageResource(2131231029)
            arrow.tag = null
            progressBar.visibility = View.GONE
        }
    }
}
