package b.n.b.l.d.userrecipe

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.user.UserRecipeFragment

class UserRecipeReloadListener(private val fragment: UserRecipeFragment) : h_2 {
    override fun a() {
        // Passes false, unlike the swipe refresh, which passes true.
        fragment.recipeViewModel.loadRecipes(false)
    }
}
