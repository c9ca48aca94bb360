package com.dorverio.tt

import androidx.fragment.app.Fragment

/*
 * Join for MainActivity's personal tab while its fragment (the personal area's screen) is not in the
 * build yet: `PersonalFragment()` makes the tab's fragment by its class name, and
 * `PersonalFragment::class.java.simpleName` is the tag MainActivity finds it by. Once the fragment is
 * built, restore MainActivity's import (ui.personal.PersonalFragment) and drop this file.
 */

object PersonalFragment {
    operator fun invoke(): Fragment = tabFragment("com.dorverio.tt.ui.personal.PersonalFragment")
}

/** The tab's fragment, or an empty one while its class is not built. */
private fun tabFragment(name: String): Fragment = try {
    Class.forName(name).getDeclaredConstructor().newInstance() as Fragment
} catch (e: ClassNotFoundException) {
    Fragment()
}
