package app.personal.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.PersonalFragment
import com.dorverio.tt.ui.personal.wallet.WalletActivity

/**
 * "My purse": opens the wallet with its income total.
 */
class WalletClickListener(private val fragment: PersonalFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.requireActivity(), WalletActivity::class.java))
    }
}
