/*
 * Comment-creation request; parentId defaults to an empty string, not null.
 */
package com.dorverio.worklibrary.bean.vo

data class AddCommentVo(
    private val circleId: String? = null,
    private val parentId: String = "",
    private val content: String? = null,
)
