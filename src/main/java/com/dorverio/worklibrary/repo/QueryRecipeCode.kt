/*
 * Submits vo through addVoiceCommandRecipe and returns vo's own code as text.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrap
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.vo.QueryCodeVo

/**
 * 查询菜谱，获取code
 */
suspend fun queryRecipeCode(vo: QueryCodeVo): String {
    val res =  RecipeRepo.api.addVoiceCommandRecipe(vo).unwrap()
    // A false result throws HttpErr(-1000) instead of returning the code.
    if (!res) throw HttpErr(-1000, "生成口令失败")
    return vo.code.toString()
}
