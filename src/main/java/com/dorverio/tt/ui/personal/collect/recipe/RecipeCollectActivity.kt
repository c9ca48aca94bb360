/*
 * Lists the user's collected recipes by menu category, with a category indicator on top and a
 * searchable, pull-to-refresh, load-more list below. onCreate binds views to listener and observer
 * objects that are each given this activity, attaches observers to CategoryViewModel and
 * MyCollectModel, and then starts the category load. selectCategory, refreshList, recipeAdapter
 * and commonNavigator are public, so those objects can reach them. Choosing a category stores that
 * category's id as the collect model's collectType, reloads the list from the start and moves the
 * indicator to match.
 */
package com.dorverio.tt.ui.personal.collect.recipe

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.personal.collect.recipe.listeners.RecipeCategoryAdapter
import app.personal.collect.recipe.listeners.RecipeCollectAppendObserver
import app.personal.collect.recipe.listeners.RecipeCollectBackClickListener
import app.personal.collect.recipe.listeners.RecipeCollectDataObserver
import app.personal.collect.recipe.listeners.RecipeCollectFilterObserver
import app.personal.collect.recipe.listeners.RecipeCollectLoadListener
import app.personal.collect.recipe.listeners.RecipeCollectRefreshListener
import app.personal.collect.recipe.listeners.RecipeCollectStateObserver
import app.personal.collect.recipe.listeners.RecipeItemClickListener
import app.personal.collect.recipe.listeners.SearchClickListener
import app.personal.collect.recipe.listeners.SearchEditorActionListener
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.ui.group.user.RecipeAdapter
import com.dorverio.tt.viewmodel.CategoryViewModel
import com.dorverio.tt.viewmodel.MyCollectModel
import com.dorverio.worklibrary.widgets.RvLoadingView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class RecipeCollectActivity : BaseLoginActivity() {

    /** 我的收藏模型 */
    private val collectModel: MyCollectModel by viewModels()
    /** 分类模型 */
    private val categoryModel: CategoryViewModel by viewModels()
    /**
     * Both models come from viewModels(), so they are scoped to this activity and kept across
     * configuration changes.
     */
    fun getCategoryViewModel(): CategoryViewModel {
        return categoryModel
    }
    fun getCollectViewModel(): MyCollectModel {
        return collectModel
    }
    /** 顶部导航指示器 */
    val commonNavigator: CommonNavigator by lazy { CommonNavigator(this) }
    /** 收藏菜谱列表适配器 */
    val recipeAdapter: RecipeAdapter by lazy { RecipeAdapter() }

    /**
     * Passes isRefresh straight to queryCollectRecipes on the collect model.
     */
    fun refreshList(isRefresh: Boolean) {
        getCollectViewModel().queryCollectRecipes(isRefresh)
    }

    /** 当前菜单分类索引 */
    var selectedIndex: Int = -1

    /**
     * 切换分类项
     */
    fun selectCategory(newIndex: Int) {
        // selectedIndex starts at -1, so the first call with an index below the category count
        // passes this check. An index at or past the end is ignored, and so is a repeat of the
        // current index. For example, with 3 categories a call with 3 does nothing, and calling
        // with 1 twice reloads only once.
        if ((newIndex >= getCategoryViewModel().menuCategories.size) || selectedIndex == newIndex) return
        selectedIndex = newIndex
        // 查询新分类菜谱
        getCollectViewModel().apply {
            // collectType is set before the refresh so that the new query runs for the chosen
            // category's id.
            collectType = getCategoryViewModel().menuCategories[newIndex].id
            refreshList(true)
        }
        // 切换滑块位置
        findViewById<MagicIndicator>(R.id.magic_recipe_collect_indicator)?.navigator?.onPageSelected(newIndex)
        // onPageSelected marks the tab, and onPageScrolled with offset 0 snaps the indicator onto
        // that tab with no partial scroll.
        findViewById<MagicIndicator>(R.id.magic_recipe_collect_indicator)?.navigator?.onPageScrolled(newIndex, 0f, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558488)
        // 绑定控件
        findViewById<MultiTextView>(R.id.tv_title)?.text = StringResolver.getStringSafe(2131886648)
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(RecipeCollectBackClickListener(this))
        findViewById<AppCompatEditText>(R.id.et_search)?.apply {
            // Inside apply, this is the edit text, so the listener gets both the field and the
            // activity through the qualified this.
            setOnEditorActionListener(SearchEditorActionListener(this, this@RecipeCollectActivity))
        }
        findViewById<AppCompatImageView>(R.id.iv_search)?.setOnClickListener(SearchClickListener(this))

        // 初始化导航指示器
        commonNavigator.adapter = RecipeCategoryAdapter(this)
        // The adapter is set on the lazy navigator before the navigator is attached to the
        // indicator view.
        findViewById<MagicIndicator>(R.id.magic_recipe_collect_indicator)?.navigator = commonNavigator

        // 初始化适配器
        recipeAdapter.apply {
            // The adapter shows this RvLoadingView while the list has no items.
            setEmptyView(RvLoadingView(this@RecipeCollectActivity).also { emptyView ->
                emptyView.tag = 3 })
            animationEnable = true
            // Load-more and item clicks go to listener objects that hold this activity.
            loadMoreModule.setOnLoadMoreListener(RecipeCollectLoadListener(this@RecipeCollectActivity))
            setOnItemClickListener(RecipeItemClickListener(this@RecipeCollectActivity))
        }

        findViewById<RecyclerView>(R.id.rv_recipe_collect)?.apply {
            layoutManager = LinearLayoutManager(this@RecipeCollectActivity)
            adapter = recipeAdapter
        }
        findViewById<SwipeRefreshLayout>(R.id.srl_recipe_collect)?.setOnRefreshListener(RecipeCollectRefreshListener(this))

        // 绑定观察者
        getCategoryViewModel().menuLoadState.observe(this, RecipeCollectFilterObserver(this))
        getCollectViewModel().recipes.observe(this, RecipeCollectDataObserver(this))
        getCollectViewModel().moreRecipes.observe(this, RecipeCollectAppendObserver(this))
        // Each observer is tied to this activity's lifecycle, and all of them are attached before
        // loadMenuCategories runs below, so the category load state reaches
        // RecipeCollectFilterObserver.
        getCollectViewModel().loadState.observe(this, RecipeCollectStateObserver(this))

        // 加载菜谱分类
        CategoryViewModel.loadMenuCategories(getCategoryViewModel())
    }

    companion object {
        /** 默认页 */
        const val defaultPage: Int = 0
    }
}
