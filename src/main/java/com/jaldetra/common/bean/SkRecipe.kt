/*
 * Holds only a nullable total count, which stays null unless set.
 */
package com.jaldetra.common.bean

data class SkRecipe(
    var total: Int? = null
)
