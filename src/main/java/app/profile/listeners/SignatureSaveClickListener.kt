/*
 * Click handler that reads the signature field and launches a coroutine in the view model's scope
 * that calls modifySign. ProfileFlagErrorHandlerB, built from the view model, is added to that
 * coroutine's context.
 */
package app.profile.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.viewModelScope
import app.coroutine.handlers.ProfileFlagErrorHandlerB
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.profile.ProfileActivity
import kotlinx.coroutines.launch

class SignatureSaveClickListener(private val activity: ProfileActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		val viewModel = activity.viewModel
		val editText = activity.findViewById<AppCompatEditText>(R.id.tv_profile_content)
		val content = editText?.text.toString()
		// The same text goes to modifySign twice: as the content argument and inside this map
		// under "signature".
		val params = HashMap<String, Any>()
		params["signature"] = content
		// no start mode given, so the coroutine starts with the default one
		viewModel.viewModelScope.launch(ProfileFlagErrorHandlerB(viewModel)) {
			viewModel.modifySign(content, params)
		}
	}
}
