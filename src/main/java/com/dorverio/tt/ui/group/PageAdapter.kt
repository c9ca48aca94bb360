package com.dorverio.tt.ui.group

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager adapter over a fixed list of fragments: page i is fragments[i]. An activity's pager
 * (CreateActivity, ChangeTrendActivity) keeps its pages in the activity's fragment manager, a
 * fragment's pager (GroupFragment) in the fragment's child fragment manager.
 */
class PageAdapter : FragmentStateAdapter {

    private val fragments: List<Fragment>

    constructor(activity: FragmentActivity, fragments: List<Fragment>) : super(activity) {
        this.fragments = fragments
    }

    constructor(fragment: Fragment, fragments: List<Fragment>) : super(fragment) {
        this.fragments = fragments
    }

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
