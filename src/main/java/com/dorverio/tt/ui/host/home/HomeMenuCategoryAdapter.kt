/*
 * Binds MenuCategoryBean rows: each row shows recipeCategoryName, and Glide loads an icon into
 * fold_icon. Items with itemType 1 take their icon from itemTypeUrl and leave ll_select as it is.
 * All other items use imageUrl and copy isSelect onto ll_select's selected state.
 */
package com.dorverio.tt.ui.host.home

import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.MenuCategoryBean

class HomeMenuCategoryAdapter protected constructor() :
    BaseQuickAdapter<MenuCategoryBean, BaseViewHolder>(0) {

    override fun convert(holder: BaseViewHolder, item: MenuCategoryBean) {
        holder.setText(R.id.recipe_name, item.recipeCategoryName)

        if (item.itemType == 1) {
            Glide.with(context).load(item.itemTypeUrl).into(holder.getView<ImageView>(R.id.fold_icon))
        } else {
            holder.getView<LinearLayoutCompat>(R.id.ll_select).isSelected =
                item.isSelect

            Glide.with(context).load(item.imageUrl)
                .into(holder.getView<ImageView>(R.id.fold_icon))
        }
    }
}
