/*
 * Identifies replies by circle id and parent id, both required.
 */
package com.dorverio.worklibrary.bean.vo

data class QueryReplyVo(val circleId: String, val parentId: String)
