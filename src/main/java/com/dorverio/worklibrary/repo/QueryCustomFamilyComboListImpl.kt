package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AesUtil
import com.dorverio.worklibrary.bean.dto.ComboDto

suspend fun queryCustomFamilyComboListImpl(): List<ComboDto> {
    // Sends no parameters and returns the list unsorted, in received order.
    return AesUtil.aesDataList(RecipeRepo.api.queryCustomFamilyComboList())
}
