/*
 * Forwards bottom-navigation selections to the activity's tab switching.
 */
package app.tts

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorverio.tt.MainActivity

/**
 * Navigation listener
 */
class NavigationListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        activity.selectTab(item)
        // Returning true makes the navigation view show the item as selected.
        return true
    }
}
