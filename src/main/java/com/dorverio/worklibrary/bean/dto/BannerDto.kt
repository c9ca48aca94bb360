/*
 * Describes one banner entry; isDeleted is the only field without a default, so every construction
 * must pass it.
 */
package com.dorverio.worklibrary.bean.dto

data class BannerDto(
    val display: Boolean? = null,
    val externalId: String? = null,
    val groupId: String? = null,
    val id: String? = null,
    val isDeleted: Int,
    val picture: String? = null,
    val pictureName: String? = null,
    val remark: String? = null,
    val sort: Int? = null,
    val status: Int? = null
)
