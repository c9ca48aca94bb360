/*
 * Fetches categories for the query object, sorted by CategorySortComparator.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.bean.vo.QueryCategoryVo

suspend fun queryCategoryByParentImpl(vo: QueryCategoryVo): List<CategoryDto> {
    // sortedWith returns a new sorted list instead of sorting in place.
    return AppUtils.resultList(RecipeRepo.api.queryCategoryByParent(vo)).sortedWith(CategorySortComparator())
}
