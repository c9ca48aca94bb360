package com.dorverio.tt.utils

/**
 * The stages of an event (ActivityBean.status) and the label each shows; any other status reads as
 * ended.
 */
enum class ActivityStatus(val key: Int, val value: String) {
    PREPARE(0, "筹备中"),
    NOT_STARTED(1, "未开始"),
    ONGOING(2, "进行中"),
    ENDED(3, "已结束"),
}
