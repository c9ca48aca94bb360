/*
 * Holds one activity's details as nullable strings, with like and collect flags and counts kept
 * mutable so they can be updated in place.
 */
package com.dorverio.worklibrary.bean

/**
 * Every parameter has a default, so ActivityBean() builds an empty instance whose status reads -1.
 */
data class ActivityBean(
        var id: String? = null,
        var userId: String? = null,
        var status: Int = -1,
        var title: String? = null,
        var content: String? = null,
        var site: String? = null,
        var publisher: String? = null,
        var createTime: String? = null,
        var beginTime: String? = null,
        var endTime: String? = null,
        var picture: String? = null,

        var collectState: Boolean = false,
        var collectCount: Int = 0,
        var likeState: Boolean = false,
        var likeCount: Int = 0
)
