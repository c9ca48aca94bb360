package app.personal.listeners

import android.content.Intent
import android.view.View
import app.util.KvStore
import com.dorverio.tt.ui.personal.PersonalFragment
import com.dorverio.tt.ui.web.WebActivity

/**
 * "Member centre": opens the member centre page (isMember=1, no recipe) for the logged-in user.
 * Whether the user is a member, and buying membership, is the page's business; nothing is granted
 * here.
 */
class MemberCenterClickListener(private val fragment: PersonalFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = String.format(
            "https://h5.app.example/cloudKit_h5/#/subPages/pages/memberCenter/memberCenter?isMember=1&user_id=%1\$s&token_type=%2\$s&refresh_token=%3\$s",
            KvStore.getString("userId", "") ?: "",
            KvStore.getString("tokenType", "").toString(),
            KvStore.getString("refreshToken", "").toString()
        )
        val intent = Intent(fragment.requireActivity(), WebActivity::class.java)
        intent.putExtra("intent_web_url", url)
        fragment.startActivity(intent)
    }
}
