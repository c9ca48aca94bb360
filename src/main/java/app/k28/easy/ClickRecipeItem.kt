/*
 * Intent sent when a recipe row is tapped; it carries that row's bean.
 */
package app.k28.easy

import com.dorverio.worklibrary.bean.CloudMenuBean

data class ClickRecipeItem(
    val item: CloudMenuBean
) : EasyIntent
