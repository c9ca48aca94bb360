package app.personal.listeners

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.util.KvStore
import app.util.StringResolver
import app.util.UserSession
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalFragment
import com.dorverio.worklibrary.bean.PersonInfoBean

/**
 * The user's profile as the server has it: shown in the Personal tab's header and copied into the
 * cached user info ("user_info"), which the header shows on the next refresh.
 */
class PersonInfoObserver(private val fragment: PersonalFragment) : Observer<PersonInfoBean?> {
    override fun onChanged(personInfo: PersonInfoBean?) {
        if (personInfo == null) return
        val view = fragment.view ?: return
        view.findViewById<MultiTextView>(R.id.tv_personal_name)?.text = personInfo.showNickname()
        // A null or empty signature shows the no_sign string, as refreshUserInfo does.
        view.findViewById<MultiTextView>(R.id.tv_personal_signature)?.text =
            if (personInfo.signature.isNullOrEmpty()) StringResolver.getStringSafe(R.string.no_sign) else personInfo.signature
        view.findViewById<AppCompatImageView>(R.id.iv_personal_head)?.let {
            Glide.with(fragment)
                .load(personInfo.avatar)
                .transform(CenterCrop(), CircleCrop())
                .placeholder(R.mipmap.head_default_before)
                .error(R.mipmap.head_default_before)
                .into(it)
        }
        UserSession.getUserBean()?.run {
            this.name = personInfo.name
            this.avatar = personInfo.avatar
            this.signature = personInfo.signature
            KvStore.putString("user_info", JSON.toJSONString(this))
        }
    }
}
