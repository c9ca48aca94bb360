package app.personal.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.personal.PersonalFragment
import com.dorverio.tt.ui.personal.collect.MyCollectActivity
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity
import com.dorverio.worklibrary.bean.PersonalBean

/**
 * The Personal tab's menu. Rows are told apart by their tag (PersonalViewModel's menu keys): the
 * health report row first loads the report, and HealthReportObserver opens the screen for it.
 */
class MenuItemClickListener(private val fragment: PersonalFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as PersonalBean
        when (item.tag) {
            "wdsc" -> fragment.startActivity(Intent(fragment.requireActivity(), MyCollectActivity::class.java))
            "jkbg" -> fragment.loadBodyDetail()
            "phsz" -> fragment.startActivity(Intent(fragment.requireActivity(), PreferencesActivity::class.java))
            "yjfk" -> fragment.startActivity(Intent(fragment.requireActivity(), FeedbackActivity::class.java))
        }
    }
}
