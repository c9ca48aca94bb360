/*
 * Code request with recipe ids; the default code is random, 100000 to 989999, drawn per instance.
 */
package com.dorverio.worklibrary.bean.vo

import kotlin.random.Random

data class QueryCodeVo(
    val code: Int=Random.nextInt(890000) + 100000,
    val recipeIdList: List<String> = listOf()
)
