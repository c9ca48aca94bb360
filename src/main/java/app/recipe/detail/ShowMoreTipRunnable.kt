/*
 * Hides the more button when the tips text cannot fold. When it can fold, the button is shown and
 * given a click listener built from the tips text and the button.
 */
package app.recipe.detail

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jaldetra.common.widgets.FolderTextView

/**
 * 根据小贴士文本是否可折叠，显示或隐藏"更多"按钮
 */
internal class ShowMoreTipRunnable(
    private val foldTextView: FolderTextView,
    private val moreTextView: AppCompatTextView,
) : Runnable {
    override fun run() {
        // 显示更多
        if (!foldTextView.isFoldable()) {
            moreTextView.visibility = View.GONE
        } else {
            moreTextView.visibility = View.VISIBLE
            // Each run that finds the text foldable sets a new listener, which replaces the
            // previous one.
            moreTextView.setOnClickListener(
                ExpandClickListener(
                    foldTextView,
                    moreTextView
                )
            )
        }
    }
}
