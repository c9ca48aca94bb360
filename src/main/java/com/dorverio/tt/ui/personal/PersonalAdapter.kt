package com.dorverio.tt.ui.personal

import android.widget.ImageView
import b.e.a.b_2
import b.e.a.k.o.i_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.PersonalBean

class PersonalAdapter(data: MutableList<PersonalBean>) : BaseQuickAdapter<PersonalBean, BaseViewHolder>(R.layout.layout_personal_item, data) {

    /**
     * Holders are recycled, so the title and the image must both be set on every bind, or a row
     * keeps the previous item's values.
     */
    override fun convert(holder: BaseViewHolder, item: PersonalBean) {
        holder.setText(R.id.tv_item_title, item.title)
        b_2.e(context).o(item.headImg)
            .e(i_2.a)
            .C(holder.getView<ImageView>(R.id.iv_item))
    }

}
