/*
 * Describes a category node; childrenList is the only var, so child categories can be attached
 * after construction, and sort defaults to 0.
 */
package com.dorverio.worklibrary.bean.dto

data class CategoryDto(
    val description: String? = null,
    val groupName: String? = null,
    val id: String? = null,
    val imageUrl: String? = null,
    val kit2CategoryId: String? = null,
    var childrenList: List<CategoryDto>? = null,
    val parentId: String? = null,
    val showName: String? = null,
    val showType: Int? = null,
    val sort: Int = 0
)
