/*
 * Click handler that switches the activity's detail player into full-screen window mode, passing
 * the activity as context and both flags as true.
 */
package app.recipe.detail

import android.view.View
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.utils.MyPlayer

class DetailFullscreenClickListener(private val activity: DetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            val player = findViewById<MyPlayer>(R.id.detail_player)
            player.startWindowFullscreen(this, true, true)
        }
    }
}
