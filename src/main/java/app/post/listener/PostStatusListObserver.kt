/*
 * Observes a full list of PostDto and replaces the adapter's contents with it, logging the list
 * size on each update.
 */
package app.post.listener

import android.util.Log
import androidx.lifecycle.Observer
import com.dorverio.tt.ui.post.create.PostStatusFragment
import com.dorverio.worklibrary.bean.dto.PostDto

class PostStatusListObserver(private val fragment: PostStatusFragment) : Observer<List<PostDto>> {

    override
    fun onChanged(dataList: List<PostDto>) {
        Log.d("LogX", "initViewModel 111 ${dataList.size}")
        // setList replaces the existing rows, unlike the append observer that adds to them.
        fragment.postAdapter.setList(dataList)
    }
}
