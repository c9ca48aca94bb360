/*
 * Appends each list emitted by the observed LiveData to the fragment's post adapter, extending the
 * current items instead of replacing them.
 */
package app.post.group.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.post.group.PostGroupFragment
import com.dorverio.worklibrary.bean.dto.PostDto

class AddDataObserver(private val fragment: PostGroupFragment) : Observer<List<PostDto>> {
    override fun onChanged(list: List<PostDto>) {
        fragment.apply {
            postAdapter.addData(list)
        }
    }
}
