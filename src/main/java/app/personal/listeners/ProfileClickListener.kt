package app.personal.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.PersonalFragment
import com.dorverio.tt.ui.personal.profile.ProfileActivity

/**
 * The header (avatar, name and signature): opens the profile, where they are edited.
 */
class ProfileClickListener(private val fragment: PersonalFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.requireActivity(), ProfileActivity::class.java))
    }
}
