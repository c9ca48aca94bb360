package com.dorverio.tt

import androidx.fragment.app.Fragment

/*
 * Join for MainActivity's home and personal tabs while their fragments (the home and personal areas'
 * screens) are not in the build yet: `HomeFragment()` makes the tab's fragment by its class name, and
 * `HomeFragment::class.java.simpleName` is the tag MainActivity finds it by. Once both fragments are
 * built, restore MainActivity's two imports (ui.host.home.HomeFragment, ui.personal.PersonalFragment)
 * and drop this file.
 */

object HomeFragment {
    operator fun invoke(): Fragment = tabFragment("com.dorverio.tt.ui.host.home.HomeFragment")
}

object PersonalFragment {
    operator fun invoke(): Fragment = tabFragment("com.dorverio.tt.ui.personal.PersonalFragment")
}

/** The tab's fragment, or an empty one while its class is not built. */
private fun tabFragment(name: String): Fragment = try {
    Class.forName(name).getDeclaredConstructor().newInstance() as Fragment
} catch (e: ClassNotFoundException) {
    Fragment()
}
