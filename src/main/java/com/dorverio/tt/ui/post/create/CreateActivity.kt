/*
 * Shows the signed-in user's posts split by review status in four tabs over a ViewPager2, with
 * each page a PostStatusFragment for one status code. A button opens post creation through its
 * listener. TabLayoutMediator links tab selection with paging once both views are set up.
 */
package com.dorverio.tt.ui.post.create

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.post.listener.CreateActivityOpenPostListener
import app.post.listener.CreateTabConfigStrategy
import app.post.listener.CreateTabSelectedListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.ui.group.PageAdapter
import com.dorverio.worklibrary.widgets.TitleView

class CreateActivity : BaseLoginActivity() {

    companion object{
        //0:草稿箱 1：未通过 2：审核中 3：已上架
        const val DEFAULT_TAB = 0;
    }
    /**
     * The title at index i labels the fragment at index i, so both lists must keep the same order:
     * listed (3), under review (2), rejected (1), drafts (0).
     */
    val tabTitles = listOf("已上架","审核中","未通过","草稿箱")
    private val fragments = mutableListOf<Fragment>(
        PostStatusFragment.newInstance(3),
        PostStatusFragment.newInstance(2),
        PostStatusFragment.newInstance(1),
        PostStatusFragment.newInstance(0),
            )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create)
        findViewById<TitleView>(R.id.tt_title)?.init("我的创作"){
            finish()
        }
        findViewById<Button>(R.id.bt_create)?.setOnClickListener(CreateActivityOpenPostListener(this))

        // 为标签布局指定标题和填充
        findViewById<TabLayout>(R.id.tab_layout)?.run {
            for (title in tabTitles){
                val tab = newTab().setText(title).setTag(title)
                tab.view.isLongClickable = false
                addTab(tab)
            }
            addOnTabSelectedListener(CreateTabSelectedListener())
        }
        findViewById<ViewPager2>(R.id.view_pager)?.run {
            isUserInputEnabled = true
            val pageAdapter = PageAdapter(this@CreateActivity, fragments)
            adapter = pageAdapter
            // Keeps one neighbouring page on each side alive, so adjacent status lists are not
            // rebuilt on every swipe.
            offscreenPageLimit = 1
        }
        // Must run after the pager's adapter is set, because attach reads that adapter to build
        // tabs through the config strategy.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tab_layout),
            findViewById<ViewPager2>(R.id.view_pager),
            CreateTabConfigStrategy(this)
        ).attach();
    }


}
