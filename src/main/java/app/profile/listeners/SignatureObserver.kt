/*
 * Observer that sets the emitted string as the cached user's signature and saves the user info as
 * JSON under "user_info".
 */
package app.profile.listeners

import androidx.lifecycle.Observer
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.dorverio.tt.ui.personal.profile.ProfileActivity

class SignatureObserver(private val activity: ProfileActivity) : Observer<Any> {
	override fun onChanged(t: Any?) {
		val string = t as String?
		activity.userInfo?.apply {
			this.signature = string
			KvStore.putString("user_info", JSON.toJSONString(this))
		}
	}
}
