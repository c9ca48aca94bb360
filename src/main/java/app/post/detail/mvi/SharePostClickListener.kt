/*
 * Starts sharing the loaded post on click, running the share action as a coroutine in the view
 * model's scope.
 */
package app.post.detail.mvi

import android.view.View
import androidx.lifecycle.viewModelScope
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.tt.ui.post.detail.SharePostAction
import kotlinx.coroutines.launch

internal class SharePostClickListener(private val activity: PostDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val vm = activity.getViewModel()
        val post = vm.postDetail
        // Clicks before the details load do nothing; viewModelScope lets the share outlive a
        // configuration change.
        if (post != null) {
            vm.viewModelScope.launch {
                SharePostAction(post).invoke(this)
            }
        }
    }
}
