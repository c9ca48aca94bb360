package com.dorverio.tt.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.group.listeners.GroupCategoryClickListener
import app.group.listeners.GroupPagerAdapter
import app.group.listeners.GroupSearchClickListener
import app.util.StringResolver
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.activities.ActivitiesFragment
import com.dorverio.tt.ui.group.help.CookingTipsFragment
import com.dorverio.tt.ui.group.help.HelpFragment
import com.dorverio.tt.ui.group.news.RecommendFragment
import com.dorverio.tt.ui.group.user.UserRecipeFragment
import com.dorverio.tt.ui.group.videos.VideoFragment
import com.dorverio.tt.ui.post.group.PostGroupFragment
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.bean.UserCategory
import com.jaldetra.common.base.BaseFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus

/**
 * The community tab (MainActivity's tab_group): a MagicIndicator over a ViewPager2 of the
 * community pages (posts, user recipes, news, videos, activities, cooking tips, help), a search
 * button and the category picker of the user-recipe page. GroupPagerAdapter builds one title per
 * entry of tabTitles, GroupPageSwitchClickListener turns the pager, GroupCategoryClickListener
 * opens CategoryPopup on selectedCategoryId and userCategories.
 */
class GroupFragment : BaseFragment() {

    /** The page titles, one per page in fragments. */
    val tabTitles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    /** The category the user-recipe page shows; null until one is picked ("-1" is uncategorized). */
    var selectedCategoryId: String? = null

    /** The categories offered under the "-1" entry that CategoryPopup always puts first. */
    val userCategories = ArrayList<UserCategory>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_group, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabTitles.clear()
        fragments.clear()
        addPage(R.string.group_tab_post, PostGroupFragment())
        addPage(R.string.group_tab_recipe, UserRecipeFragment())
        addPage(R.string.group_tab_news, RecommendFragment())
        addPage(R.string.group_tab_video, VideoFragment())
        addPage(R.string.group_tab_activity, ActivitiesFragment())
        addPage(R.string.group_tab_tips, CookingTipsFragment())
        addPage(R.string.group_tab_help, HelpFragment())

        val pager = view.findViewById<ViewPager2>(R.id.vp_group)
        val indicator = view.findViewById<MagicIndicator>(R.id.mg_group)
        pager.adapter = PageAdapter(this, fragments)
        indicator.navigator = CommonNavigator(requireContext()).apply {
            adapter = GroupPagerAdapter(this@GroupFragment)
        }
        // The tab strip follows the pager.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        })

        view.findViewById<AppCompatImageView>(R.id.iv_search)
            ?.setOnClickListener(GroupSearchClickListener(this))
        view.findViewById<AppCompatTextView>(R.id.tv_category)
            ?.setOnClickListener(GroupCategoryClickListener(this))
    }

    private fun addPage(title: Int, page: Fragment) {
        tabTitles.add(StringResolver.getStringSafe(title))
        fragments.add(page)
    }
}

/**
 * CategoryPopup's onSelect for GroupFragment: remembers the picked category, shows its name and
 * asks the user-recipe page to reload with it (MsgEvent 131073; "-1" clears the filter there).
 */
class `GroupFragment$showCategoryDialog$1`(private val fragment: GroupFragment) : (UserCategory) -> Unit {
    override fun invoke(category: UserCategory) {
        fragment.selectedCategoryId = category.id
        fragment.view?.findViewById<AppCompatTextView>(R.id.tv_category)?.text = category.recipeCategoryName
        EventBus.getDefault().post(MsgEvent(131073, category.id))
    }
}
