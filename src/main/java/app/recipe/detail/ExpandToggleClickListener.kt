/*
 * Toggles the tips and reviews texts between expanded and collapsed, and sets the label of the
 * more button to match.
 */
package app.recipe.detail

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.util.StringResolver
import com.jaldetra.common.widgets.FolderTextView
import com.dorverio.tt.R

/**
 * 切换小贴士与评价文本的展开/收起状态
 */
internal class ExpandToggleClickListener(
    private val foldTextView: FolderTextView,
    private val reviewsTextView: FolderTextView,
    private val moreTextView: AppCompatTextView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each foldable text flips its own state, and the label follows the last one flipped. When
        // both texts can fold, the reviews text decides the label. When neither can fold, the
        // label stays at more tips.
        var isExpanded = false
        if (foldTextView.isFoldable()) {
            isExpanded = !foldTextView.expand
            foldTextView.expand = isExpanded
        }
        if (reviewsTextView.isFoldable()) {
            isExpanded = !reviewsTextView.expand
            reviewsTextView.expand = isExpanded
        }
        if (isExpanded) {
            moreTextView.text = StringResolver.getStringSafe(R.string.less_tips)
        } else {
            moreTextView.text = StringResolver.getStringSafe(R.string.more_tips)
        }
    }
}
