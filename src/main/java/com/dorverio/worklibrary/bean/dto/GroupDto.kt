/*
 * Holds one group's fields as an immutable value whose properties are all nullable and default to
 * null.
 */
package com.dorverio.worklibrary.bean.dto

/**
 * Equality and copy cover all nine properties, so two instances made with no arguments are equal.
 */
data class GroupDto(
    val description: String? = null,
    val deviceModelId: String? = null,
    val groupName: String? = null,
    val id: String? = null,
    val isDeleted: Int? = null,
    val showType: Int? = null,
    val status: Int? = null,
    val type: String? = null,
    val updateTime: String? = null
)
