/*
 * Hosts one NewsFragment under a white transparent status bar with dark icons, a title from a
 * string resource and a back button wired to NewsCollectBackClickListener. The fragment's loadMore
 * flag is set first, and then FragmentStackManager places the fragment in cl_acts_content. The
 * manager's stack is cleared when the activity is destroyed.
 */
package com.dorverio.tt.ui.personal.collect.news

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.fragment.transition.FragmentStackManager
import app.personal.collect.news.listeners.NewsCollectBackClickListener
import app.util.StatusBarHelper
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.ui.group.news.NewsFragment

class NewsCollectActivity : BaseLoginActivity() {

    /** 当前切换器 */
    private val switcher: FragmentStackManager = FragmentStackManager()

    /** 资讯列表fragment */
    private val newsFragment: NewsFragment = NewsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558445)
        StatusBarHelper.Holder.instance.let { helper ->
            helper.activity = this
            helper.statusBarColor = ContextCompat.getColor(this, com.luck.picture.lib.R.color.white)
            // The color is assigned before setupTransparentStatusBar runs, so the setup uses white
            // and not a value left on the Holder instance by another screen.
            helper.setupTransparentStatusBar()
            helper.activity = this
            helper.setStatusBarDarkMode(true)
        }
        findViewById<MultiTextView>(R.id.tv_title).text = StringResolver.getStringSafe(2131886647)
        findViewById<AppCompatImageView>(R.id.iv_title_back).setOnClickListener(NewsCollectBackClickListener(this))
        // Set before showFragment, so the flag is already in place when the fragment is added.
        newsFragment.loadMore = true
        switcher.showFragment(supportFragmentManager, R.id.cl_acts_content, newsFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown and empties the stack that this activity's own manager
        // built in onCreate.
        switcher.clearStack()
    }

    companion object {
        const val defaultPage = 0
    }
}
