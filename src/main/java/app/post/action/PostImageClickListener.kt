/*
 * Click handler for one post-image cell; only the add tile reacts, by calling back into the
 * adapter.
 */
package app.post.action

import android.view.View
import com.dorverio.tt.ui.post.post.PostImageAdapter
import com.dorverio.worklibrary.bean.item.ItemPostImage

class PostImageClickListener(private val item: ItemPostImage, private val adapter: PostImageAdapter) : View.OnClickListener {

    /**
     * Taps on items of any other type are ignored.
     */
    override fun onClick(v: View?) {
        /*
        item.type == 0          添加
         */
        if (item.type == 0) {
            adapter.onAddClickCallback()
        }
    }

}
