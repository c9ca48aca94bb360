/*
 * Shows recipes for one efficacy category, configured from intent extras: title, category ids,
 * template type and slideshow group id. Template 1 shows a header group, and every other template
 * shows a banner and requests slideshow data. onCreate parses a stored tag list into
 * healthRadioList, wires listener and observer objects, attaches observers and only then starts
 * the second-category and slideshow loads. The listener objects each receive the activity, so its
 * public fields, getters, loadRecipes and selectTab are the state and calls they share.
 * loadRecipes always restarts at page 1 with the current category id and tag, and onDestroy
 * deletes the stored tag list.
 */
package com.dorverio.tt.ui.host.function.recipe

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import app.util.KvStore
import app.util.LogUtil
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.ui.host.function.BannerVideo
import com.dorverio.tt.viewmodel.CategoryViewModel
import com.dorverio.tt.viewmodel.RecipeViewModel
import com.dorverio.tt.viewmodel.SlideshowViewModel
import com.dorverio.worklibrary.bean.FunctionCategoryBean
import com.dorverio.worklibrary.bean.HealthRadioBean
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.youth.banner.indicator.CircleIndicator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.ui.recipe.list.listeners.BackClickListener
import app.ui.recipe.list.listeners.BannerDataObserver
import app.ui.recipe.list.listeners.CategoryClickListener
import app.ui.recipe.list.listeners.EmptyViewObserver
import app.ui.recipe.list.listeners.LoadMoreListener
import app.ui.recipe.list.listeners.PullRefreshListener
import app.ui.recipe.list.listeners.RecipeItemClickListener
import app.ui.recipe.list.listeners.RefreshStateObserver
import app.ui.recipe.list.listeners.SearchClickListener
import app.ui.recipe.list.listeners.TabNavigatorAdapter
import app.ui.recipe.list.listeners.TagListTypeReference
import app.ui.recipe.list.listeners.TipClickListener

/*
* 智能分类-功效列表菜谱
* */
@Suppress("SpellCheckingInspection")
class FunctionRecipeListActivity : BaseAppActivity() {
    /**
     * DEFAULT_TYPE is also the fallback when the intent carries no template type. Every type
     * except 1 loads slideshow data.
     */
    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**模板类型*/
    var templateType = DEFAULT_TYPE

    /**分类id*/
    var categoryIds: String? = null

    /**指定二级分类id*/
    var selectedCategoryId: String? = null

    /*轮播 图id*/
    var slideshowGroupId: String? = null


    /*健康的标签 id*/
    var categoryTag: String? = null

    /*标签列表的选中索引*/
    var selectedIndex = 0

    /*标签列表*/
    var healthRadioList = mutableListOf<HealthRadioBean>()

    /*智能分类*/
    @get:JvmName("categoryViewModelProperty")
    private val categoryViewModel: CategoryViewModel by viewModels()

    @get:JvmName("recipeViewModelProperty")
    private val recipeViewModel: RecipeViewModel by viewModels()

    @get:JvmName("slideshowViewModelProperty")
    private val slideshowViewModel: SlideshowViewModel by viewModels()

    /*顶部2级分类的标签*/
    @get:JvmName("commonNavigatorProperty")
    private val commonNavigator by lazy { CommonNavigator(this) }

    /**
     * Within this file the lazy adapter is first touched during banner setup, which runs only for
     * templates other than 1.
     */
    val imgBannerAdapter by lazy { ImgBannerAdapter() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_function_spmr)

        findViewById<AppCompatImageView>(R.id.iv_title_menu)?.visibility = View.VISIBLE
        // A missing title extra leaves the title empty, not null.
        findViewById<MultiTextView>(R.id.tv_title)?.text = intent?.getStringExtra("intent_title_name") ?:""

        categoryIds = intent?.getStringExtra("intent_category_ids")
        // The literal 0 fallback equals DEFAULT_TYPE, so a missing extra takes the banner branch.
        templateType =intent?.getIntExtra("intent_template_type", 0) ?:0
        // Template 1 shows the header group and hides the banner; every other value hides the
        // header and configures the banner with an adapter, a circle indicator and a gallery
        // effect.
        if (templateType == 1) {
            findViewById<Group>(R.id.group_function_recipe_list_head)?.visibility = View.VISIBLE
            findViewById<BannerVideo>(R.id.banner_function_recipe_list)?.visibility =View.GONE
        } else {
            findViewById<Group>(R.id.group_function_recipe_list_head)?.visibility = View.GONE
            findViewById<BannerVideo>(R.id.banner_function_recipe_list)?.visibility =View.VISIBLE
            /*轮播图id*/
            slideshowGroupId = intent?.getStringExtra("intent_slideshow_group_id")
            findViewById<BannerVideo>(R.id.banner_function_recipe_list)?.setAdapter(imgBannerAdapter)
            findViewById<BannerVideo>(R.id.banner_function_recipe_list)?.setIndicator(CircleIndicator(this))
            findViewById<BannerVideo>(R.id.banner_function_recipe_list)?.setBannerGalleryEffect(10,10)
        }

        //功效标签列
        var tag: List<FunctionCategoryBean.Tags>? = null
        // The list is read as JSON from KvStore key "function_tab_list". If parsing throws, the
        // error is logged and tag stays null.
        try {
            tag = JSON.parseObject(
                KvStore.getString(
                    "function_tab_list", ""
                ), TagListTypeReference()
            )
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, "FunctionTypeActivity", "解析功效列表失败" + (e.message ?: ""))
        }
        // A null tag skips this block, leaving healthRadioList as it was and categoryTag null. On
        // success the list is rebuilt: two stored tags A and B give [all, A, B], where the checked
        // "all" entry sits at index 0 and each stored tag sits at its own index plus one.
        tag?.let { it ->
            it
                .apply {
                    healthRadioList.clear()
                    val all = StringResolver.getStringSafe(R.string.tag_all)
                    /*添加显示全部*/
                    healthRadioList.add(HealthRadioBean(all,"",true,R.drawable.ic_function_check))
                    // The empty id matches the "all" entry's id, keeping categoryTag in step with
                    // selectedIndex 0.
                    categoryTag = ""/*id*/
                    selectedIndex = 0/*选中*/
                    for (i in this.indices) {
                        healthRadioList.add(HealthRadioBean(this[i].tagName, this[i].id,false,R.drawable.ic_function_check))
                    }
                }
        }
        /*返回按钮*/
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(BackClickListener(this))
        findViewById<AppCompatImageView>(R.id.iv_title_menu)?.setOnClickListener(SearchClickListener(this))
        findViewById<AppCompatImageView>(R.id.iv_function_recipe_list_pregnancy_tip)?.setOnClickListener(TipClickListener(this))
        findViewById<LinearLayoutCompat>(R.id.ll_function_recipe_list_efficacy)?.setOnClickListener(CategoryClickListener(this))

        /*显示标签*/
        getCommonNavigator().adapter = TabNavigatorAdapter(this)
        findViewById<MagicIndicator>(R.id.tab_function_recipe_list)?.navigator = getCommonNavigator()

        // The empty view and click, load-more and refresh listeners all go onto the adapter the
        // recipe view model returns.
        getRecipeViewModel().getFunctionAdapter().setEmptyView(RvLoadingView(this).apply { this.tag = 3 })
        findViewById<RecyclerView>(R.id.rv_function_recipe_list)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_function_recipe_list)?.adapter = getRecipeViewModel().getFunctionAdapter()
        getRecipeViewModel().getFunctionAdapter().setOnItemClickListener(RecipeItemClickListener(this))
        getRecipeViewModel().getFunctionAdapter().loadMoreModule.setOnLoadMoreListener(LoadMoreListener(this))
        findViewById<SwipeRefreshLayout>(R.id.srl_function_recipe_list)?.setOnRefreshListener(PullRefreshListener(this))


        /**智能分类 二级分类加载状态*/
        getCategoryViewModel().secondLoadState.observe(this, RefreshStateObserver(this))
        // These observers are attached before the two loads below start.
        getRecipeViewModel().functionRecipesLoaded.observe(this, EmptyViewObserver(this))
        /*轮播图*/
        getSlideshowViewModel().loadResult.observe(this,BannerDataObserver(this))

        /*智能分类 二级分类头*/
        getCategoryViewModel().loadSecondCategories(categoryIds ?: "")
        /*功效页图*/
        loadFunctionSlideshow()
    }


    fun getCommonNavigator(): CommonNavigator {
        return commonNavigator
    }

    fun getCategoryViewModel(): CategoryViewModel {
        return categoryViewModel
    }

    fun getRecipeViewModel(): RecipeViewModel {
        return recipeViewModel
    }

    fun getSlideshowViewModel():SlideshowViewModel{
        return slideshowViewModel
    }

    /*功效页图片*/
    fun loadFunctionSlideshow() {
        // Every template except 1 shows the banner, so only template 1 never requests slideshow
        // data. slideshowGroupId may be null when the extra was missing.
        if (templateType != 1) {
            getSlideshowViewModel().getFunctionSlideshow(slideshowGroupId ?: "")
        }
    }


    /*加载推荐菜谱*/
    fun loadRecipes() {
        // Resetting to page 1 makes every tab or tag switch start a fresh list. categoryIds,
        // selectedCategoryId and categoryTag can each be null here, for example categoryTag when
        // the tag list failed to parse.
        getRecipeViewModel().functionPage = 1
        getRecipeViewModel().getFunctionRecipesList(categoryIds, selectedCategoryId, categoryTag)
    }

    /*切换到指定的二级分类*/
    fun selectTab(index: Int) {
        // Only a different, in-range category triggers a reload. With three categories, index 1
        // whose id differs from the current one loads recipes; tapping the same tab again or
        // passing index 3 does nothing.
        if (index < getCategoryViewModel().secondCategories.size
            && selectedCategoryId != getCategoryViewModel().secondCategories[index].id
        ) {
            selectedCategoryId = getCategoryViewModel().secondCategories[index].id
            loadRecipes()
            /*更新所选中的 分类*/
            findViewById<MagicIndicator>(R.id.tab_function_recipe_list)?.navigator?.onPageSelected(index)
            // Both calls, with offset 0, move the indicator fully onto the chosen tab.
            findViewById<MagicIndicator>(R.id.tab_function_recipe_list)?.navigator?.onPageScrolled(index, 0f, 0)
        }
    }

    /**
     * The tag list stays in KvStore only while this screen lives, so the next opening parses only
     * a list stored after this one.
     */
    override fun onDestroy() {
        super.onDestroy()
        /*清楚数据*/
        KvStore.remove("function_tab_list")
    }
}
