/*
 * Binds each CloudMenuBean into a vertical combo recipe row. The row shows the title, a brief from
 * AppUtils.workBrief, a portrait image loaded by Glide, an optional check box and a slanted label
 * chosen from freeStatus. convert reads the public fields selectionMode and selectedIds on every
 * bind, so a change to either only shows on rows bound after it.
 */
package com.dorverio.tt.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haozhang.lib.SlantedTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CloudMenuBean

/**
 * 组合菜谱列表Adapter
 */
class ComboRecipeAdapter : BaseQuickAdapter<CloudMenuBean, BaseViewHolder>(R.layout.list_item_combo_recipe_vertical) {

    // 是否选中模式
    var selectionMode = true
    var selectedCount = 0
    /**
     * convert sets each check box's isSelected from whether item.id is in this set, so adding or
     * removing an id changes that row on its next bind.
     */
    val selectedIds = HashSet<String>()

    override fun convert(holder: BaseViewHolder, item: CloudMenuBean) {
        holder.setText(R.id.tv_workTitle, item.defaultName)
        holder.setText(R.id.tv_time, AppUtils.workBrief(item))
        // DiskCacheStrategy.DATA keeps the retrieved source data on disk rather than a transformed
        // copy. The same drawable is shown while loading and on failure.
        Glide.with(context).load(item.portraitImageUrl)
            .placeholder(2131689555)
            .error(2131689555)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(holder.getView<ImageView>(com.luck.picture.lib.R.id.iv_image))
        if (selectionMode) {
            AppUtils.setGone(holder.getView<View>(R.id.checkBox), true)
            holder.getView<View>(R.id.checkBox).isSelected = !selectedIds.contains(item.id)
        } else {
            AppUtils.setGone(holder.getView<View>(R.id.checkBox), false)
        }
        val slLable = holder.getView<SlantedTextView>(R.id.sl_lable)
        // A freeStatus of 1 or 2 shows the label with a different string. Any other value, such as
        // 0, hides the label, which also clears a label left visible by a recycled row.
        when (item.freeStatus) {
            1 -> {
                slLable.visibility = View.VISIBLE
                slLable.setText(R.string.work_user)
            }
            2 -> {
                slLable.visibility = View.VISIBLE
                slLable.setText(R.string.work_vip)
            }
            else -> {
                slLable.visibility = View.GONE
            }
        }
    }

}
