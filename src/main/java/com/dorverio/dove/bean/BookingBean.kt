/*
 * Mutable booking record holding a start time, cookbook fields and an optional diy step, all
 * defaulting to zero or null.
 */
package com.dorverio.dove.bean

data class BookingBean(
    var beginTime: Long = 0,
    var cookbookId: String? = null,
    var cookingType: String? = null,
    var cookName: String? = null,
    var diy: StepBean? = null,
) {
    override fun toString(): String {
        return "BookingBean(beginTime=$beginTime, cookbookId=$cookbookId, cookingType=$cookingType, cookName=$cookName, diy=$diy)"
    }
}
