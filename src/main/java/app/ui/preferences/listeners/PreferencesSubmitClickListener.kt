/*
 * Collects the user's choices from the three preference sections into a list of maps, each holding
 * an id and its selected ids. It serializes the list to a JSON string with fastjson and sends it,
 * together with the stored user id, through the view model's updatePreference in a coroutine.
 */
package app.ui.preferences.listeners

import android.view.View
import androidx.lifecycle.viewModelScope
import app.coroutine.handlers.PreferencesStatusErrorHandler
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoRadioView
import kotlinx.coroutines.launch

class PreferencesSubmitClickListener(
        private val activity: PreferencesActivity
) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.apply {
            val data = ArrayList<HashMap<String, Any>>()
            // A section adds an entry only when a load has set its id, and if its radio view is
            // missing, the entry holds the id without selectedIds. Entries keep the order taste,
            // cooking time, ingredient, so with only taste and ingredient loaded the list has two
            // maps.
            if (!tasteId.isNullOrEmpty()) {
                val map = HashMap<String, Any>()
                map["id"] = tasteId.toString()
                val oral = findViewById<HealthInfoRadioView>(R.id.rb_preferences_taste)
                if (oral != null) {
                    map["selectedIds"] = oral.getCheckTagList()
                }
                data.add(map)
            }
            if (!cookingTimeId.isNullOrEmpty()) {
                val map = HashMap<String, Any>()
                map["id"] = cookingTimeId.toString()
                val time = findViewById<HealthInfoRadioView>(R.id.rb_preferences_cooking_time)
                if (time != null) {
                    map["selectedIds"] = time.getCheckTagList()
                }
                data.add(map)
            }
            if (!ingredientId.isNullOrEmpty()) {
                val map = HashMap<String, Any>()
                map["id"] = ingredientId.toString()
                val ingredient = findViewById<HealthInfoRadioView>(R.id.rb_preferences_ingredients)
                if (ingredient != null) {
                    map["selectedIds"] = ingredient.getCheckTagList()
                }
                data.add(map)
            }
            val model = viewModel
            val body = JSON.toJSONString(data)
            // request parameters: current user id and the serialized preference list
            val params = HashMap<String, Any>()
            // A null from KvStore falls back to an empty string, so the map never holds null.
            params["id"] = KvStore.getString("userId", "") ?: ""
            params["preferenceConfig"] = body
            // Launching in viewModelScope ties the request to the view model's lifetime rather
            // than to this click, and PreferencesStatusErrorHandler is added to the coroutine
            // context.
            model.viewModelScope.launch(PreferencesStatusErrorHandler(model)) {
                model.updatePreference(params)
            }
        }
    }
}
