/*
 * Binds each HealthRadioBean to one grid button, setting its title, background drawable and
 * selected state from the bean. The owning view edits the beans and isSelectPosition, then calls
 * notifyDataSetChanged so convert runs again.
 */
package com.dorverio.worklibrary.widgets.healthinfo

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.bean.HealthRadioBean

class HealthInfoRadioAdapter(data: MutableList<HealthRadioBean>) :
    BaseQuickAdapter<HealthRadioBean, BaseViewHolder>(R.layout.rv_item_health_info_radio, data) {

    /**
     * Read and written by the owning view; convert never reads it.
     */
    var isSelectPosition = 0  // 初始默认选中第一个


    override fun convert(holder: BaseViewHolder, item: HealthRadioBean) {
        holder.setText(R.id.btn_rv_item_health_radio, item.title)
                .setBackgroundResource(R.id.btn_rv_item_health_radio, item.mBackground)
        holder.getView<AppCompatTextView>(R.id.btn_rv_item_health_radio).isSelected = item.isSelect
    }

}
