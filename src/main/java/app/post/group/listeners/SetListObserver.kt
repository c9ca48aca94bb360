/*
 * Replaces the post adapter's whole list with each emitted value, unlike AddDataObserver, which
 * appends; null is passed straight through.
 */
package app.post.group.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.post.group.PostGroupFragment
import com.dorverio.worklibrary.bean.dto.PostDto

class SetListObserver(private val fragment: PostGroupFragment) : Observer<List<PostDto>?> {
    override fun onChanged(list: List<PostDto>?) {
        fragment.apply {
            postAdapter.setList(list)
        }
    }
}
