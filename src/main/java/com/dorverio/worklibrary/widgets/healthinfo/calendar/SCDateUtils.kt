package com.dorverio.worklibrary.widgets.healthinfo.calendar

import java.util.Calendar

/**
 * Month arithmetic for the health calendar. Months run 1-12; days of the week use the
 * Calendar.SUNDAY..Calendar.SATURDAY values.
 */
object SCDateUtils {

    class YearMonth(val year: Int, val month: Int)

    fun prevMonth(year: Int, month: Int): YearMonth =
        if (month == 1) YearMonth(year - 1, 12) else YearMonth(year, month - 1)

    fun nextMonth(year: Int, month: Int): YearMonth =
        if (month == 12) YearMonth(year + 1, 1) else YearMonth(year, month + 1)

    fun getDayCountOfMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** The day of the week on which the month starts. */
    fun getDayOfWeekInMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * The 1-based column of dayOfWeek in a week that starts on weekStart: with weekStart MONDAY,
     * Monday is 1 and Sunday 7.
     */
    fun mapDayOfWeekInMonth(dayOfWeek: Int, weekStart: Int): Int =
        (dayOfWeek - weekStart + 7) % 7 + 1
}
