/*
 * When invoked, writes the chosen tag id and index into the activity, then reloads recipes from
 * page one.
 */
package com.dorverio.tt.ui.host.function.recipe

import com.dorverio.worklibrary.bean.HealthRadioBean

/*选中功效标签后按该标签重新加载菜谱*/
class ShowCategoryDialogCallback(private val activity: FunctionRecipeListActivity) :
    (HealthRadioBean, Int) -> Unit {
    override fun invoke(data: HealthRadioBean, new: Int) {
        activity.categoryTag = data.tag
        activity.selectedIndex = new
        activity.loadRecipes()
    }

}
