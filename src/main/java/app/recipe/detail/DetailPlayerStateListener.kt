/*
 * Adjusts the detail screen when the player state changes: the title and the player's bottom
 * padding are toggled together, and one state releases the player.
 */
package app.recipe.detail

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import sdk.config.AppContextHolder
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.utils.MyPlayer

class DetailPlayerStateListener(private val activity: DetailActivity) : GSYStateUiListener {
    override fun onStateChanged(state: Int) {
        activity.apply {
            when (state) {
                0 -> {
                    findViewById<AppCompatTextView>(R.id.tv_title)?.visibility = View.VISIBLE
                    findViewById<MyPlayer>(R.id.detail_player)?.setPadding(0, 0, 0, 0)
                }
                // Only releases the player; the title and padding keep whatever the previous state
                // set.
                6 -> {
                    findViewById<MyPlayer>(R.id.detail_player)?.currentPlayer?.release()
                }
                else -> {
                    // Every other state hides the title but keeps its space, and reserves 40 dp
                    // below the player, converted to pixels by AppContextHolder.dp.
                    findViewById<AppCompatTextView>(R.id.tv_title)?.visibility = View.INVISIBLE
                    findViewById<MyPlayer>(R.id.detail_player)?.setPadding(
                        0,
                        0,
                        0,
                        AppContextHolder.dp(40.0F)
                    )
                }
            }
        }
    }
}
