package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.bean.vo.ShowTypeVo

suspend fun queryK29ShowListImpl(): List<CategoryDto> {
    // Only showType = 3 is set; other ShowTypeVo fields keep their defaults.
    val show = ShowTypeVo(showType = 3)
    return AppUtils.resultList(RecipeRepo.api.queryK29ShowList(show))
}
