/*
 * Supplies the host screen's three tab titles and the three fragments shown under them, all
 * created once when the ViewModel is built.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import app.util.StringResolver
import com.dorverio.tt.ui.host.family.FamilyRecipeFragment
import com.dorverio.tt.ui.host.function.FunctionRecipeFragment
import com.dorverio.tt.ui.host.recommend.RecommendRecipeFragment

class HostViewModel(application: Application) : AndroidViewModel(application) {

    // Tab titles from raw string resource ids
    val tabTitles = arrayListOf(
        StringResolver.getStringSafe(2131886610),
        StringResolver.getStringSafe(2131886609),
        StringResolver.getStringSafe(2131886611)
    )

    /**
     * Index-aligned with tabTitles, so position i's title labels fragments[i]; reordering one list
     * requires reordering the other.
     */
    val fragments = mutableListOf<Fragment>(
        RecommendRecipeFragment(),
        FamilyRecipeFragment(),
        FunctionRecipeFragment()
    )
}
