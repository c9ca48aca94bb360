/*
 * Builds a seven-column grid of dates around the current month and lets the user pick today or one
 * of a few following days. init inflates the layout, attaches the adapter and then fills the data,
 * in that order, so the grid has its layout manager and adapter before setNewInstance runs. The
 * view and HealthCalendarAdapter share the data list and isSelectIndex. getCurrentData sets the
 * first selection, the click listener moves it, and getSelectData reads it back.
 */
package com.dorverio.worklibrary.widgets.healthinfo.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.worklibrary.R
import java.util.Calendar

class HealthCalendarView : FrameLayout {

    private val mAdapter = HealthCalendarAdapter()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }


    /**
     * Fills the grid with the trailing days of the previous month, the current month and the
     * leading days of the next month; today and up to six following days of this month are clickable.
     */
    private fun getCurrentData() {
        val list = mutableListOf<FullDay>()
        val calendar = Calendar.getInstance()
        val currentYear = calendar[Calendar.YEAR]
        val currentMonth = calendar[Calendar.MONTH] + 1
        val currentDay = calendar[Calendar.DAY_OF_MONTH]
        val lastMonth = SCDateUtils.prevMonth(currentYear, currentMonth)
        val nextMonth = SCDateUtils.nextMonth(currentYear, currentMonth)

        // Safe calls skip the header texts if the layout lacks these views.
        findViewById<MultiTextView>(R.id.tv_health_recommend_year)?.text =
            "${currentYear} ${StringResolver.getStringSafe(R.string.tr_unit_time_year)}"
        findViewById<MultiTextView>(R.id.tv_health_recommend_month)?.text =
            "${currentMonth} ${StringResolver.getStringSafe(R.string.tr_unit_time_month)}"

        val lastMonthDays =
            SCDateUtils.getDayCountOfMonth(lastMonth.year, lastMonth.month)
        val currentDayOfWeek =
            SCDateUtils.mapDayOfWeekInMonth(
                SCDateUtils.getDayOfWeekInMonth(currentYear, currentMonth),
                Calendar.MONDAY
            )
        val currentMonthDays =
            SCDateUtils.getDayCountOfMonth(currentYear, currentMonth)

        // currentDayOfWeek is used as the 1-based Monday-first column of the month's first day.
        // For example, if it is 3 and the previous month has 30 days, preOffset is 2, preStartDay
        // is 28, and cells 29 and 30 come first.
        val preOffset = currentDayOfWeek - 1
        val preStartDay = lastMonthDays - preOffset

        for (i in 1 until currentDayOfWeek) {
            list.add(FullDay(lastMonth.year, lastMonth.month, preStartDay + i))
        }
        for (i in 1..currentMonthDays) {
            list.add(FullDay(currentYear, currentMonth, i))
        }
        // This pads the grid to a full row. With preOffset 2 and 31 days, 33 % 7 = 5, so afterDay
        // is 2. When the cells already fill whole rows, the remainder is 0 and a full row of 7 is
        // added.
        var afterDay = 7 - (preOffset + currentMonthDays) % 7
        // Adds one more row when today is within six days of the month's end and the padding
        // leaves six or fewer cells after it. For a 30-day month on day 28 with afterDay 3, 2 + 3
        // = 5, so afterDay becomes 10.
        if (currentMonthDays - currentDay <= 6 && (currentMonthDays - currentDay + afterDay) <= 6) {
            afterDay += 7
        }
        for (i in 1..afterDay) {
            list.add(FullDay(nextMonth.year, nextMonth.month, i))
        }
        // This budget allows seven clickable cells: today plus up to six later days of the current
        // month. Near the month's end there are fewer, because cells from other months never match
        // currentMonth.
        var count = 7
        for (i in 0 until list.size) {
            if (list[i].month == currentMonth) {
                if (list[i].day == currentDay) {
                    count--
                    list[i].isCanClick = true
                    list[i].isSelect = true
                    // Today's cell becomes the first selection.
                    mAdapter.isSelectIndex = i
                } else if (count > 0 && list[i].day > currentDay) {
                    count--
                    list[i].isCanClick = true
                }
            }
        }

        mAdapter.setNewInstance(list)

    }


    private fun init() {
        inflate(context, R.layout.widgets_header_calendar, this)
        initRecycleView()
        getCurrentData()
    }

    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.rv_health_recommend_date)?.layoutManager =
            GridLayoutManager(context, 7)
        findViewById<RecyclerView>(R.id.rv_health_recommend_date)?.adapter = mAdapter
        // Taps on cells that are not clickable are ignored. Otherwise the old flag is cleared and
        // the index moves before the new flag is set, so exactly one cell keeps isSelect. A full
        // refresh redraws both the colour and the selected state.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.data[position].isCanClick) {
                mAdapter.data[mAdapter.isSelectIndex].isSelect = false
                mAdapter.isSelectIndex = position
                mAdapter.data[mAdapter.isSelectIndex].isSelect = true
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    fun getSelectData(): FullDay? {
        // Returns null instead of throwing when the index does not fall inside the data, for
        // example when the list is empty.
        return try {
            mAdapter.data[mAdapter.isSelectIndex]
        } catch (e: Exception) {
            null
        }
    }


}
