package app.profile.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.viewModelScope
import app.coroutine.handlers.ProfileFlagErrorHandlerB
import com.dorverio.dove.utils.AesUtil
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.profile.ProfileActivity
import com.dorverio.tt.viewmodel.ModifySignBlock
import kotlinx.coroutines.CoroutineExceptionHandler

class SignatureSaveClickListener(private val activity: ProfileActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		val viewModel = activity.getViewModel()
		val editText = activity.findViewById<AppCompatEditText>(R.id.tv_profile_content)
		// A missing view gives the string "null", because toString on a null Editable yields that.
		val content = editText?.text.toString()
		val params = HashMap<String, Any>()
		params["signature"] = content
		// no start mode given (mask 2), so the coroutine starts with the default one
		AesUtil.launch(
			viewModel.viewModelScope,
			ProfileFlagErrorHandlerB(CoroutineExceptionHandler.Key, viewModel),
			null,
			ModifySignBlock(content, viewModel, params, null),
			2,
			null
		)
	}
}
