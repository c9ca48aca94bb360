/*
 * Wraps the player's backToNormal call as a Runnable so it can be posted or scheduled.
 */
package app.belremex.ui

import com.dorverio.tt.utils.MyPlayer

class PlayerBackToNormalTask(private val player: MyPlayer) : Runnable {
    override fun run() {
        player.backToNormal()
    }
}
