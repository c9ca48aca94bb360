/*
 * Fetches the custom family combo list, unwrapped into a plain list by AppUtils.resultList.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.ComboDto

suspend fun queryCustomFamilyComboListImpl(): List<ComboDto> {
    return AppUtils.resultList(RecipeRepo.api.queryCustomFamilyComboList())
}
