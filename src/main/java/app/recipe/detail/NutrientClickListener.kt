/*
 * Opens the nutrient screen when a nutrient row is tapped. It passes that row's data along as a
 * JSON string.
 */
package app.recipe.detail

import android.content.Intent
import android.view.View
import app.util.JsonUtils
import com.dorverio.tt.ui.recipe.detail.MultiAdapter
import com.dorverio.tt.ui.recipe.detail.NutrientActivity
import com.dorverio.worklibrary.bean.MultiNutrient

/**
 * 点击营养项跳转到 [NutrientActivity]
 */
class NutrientClickListener(
    private val adapter: MultiAdapter,
    private val item: MultiNutrient
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The adapter's context both builds the intent and starts the activity.
        val intent = Intent(adapter.context, NutrientActivity::class.java)
        // The receiving screen must parse this extra back from JSON under the same
        // "INTENT_NUTRIENT" key.
        intent.putExtra("INTENT_NUTRIENT", JsonUtils.toJsonString(item.data))
        adapter.context.startActivity(intent)
    }
}
