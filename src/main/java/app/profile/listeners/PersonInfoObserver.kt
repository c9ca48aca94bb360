/*
 * Observer that takes a PersonInfoBean and fills the profile screen with its signature, nickname,
 * ID and avatar. It then copies those fields into the activity's cached user info and saves that
 * object as JSON under "user_info" in KvStore.
 */
package app.profile.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import app.util.KvStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.alibaba.fastjson.JSON
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.profile.ProfileActivity
import com.dorverio.worklibrary.bean.PersonInfoBean
import com.dorverio.worklibrary.widgets.HeaderItemView

class PersonInfoObserver(private val activity: ProfileActivity) : Observer<Any> {
	override fun onChanged(t: Any?) {
		val personInfo = t as PersonInfoBean
		activity.findViewById<AppCompatEditText>(R.id.tv_profile_content)?.run {
			setText(personInfo.signature)
		}
		// Both rows use the child id item_value, so each lookup is scoped to its own row view to
		// reach the right one.
		activity.findViewById<View>(R.id.tv_profile_name)
			?.findViewById<MultiTextView>(R.id.item_value)
			?.text = personInfo.showNickname()
		activity.findViewById<View>(R.id.tv_profile_ID)
			?.findViewById<MultiTextView>(R.id.item_value)
			?.text = personInfo.id
		activity.findViewById<HeaderItemView>(R.id.tv_profile_header)?.avatarView?.let {
			// The avatar is center-cropped, then circle-cropped, and the same drawable is shown
			// while loading and on failure.
			Glide.with(activity)
				.load(personInfo.avatar)
				.transform(CenterCrop(), CircleCrop())
				.placeholder(2131689514)
				.error(2131689514)
				.into(it)
		}
		// When userInfo is null this block is skipped, so nothing is saved.
		activity.userInfo?.run {
			this.name = personInfo.name
			this.user_id = personInfo.id
			this.avatar = personInfo.avatar
			this.signature = personInfo.signature
			KvStore.putString("user_info", JSON.toJSONString(this))
		}
	}
}
