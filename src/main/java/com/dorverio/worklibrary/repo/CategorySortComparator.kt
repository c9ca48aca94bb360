/*
 * Orders categories by ascending sort value, and compareValues ranks null before any value.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.worklibrary.bean.dto.CategoryDto

internal class CategorySortComparator : Comparator<CategoryDto> {
    override fun compare(o1: CategoryDto, o2: CategoryDto): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
