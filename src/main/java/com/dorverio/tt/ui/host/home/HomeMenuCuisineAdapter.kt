/*
 * Binds each MultiCategory to an item_home_menu_cuisine row: the name goes into the text view and
 * Glide loads the picture into the image view.
 */
package com.dorverio.tt.ui.host.home

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.MultiCategory

class HomeMenuCuisineAdapter(data: MutableList<MultiCategory>) :
    BaseQuickAdapter<MultiCategory, BaseViewHolder>(R.layout.item_home_menu_cuisine, data) {

    override fun convert(holder: BaseViewHolder, item: MultiCategory) {
        holder.setText(R.id.tvMenuCuisineName, item.name)
        // A null or empty imgUrl falls back to the local resId, so a row always has some image
        // source to load.
        Glide.with(context).load(if (item.imgUrl.isNullOrEmpty()) item.resId else item.imgUrl).into(holder.getView<ImageView>(R.id.imgMenuCuisine))
    }


}
