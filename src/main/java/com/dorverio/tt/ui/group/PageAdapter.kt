package com.dorverio.tt.ui.group

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager adapter over a fixed list of fragments: page i is fragments[i]; a page the pager dropped
 * comes back as a new fragment of its class and arguments, put in its place in the list. An
 * activity's pager (CreateActivity, ChangeTrendActivity) keeps its pages in the activity's
 * fragment manager, a fragment's pager (GroupFragment) in the fragment's child fragment manager.
 */
class PageAdapter : FragmentStateAdapter {

    private val fragments: MutableList<Fragment>

    constructor(activity: FragmentActivity, fragments: MutableList<Fragment>) : super(activity) {
        this.fragments = fragments
    }

    constructor(fragment: Fragment, fragments: MutableList<Fragment>) : super(fragment) {
        this.fragments = fragments
    }

    override fun getItemCount() = fragments.size

    /** The pages handed out once: the pager asks again only for a page it dropped. */
    private val made = HashSet<Int>()

    override fun createFragment(position: Int): Fragment {
        if (!made.add(position))
            fragments[position] = fragments[position].let { it.javaClass.newInstance().apply { arguments = it.arguments } }
        return fragments[position]
    }
}
