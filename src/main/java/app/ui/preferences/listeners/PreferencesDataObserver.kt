/*
 * Fills the preferences screen once loading succeeds. Each preference group from the view model is
 * matched by its type to one of three sections, and that section stores the group id on the
 * activity, shows the group name, rebuilds its tag list and pushes the list to its radio view.
 * Types 0, 1 and 2 are taste, cooking time and ingredient, and other types are skipped. A false
 * value leaves the screen untouched.
 */
package app.ui.preferences.listeners

import androidx.lifecycle.Observer
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoRadioView

class PreferencesDataObserver(
        private val activity: PreferencesActivity
) : Observer<Any> {

    override fun onChanged(t: Any?) {
        // A null or non-Boolean value makes this cast throw.
        val isLoadSuccess = t as Boolean
        if (isLoadSuccess) {
            activity.viewModel.preferences.forEach {
                when (it.type) {
                    0 -> {
                        activity.tasteId = it.id
                        val taste = activity.findViewById<MultiTextView>(R.id.tv_preferences_taste)
                        taste?.text = it.name
                        // Clearing before adding keeps a repeated load from duplicating tags. The
                        // activity rebuilds the list from the group's labels and selected ids.
                        activity.tasteTags.apply {
                            clear()
                            addAll(activity.buildTagList(it.labelList, it.selectedIds))
                        }
                        val oral = activity.findViewById<HealthInfoRadioView>(R.id.rb_preferences_taste)
                        // A missing view skips only the widget update, and the id and tag list
                        // above are still stored. An isMultiSelect of 1 sets both checkModel and
                        // setMustOnt to true, and any other value, such as 0, sets both to false.
                        if (oral != null) {
                            oral.checkModel = it.isMultiSelect == 1
                            oral.setMustOnt(it.isMultiSelect == 1)
                            oral.setNewList(activity.tasteTags)
                        }
                    }
                    1 -> {
                        activity.cookingTimeId = it.id
                        val time = activity.findViewById<MultiTextView>(R.id.tv_preferences_cooking_time)
                        time?.text = it.name
                        activity.cookingTimeTags.apply {
                            clear()
                            addAll(activity.buildTagList(it.labelList, it.selectedIds))
                        }
                        val timeView = activity.findViewById<HealthInfoRadioView>(R.id.rb_preferences_cooking_time)
                        if (timeView != null) {
                            timeView.checkModel = it.isMultiSelect == 1
                            timeView.setMustOnt(it.isMultiSelect == 1)
                            timeView.setNewList(activity.cookingTimeTags)
                        }
                    }
                    2 -> {
                        activity.ingredientId = it.id
                        val ingredient = activity.findViewById<MultiTextView>(R.id.tv_preferences_ingredient)
                        ingredient?.text = it.name
                        activity.ingredientTags.apply {
                            clear()
                            addAll(activity.buildTagList(it.labelList, it.selectedIds))
                        }
                        val ingredientView = activity.findViewById<HealthInfoRadioView>(R.id.rb_preferences_ingredients)
                        if (ingredientView != null) {
                            ingredientView.checkModel = it.isMultiSelect == 1
                            ingredientView.setMustOnt(it.isMultiSelect == 1)
                            ingredientView.setNewList(activity.ingredientTags)
                        }
                    }
                }
            }
        }
    }
}
