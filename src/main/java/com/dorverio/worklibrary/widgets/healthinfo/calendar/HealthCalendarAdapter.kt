/*
 * Binds each FullDay of the calendar grid to one text cell from rv_item_health_calendar and shows
 * its day number. The text colour comes from the adapter's isSelectIndex and the day's isCanClick
 * flag. The cell's selected state follows item.isSelect. The owning view keeps the index and the
 * flags in step before it asks for a redraw.
 */
package com.dorverio.worklibrary.widgets.healthinfo.calendar

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.worklibrary.R

class HealthCalendarAdapter : BaseQuickAdapter<FullDay, BaseViewHolder>(R.layout.rv_item_health_calendar) {

    /**
     * Position of the highlighted cell, compared against each holder's binding position; it stays
     * 0 until the owning view sets it.
     */
    var isSelectIndex = 0
    override fun convert(holder: BaseViewHolder, item: FullDay) {
        holder.setText(R.id.btn_rv_item_health_calendar, item.day.toString())
            .setTextColor(
                R.id.btn_rv_item_health_calendar,
                if (isSelectIndex == holder.bindingAdapterPosition) {
                    ContextCompat.getColor(context, R.color.white)
                } else {
                    if (item.isCanClick) {
                        ContextCompat.getColor(context, R.color.m_health_black_333)
                    } else {
                        ContextCompat.getColor(context, R.color.m_content_999)
                    }
                })


        holder.getView<AppCompatTextView>(R.id.btn_rv_item_health_calendar).isSelected = item.isSelect

    }
}
