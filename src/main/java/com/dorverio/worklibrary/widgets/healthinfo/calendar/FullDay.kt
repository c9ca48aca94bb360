package com.dorverio.worklibrary.widgets.healthinfo.calendar

/**
 * One cell of the health calendar: a date (month 1-12) and whether it can be picked and is
 * picked.
 */
class FullDay(val year: Int, val month: Int, val day: Int) {
    var isCanClick = false
    var isSelect = false
}
