/*
 * Observes a list of PostDto and appends each delivered batch to the fragment's adapter, keeping
 * the rows already shown.
 */
package app.post.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.post.create.PostStatusFragment
import com.dorverio.worklibrary.bean.dto.PostDto

class PostStatusAppendObserver(private val fragment: PostStatusFragment) : Observer<List<PostDto>> {

    override
    fun onChanged(dataList: List<PostDto>) {
        // addData appends rather than replaces, so each delivered list must hold only new items.
        fragment.postAdapter.addData(dataList)
    }
}
