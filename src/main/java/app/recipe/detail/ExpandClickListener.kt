/*
 * Toggles a folding text view between expanded and folded. It then relabels the companion "more"
 * text so the label matches the state just set.
 */
package app.recipe.detail

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.util.StringResolver
import com.jaldetra.common.widgets.FolderTextView
import com.dorverio.tt.R

/**
 * 展开/收起点击事件
 */
class ExpandClickListener(
    private val foTextView: FolderTextView,
    private val moreTextView: AppCompatTextView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        foTextView.expand = !foTextView.expand
        // The flag is read after it is flipped, so an expanded view shows the up string and a
        // folded one shows down.
        if (foTextView.expand) {
            moreTextView.text = StringResolver.getStringSafe(R.string.up)
        } else {
            moreTextView.text = StringResolver.getStringSafe(R.string.down)
        }
    }
}
