/*
 * Decides whether the shared "more" toggle is needed below two folding text views. It shows and
 * wires the toggle only when at least one of them has text that can fold.
 */
package app.recipe.detail

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jaldetra.common.widgets.FolderTextView

class TextFoldRunnable(
    private val foTextView: FolderTextView,
    private val reviewsTextView: FolderTextView,
    private val moreTextView: AppCompatTextView,
) : Runnable {
    override fun run() {
        // One foldable view is enough to show the toggle, and the listener it gets acts on both
        // views together.
        if (foTextView.canFold() || reviewsTextView.canFold()) {
            moreTextView.visibility = View.VISIBLE
            // A fresh listener replaces the earlier one each time this runs.
            moreTextView.setOnClickListener(
                ExpandToggleClickListener(
                    foTextView,
                    reviewsTextView,
                    moreTextView
                )
            )
        } else {
            // GONE rather than INVISIBLE, so the hidden toggle takes no layout space.
            moreTextView.visibility = View.GONE
        }
    }
}
