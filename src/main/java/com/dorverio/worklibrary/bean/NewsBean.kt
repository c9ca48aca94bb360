/*
 * Holds one news item's text, times and picture as nullable strings, plus its collect and like
 * state.
 */
package com.dorverio.worklibrary.bean

/**
 * Every property has a default, so an empty instance works; flags start false and counts zero.
 */
data class NewsBean(
    var id: String? = null,
    var title: String? = null,
    var content: String? = null,
    var description: String? = null,
    var createUser: String? = null,
    var publisher: String? = null,
    var publishedTime: String? = null,
    var updateTime: String? = null,
    var createTime: String? = null,
    var picture: String? = null,
    var collectState: Boolean = false,
    var collectCount: Int = 0,
    var likeState: Boolean = false,
    var likeCount: Int = 0
)
