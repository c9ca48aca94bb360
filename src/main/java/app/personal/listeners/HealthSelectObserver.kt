package app.personal.listeners

import android.content.Intent
import androidx.lifecycle.Observer
import com.dorverio.tt.ui.personal.PersonalFragment
import com.dorverio.tt.ui.personal.health.tab.HealthTabActivity
import com.dorverio.worklibrary.bean.HealthSelectBean

/**
 * A health plan selection from ProfileViewModel.healthSelect: opens the plan types to continue
 * there.
 */
class HealthSelectObserver(private val fragment: PersonalFragment) : Observer<HealthSelectBean?> {
    override fun onChanged(select: HealthSelectBean?) {
        if (select == null) return
        val activity = fragment.activity ?: return
        fragment.startActivity(Intent(activity, HealthTabActivity::class.java))
    }
}
