/*
 * Toggles the collect state of the loaded recipe detail and does nothing while detail holds no
 * value.
 */
package app.recipe.detail

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorverio.tt.R
import androidx.lifecycle.lifecycleScope
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import kotlinx.coroutines.launch

class DetailCollectClickListener(private val activity: DetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            detailVm.detail.value?.let { detail ->
                val cb = findViewById<LinearLayoutCompat>(R.id.ll_collect)
                // The collect view's tag holds the current state. A missing view or a null tag
                // counts as false, so the first tap requests true. A tag of true sends false.
                val type = cb?.tag as Boolean? ?: false
                lifecycleScope.launch {
                    detailVm.doCollect(
                        state = type.not(),
                        map = hashMapOf("recipeId" to (detail.id ?: ""), "kitRecipeType" to detail.kitRecipeType),
                        onStatus = DoCollectResult(type.not())
                    )
                }
            }
        }
    }
}
