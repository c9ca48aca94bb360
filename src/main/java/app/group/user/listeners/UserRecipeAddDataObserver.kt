/*
 * Appends each list the observed LiveData emits to the end of the fragment's recipe adapter,
 * keeping the rows already shown.
 */
package app.group.user.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.user.UserRecipeFragment

class UserRecipeAddDataObserver(private val fragment: UserRecipeFragment) : Observer<List<Any>> {
    override fun onChanged(it: List<Any>) {
        fragment.recipeAdapter.addData(it)
    }
}
