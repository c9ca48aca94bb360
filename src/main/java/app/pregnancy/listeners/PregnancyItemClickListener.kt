/*
 * Handles taps on the pregnancy category list by opening a recipe list for the chosen category.
 * First it asks ActivityStack to finish HealthTabActivity, HealthPlanActivity and
 * PregnancyListActivity screens. Then it starts a new PregnancyListActivity and finishes this
 * activity. The new list ends up as the only one of these screens this step leaves in place. An
 * exception at any step is logged and not rethrown, so steps already done stay done.
 */
package app.pregnancy.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.HealthPlanActivity
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity
import com.dorverio.tt.ui.personal.health.tab.HealthTabActivity
import com.dorverio.worklibrary.bean.FunctionCategoryBean
import app.util.ActivityStack

class PregnancyItemClickListener(private val activity: PregnancyActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            //关闭所有历史界面
            ActivityStack.finishActivities(
                HealthTabActivity::class.java,
                HealthPlanActivity::class.java,
                PregnancyListActivity::class.java
            )
            // The row is read from the activity's own adapter, not the adapter argument.
            val item: FunctionCategoryBean =
                activity.adapter.getItem(position) as FunctionCategoryBean
            val intent =  Intent(activity, PregnancyListActivity::class.java).apply {
                // The current screen's title is passed along. If the title view is missing, the
                // safe call gives null, and toString turns it into the text "null".
                putExtra("recipeName",activity.findViewById<MultiTextView>(R.id.tv_title)?.text.toString())
                putExtra("recipeId",item.id)
            }
            activity.startActivity(intent)
            // Finishing after the start call keeps this screen from remaining beneath the new
            // list.
            activity.finish()
        } catch (e: Exception) {
            LogUtils.e("PregnancyAdapter","item click error ", e.message.toString())
        }
    }
}
