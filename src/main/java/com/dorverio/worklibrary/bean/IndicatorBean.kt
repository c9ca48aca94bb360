package com.dorverio.worklibrary.bean

/**
 * One body indicator that has a trend chart: name is the tab's title, type picks its chart data.
 */
data class IndicatorBean(
    val name: String? = null,
    val type: String? = null
)
