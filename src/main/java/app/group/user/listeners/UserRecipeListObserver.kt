/*
 * Replaces the fragment's whole recipe list with each emitted list; a null emission is passed to
 * setList as it is.
 */
package app.group.user.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.user.UserRecipeFragment

class UserRecipeListObserver(private val fragment: UserRecipeFragment) : Observer<List<Any>> {
    override fun onChanged(it: List<Any>?) {
        fragment.recipeAdapter.setList(it)
    }
}
