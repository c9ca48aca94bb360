/*
 * Finishes the held detail activity when the close button is clicked, which closes the detail
 * screen.
 */
package app.recipe.detail

import android.view.View
import com.dorverio.tt.ui.recipe.detail.DetailActivity

/**
 * DetailActivity 关闭按钮点击监听器
 */
internal class CloseClickListener(
    private val activity: DetailActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
