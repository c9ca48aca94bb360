/*
 * Fetches the whole category list with a default AllCategoryVo, unwraps it, and returns a filtered
 * copy in the same order.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapData
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.bean.vo.AllCategoryVo

internal suspend fun queryAllCategoryRequest(): List<CategoryDto> {
    val vb = api.getAllCategories(AllCategoryVo()).unwrapData()
    // 仅保留未设置 showType 或 showType 为 6 的分类
    return vb.filter { it.showType == null || it.showType == 6 }
}
