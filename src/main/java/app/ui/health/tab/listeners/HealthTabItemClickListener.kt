/*
 * Handles a tap on a health tab item. The item is read by position from the activity's adapter;
 * plan type 2 opens the health plan screen, and any other type opens the pregnancy screen with the
 * item's details as extras.
 */
package app.ui.health.tab.listeners

import android.content.Intent
import android.view.View
import app.util.ActivityStack
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.personal.health.HealthPlanActivity
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity
import com.dorverio.tt.ui.personal.health.tab.HealthTabActivity
import com.dorverio.worklibrary.bean.HealthConfigBean

class HealthTabItemClickListener(
        private val activity: HealthTabActivity
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // Reads from activity.adapter, not the adapter argument. A bad position or an item
            // that is not a HealthConfigBean throws, the catch below swallows it, and the tap does
            // nothing.
            val item = activity.adapter.data[position] as HealthConfigBean
            if (item.planType == 2){
                // Hands both activity classes to ActivityStack, starts the plan screen, then
                // finishes this tab.
                ActivityStack.finishActivities(HealthPlanActivity::class.java, PregnancyListActivity::class.java)
                activity.startActivity(Intent(activity, HealthPlanActivity::class.java))
                activity.finish()
            }else{
                Intent(activity, PregnancyActivity::class.java).apply {
                    putExtra("recipeId", item.customCategoryFirstLevelId)
                    putExtra("recipeType", item.planType)
                    putExtra("recipeName", item.name)
                    activity.startActivity(this)
                }
            }
        } catch (_: Exception) {

        }
    }
}
