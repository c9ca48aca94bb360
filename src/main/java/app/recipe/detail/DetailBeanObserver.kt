/*
 * Renders one recipe detail record onto DetailActivity each time the observed value changes. It
 * fills the header texts, rebuilds the sectioned list and its tabs, and rebinds the tab strip to
 * the list. It then requests comments and shows either the intro video or a cover image. Every
 * field is read either from the top-level record or from the first multiLanguageRelations entry,
 * chosen once from kitRecipeType. Sections are appended to one MultiBean list in a fixed order,
 * and each section with content first registers a tab pointing at the position its title will
 * take. The only state kept between calls is lastBinder, so the listeners attached by the previous
 * run can be detached before new ones are added.
 */
package app.recipe.detail

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.jaldetra.common.widgets.MultiTextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.utils.MyPlayer
import com.dorverio.worklibrary.bean.CloudMenuDetailBean
import com.dorverio.worklibrary.bean.MultiBean
import com.dorverio.worklibrary.bean.MultiButton
import com.dorverio.worklibrary.bean.MultiExpert
import com.dorverio.worklibrary.bean.MultiFitting
import com.dorverio.worklibrary.bean.MultiIngredient
import com.dorverio.worklibrary.bean.MultiLock
import com.dorverio.worklibrary.bean.MultiNutrient
import com.dorverio.worklibrary.bean.MultiStep
import com.dorverio.worklibrary.bean.MultiTip
import com.dorverio.worklibrary.bean.NutrientBean
import com.dorverio.worklibrary.bean.RecipeEnumsBean
import com.dorverio.worklibrary.widgets.ShowMoreTextView
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import app.belremex.ui.wrapInParentheses
import app.belremex.ui.TabRecyclerBinder
import com.blankj.utilcode.util.LogUtils
import sdk.config.AppContextHolder
import app.util.KvStore
import app.util.LogUtil
import app.util.StringResolver

/**
 * 菜品详情数据观察者
 * 
 * 功能：
 * 1. 更新详情页标题、作者、介绍等基本信息
 * 2. 构建营养、食材、配件、步骤等列表数据
 * 3. 设置视频或图片封面
 * 4. 配置 Tab 导航
 */
class DetailBeanObserver(val activity: DetailActivity) : Observer<CloudMenuDetailBean?> {

    /**
     * Binder from the previous onChanged call. It is kept so its scroll, tab and adapter listeners
     * can be removed before a new binder attaches; otherwise each emission would stack another set
     * of listeners on the same views.
     */
    private var lastBinder: TabRecyclerBinder? = null

    /**
     * Runs on every emission, and a null value leaves the screen untouched. The items and tabs are
     * rebuilt from scratch each time, so a second call replaces the previous sections instead of
     * appending to them.
     */
    override fun onChanged(menuDetailData: CloudMenuDetailBean?) {
        if (menuDetailData == null) return

        // 显示底部栏
        val mLlDetailBottom = activity.findViewById<LinearLayoutCompat>(R.id.ll_detail_bottom)
        // The bottom bar only becomes visible once a non-null record has arrived.
        mLlDetailBottom?.visibility = View.VISIBLE

        // -----------------------------------------------------------------------
        // 1. 更新基础文本信息
        // -----------------------------------------------------------------------

        // 设置标题
        activity.findViewById<AppCompatTextView>(R.id.tv_title)?.apply {
            // The title and the recipe label below both show the same name from
            // AppUtils.getRecipeName.
            text = AppUtils.getRecipeName(menuDetailData)
        }

        // 设置菜谱名称
        activity.findViewById<AppCompatTextView>(R.id.tv_recipe)?.apply {
            text = AppUtils.getRecipeName(menuDetailData)
        }

        // 设置作者信息
        activity.findViewById<AppCompatTextView>(R.id.tv_author)?.apply {
            // The prefix and the author name are joined with no separator, so any spacing has to
            // come from the resolved string itself.
            val prefix = StringResolver.getStringSafe(2131886617)

            // Types 2 and 3 take the author from defaultAuthor, and every other type uses the
            // first language relation's recipeAuthor. A missing name leaves only the prefix on
            // screen.
            val authorName = if (menuDetailData.kitRecipeType == 2 ||
                menuDetailData.kitRecipeType == 3){
                // 1. 【解析版】
                menuDetailData.defaultAuthor ?: ""
            } else {
                // 2. 【普通版】
                val relation = menuDetailData.multiLanguageRelations?.get(0)
                relation?.recipeAuthor ?: ""
            }

            text = prefix + authorName
        }

        // 设置介绍文本（可折叠）
        activity.findViewById<ShowMoreTextView>(R.id.tv_introduce)?.apply {
            // The introduction collapses to three lines, and the more and less toggles share one
            // text color.
            setSourceText(AppUtils.getRecipeIntroduce(menuDetailData))
            setMaxShowLine(3)
            setMoreText(StringResolver.getStringSafe(2131886612), ContextCompat.getColor(context, 2131099857))
            setLessText(StringResolver.getStringSafe(2131886460), ContextCompat.getColor(context, 2131099857))
        }

        // 设置烹饪难度
        activity.findViewById<MultiTextView>(R.id.tv_cook_degree)?.text = run {
            // challengeLevel is turned into a string because the cached enum map is keyed by
            // strings, so level 2 looks up "2".
            val key = menuDetailData.challengeLevel.toString()
            var result: String? = null
            try {
                // The cached enums are stored as JSON under "allEnums" and are reparsed on every
                // call. A parse failure is logged and falls through to the built-in labels below.
                val enums = JSON.parseObject(KvStore.getString("allEnums"), RecipeEnumsBean::class.java)
                if (enums != null) {
                    result = enums.challengeLevel[key]
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("getRecipeLevel",e.message.toString())
            }
            // This fallback applies when the cache has no label or an empty one. Key "1" and key
            // "2" each get their own string, and any other key shares the third.
            if (result.isNullOrEmpty()) {
                if (key == "1") {
                    StringResolver.getStringSafe(2131886382)
                } else if (key == "2") {
                    StringResolver.getStringSafe(2131886384)
                } else {
                    StringResolver.getStringSafe(2131886381)
                }
            } else {
                result
            }
        }

        // 设置烹饪时间
        activity.findViewById<AppCompatTextView>(R.id.tv_cook_time)?.apply {
            val cookTime = menuDetailData.cookingTime
            // Zero or negative times show 0分钟, and a time above 0 but below 1, such as 0.4, shows
            // 1分钟. Anything else is truncated by toInt, so 12.7 shows 12分钟.
            text = if (cookTime <= 0){
                "0分钟"
            }else if (cookTime < 1) {
                "1分钟"
            } else {
                "${cookTime.toInt()}分钟"
            }

        }

        // 设置做过次数
        activity.findViewById<AppCompatTextView>(R.id.tv_cook_count)?.text = menuDetailData.cookingNum.toString()

        // 设置收藏状态
        activity.updateCollectView(menuDetailData.isCollect)

        // -----------------------------------------------------------------------
        // 2. 解析列表数据 (Items & Tabs)
        // -----------------------------------------------------------------------

        val newItems = arrayListOf<MultiBean>()
        // Tabs are rebuilt together with the items, so the tabs from the previous call are dropped
        // first.
        activity.tabs.clear()

        // 确定解析类型
        val recipeType = menuDetailData.kitRecipeType
        // A value of 1 (types 2 and 3) means read the top-level fields, and 0 means read the first
        // multiLanguageRelations entry. Every section below branches on this value.
        val parseType = if (recipeType == 2 || recipeType == 3) 1 else 0

        // ---------------- 营养成分 ----------------
        var nutrientsBeans: MultiNutrient? = null
        // The nutrition section needs the display flag to be exactly true. A null flag hides the
        // section even when nutrient rows exist.
        val isDisplay =
            if(parseType == 0) menuDetailData.multiLanguageRelations?.get(0)?.nutrientsDisplay == true
            else menuDetailData.nutrientsDisplay == true

        if (isDisplay) {
            val inNutritionBeans: MutableList<CloudMenuDetailBean.RecipeNutrient>? = 
                if(parseType == 0) menuDetailData.multiLanguageRelations?.get(0)?.kitRecipeNutrientsDtos
                else menuDetailData.kitRecipeNutrientsDtos
            
            if (inNutritionBeans != null && inNutritionBeans.isNotEmpty()) {
                val list: MutableList<NutrientBean> = ArrayList()
                for (inNutritionBean in inNutritionBeans) {
                    // nutrients becomes key, num becomes weight and reference becomes percentage,
                    // while unit passes through unchanged.
                    val nutrientBean = NutrientBean().apply {
                        key = inNutritionBean.nutrients
                        unit = inNutritionBean.unit
                        weight = inNutritionBean.num
                        percentage = inNutritionBean.reference
                    }
                    list.add(nutrientBean)
                }
                if (list.isNotEmpty()) {
                    nutrientsBeans = MultiNutrient()
                    nutrientsBeans.setData(list)
                }
            }
        }
        
        if (nutrientsBeans != null) {
            // The third argument is the list size before the title is added, which is the adapter
            // position the section title will occupy. With nothing before it, nutrition maps to
            // position 0, and every later section follows the same pattern.
            activity.addTab(5, 2131886228, newItems.size)
            newItems.add(activity.createTitle(2131886228))
            newItems.add(nutrientsBeans)
        }

        // ---------------- 食材 (主配料、配件、调料、其他) ----------------
        val ingredients = ArrayList<MultiIngredient>()
        // For parseType 0 the ingredients arrive as a JSON string that Gson decodes, and for
        // parseType 1 they are already an object. Any exception, including a malformed string or a
        // missing first relation, empties the list so that no partial section is shown.
        try {
            var ingredientsBean: CloudMenuDetailBean.MultiLanguageRelations.RecipeIngredients? = null
            if (parseType == 0) {
                ingredientsBean = Gson().fromJson(
                    menuDetailData.multiLanguageRelations[0].recipeIngredients,
                    CloudMenuDetailBean.MultiLanguageRelations.RecipeIngredients::class.java
                )
            } else {
                ingredientsBean = menuDetailData.recipeIngredients
            }
            
            if (ingredientsBean != null) {
                // 主配料
                val mainMaterials = ingredientsBean.mainMaterials
                if (!mainMaterials.isNullOrEmpty()) {
                    // Four groups are appended in a fixed order: main, accessory, seasoning, then
                    // other. Each group differs only in its dot background, group label and row
                    // color.
                    mainMaterials.forEachIndexed { index, mainMaterial ->
                        ingredients.add(MultiIngredient().apply {
                            // setFirst is true only for the first row of each group. Two main
                            // items followed by one seasoning give true, false, true.
                            setFirst(index == 0)
                            setPointBg(2131230861)
                            setIngredientType(StringResolver.getStringSafe(2131886590))
                            // The wrapped remarks are appended straight after the key, with
                            // nothing in between.
                            setName(mainMaterial.key + wrapInParentheses(mainMaterial.remarks))
                            setWeight(mainMaterial.amount)
                            setBgColor(0xffffefed.toInt())
                        })
                    }
                }
                // 配件
                val accessories = ingredientsBean.recipeAccessories
                if (!accessories.isNullOrEmpty()) {
                    accessories.forEachIndexed { index, accessory ->
                        ingredients.add(MultiIngredient().apply {
                            setFirst(index == 0)
                            setPointBg(2131230877)
                            setIngredientType(StringResolver.getStringSafe(2131886573))
                            setName(accessory.key + wrapInParentheses(accessory.remarks))
                            setWeight(accessory.amount)
                            setBgColor(0xfffff9ea.toInt())
                        })
                    }
                }
                // 调料
                val seasonings = ingredientsBean.recipeSeasoning
                if (!seasonings.isNullOrEmpty()) {
                    seasonings.forEachIndexed { index, seasoning ->
                        ingredients.add(MultiIngredient().apply {
                            setFirst(index == 0)
                            setPointBg(2131230825)
                            setIngredientType(StringResolver.getStringSafe(2131886576))
                            setName(seasoning.key + wrapInParentheses(seasoning.remarks))
                            setWeight(seasoning.amount)
                            setBgColor(0xffeaf8ff.toInt())
                        })
                    }
                }
                // 其他
                val others = ingredientsBean.other
                if (!others.isNullOrEmpty()) {
                    others.forEachIndexed { index, other ->
                        ingredients.add(MultiIngredient().apply {
                            setFirst(index == 0)
                            setPointBg(2131230844)
                            setIngredientType(StringResolver.getStringSafe(2131886595))
                            setName(other.key + wrapInParentheses(other.remarks))
                            setWeight(other.amount)
                            setBgColor(0xffeafef2.toInt())
                        })
                    }
                }
            }
        } catch (e: Exception) {
            ingredients.clear()
        }

        // An empty list becomes null, which skips both the section and its tab.
        val ingredientList = ingredients.takeUnless { it.isEmpty() }

        if (ingredientList != null) {
            activity.addTab(2, 2131886722, newItems.size)
            newItems.add(activity.createTitle(2131886722))
            newItems.addAll(ingredientList)
            // The purchase button is added only inside the ingredients section, so it never
            // appears without ingredient rows above it.
            if (menuDetailData.foodPurchaseAmount > 0) {
                // 添加一个按钮项
                val multiButton = MultiButton()
                multiButton.setTitle(StringResolver.getStringSafe(2131886208))
                newItems.add(multiButton)
            }
        }

        // ---------------- 设备/配件 ----------------
        val fittings: MutableList<MultiFitting> = ArrayList()
        // The same device-parameter list feeds both this section and the steps section below.
        val recipeDeviceProprieties = if(parseType == 0) menuDetailData.multiLanguageRelations?.get(0)?.recipeDeviceParameterDtos
                                    else menuDetailData.recipeDeviceParameters
        
        if (!recipeDeviceProprieties.isNullOrEmpty()) {
            // The LinkedHashSet keeps each accessory type once, in first-seen order. Steps with
            // types 2, 0, 2 and -1 yield 2 then 0, because negative and null types are skipped.
            val fSet: MutableSet<Int> = LinkedHashSet()
            for (recipeDeviceProprietie in recipeDeviceProprieties) {
                // A parameter without cook steps contributes nothing.
                val recipeCookSteps = recipeDeviceProprietie.cookSteps ?: continue
                for (recipeCookStep in recipeCookSteps) {
                    val type = recipeCookStep.accessoriesType
                    if (type != null && type > -1 && !fSet.contains(type)) {
                        fSet.add(type)
                    }
                }
            }
            for (type in fSet) {
                fittings.add(MultiFitting().apply {
                    val fittingKey = type.toString()
                    setKey(fittingKey)
                    // 从缓存的枚举数据中查找配件名称，找不到时沿用编号
                    val enums = try {
                        JSON.parseObject(KvStore.getString("allEnums"), RecipeEnumsBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.w("getRecipeEnums", e.message.toString())
                        null
                    }
                    // If the cached enums cannot be parsed or lack this key, the numeric type is
                    // shown instead.
                    setName(enums?.accessoriesDevice?.get(fittingKey) ?: fittingKey)
                })
            }
        }
        
        val fittingList = fittings.takeUnless { it.isEmpty() }
        if (fittingList != null) {
            // The fittings section goes after ingredients and before steps, so its tab position
            // depends on how many rows the earlier sections added.
            activity.addTab(3, 2131886721, newItems.size)
            newItems.add(activity.createTitle(2131886721))
            newItems.addAll(fittingList)
        }

        // ---------------- 手法/步骤 ----------------
        if (menuDetailData.freeStatus == 1) {
             activity.addTab(4, 2131886596, newItems.size)
             newItems.add(activity.createTitle(2131886596))
             newItems.add(MultiLock())
        } else {
            val cookSteps = ArrayList<MultiStep>()
            try {
                var cookStepList: MutableList<CloudMenuDetailBean.MultiLanguageRelations.RrecipeDeviceParameter>? = null
                cookStepList = if(parseType == 0) menuDetailData.multiLanguageRelations?.get(0)?.recipeDeviceParameterDtos
                            else menuDetailData.recipeDeviceParameters
                
                if (!cookStepList.isNullOrEmpty()) {
                    // Numbering counts only entries with a description. Descriptions "a", "" and
                    // "b" become steps 1 and 2.
                    var stepIndex = 1
                    for (cookStep in cookStepList) {
                        if (!cookStep.stepDesc.isNullOrEmpty()) {
                            cookSteps.add(MultiStep().apply {
                                setStepIndex(stepIndex++)
                                // The description is trimmed before display, and the time for the
                                // step comes from singleTotalTime.
                                setStepDesc(cookStep.stepDesc.trim())
                                setSingleTotalTime(cookStep.singleTotalTime)
                            })
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading steps drops every step, and the tab is then skipped.
                cookSteps.clear()
            }

            val stepList = cookSteps.takeUnless { it.isEmpty() }
            if (stepList != null) {
                activity.addTab(4, 2131886596, newItems.size)
                newItems.add(activity.createTitle(2131886596))
                newItems.addAll(stepList)
            }
        }

        // -------------------------------------------------------------
        // 3. 小贴士 Tips 与 大厨 Se 的互斥显示逻辑
        // -------------------------------------------------------------

        // 判断是否为大厨（有 se 对象）
        val isChef = menuDetailData.expertAuthor != null && menuDetailData.expertAuthor?.id ?:0 > 0

        // A.Tips 判断（非大厨才显示）
        val recipeTipsStr = if (isChef) {
            // The tips section and the expert section never both appear. An expert author whose id
            // is above 0 routes the tips text into the expert card instead.
            null // 大厨模式，不显示小贴士
        } else {
            // Tips are read by the same source rule as the other sections, and an empty string
            // counts as no tips.
            if(parseType == 0){
                (menuDetailData.multiLanguageRelations?.get(0)?.recipeTips)?.takeIf { it.isNotEmpty() }
            } else {
                (menuDetailData.recipeTips)?.takeIf { it.isNotEmpty() }
            }
        }

        val tipsItem = if(recipeTipsStr != null) {
            MultiTip().apply { setTips(recipeTipsStr) }
        } else null

        if (tipsItem != null) {
            // The tips tab is registered at the current list size, after any nutrition,
            // ingredient, fitting and step rows.
            activity.addTab(6, 2131886597, newItems.size)
            newItems.add(activity.createTitle(2131886597))
            newItems.add(tipsItem)
        }

        // B. 大厨 Se 判断
        val seItem = if (isChef) {
            // The expert card reuses the tips text as its review. When that text is missing or
            // empty, a chef recipe shows neither the tips section nor the expert section.
            val seRecipeTips = if(parseType == 0){
                (menuDetailData.multiLanguageRelations?.get(0)?.recipeTips)?.takeIf { it.isNotEmpty() }
            } else {
                (menuDetailData.recipeTips)?.takeIf { it.isNotEmpty() }
            }
            // 只有当 Tips 有内容时才展示
            if (seRecipeTips == null) {
                null
            } else {
                // 构造 MultiExpert
                val expert = menuDetailData.expertAuthor
                MultiExpert().apply {
                    // expertAuthor was non-null when isChef was computed, which is what this
                    // non-null assertion relies on.
                    setAvatar(expert!!.avatar)
                    setIntroduce(expert.expertIntroduce)
                    setName(expert.expertName)
                    setReviews(seRecipeTips)
                }
            }
        } else null

        if (seItem != null) {
            // The expert section is always the last section in the list.
            activity.addTab(7, 2131886577, newItems.size)
            newItems.add(activity.createTitle(2131886577))
            newItems.add(seItem)
        }

        // ---------------- 更新 Adapter 和 Tab 配置 ----------------
        
        activity.adapter.setList(newItems)
        // The activity keeps the same list that was just handed to the adapter.
        activity.items = newItems
        
        // 绑定 TabLayout
        val tabLayout = activity.findViewById<TabLayout>(R.id.tab_layout)
        val recyclerView = activity.findViewById<RecyclerView>(R.id.rv_detail)
        val appBar = activity.findViewById<AppBarLayout>(R.id.app_bar)
        
        // Tab 偏移量
        val tabOffset = AppContextHolder.dp2px(80f)
        
        // 移除上一次绑定的监听
        lastBinder?.let { old ->
            old.scrollListener?.let { old.recyclerView.removeOnScrollListener(it) }
            // Each old listener is removed from the view or adapter it was attached to, so only
            // the set added below stays active.
            old.tabSelectedListener?.let { old.tabLayout.removeOnTabSelectedListener(it) }
            old.adapterObserver?.let { old.adapter?.unregisterAdapterDataObserver(it) }
        }

        // A new binder is built on every call. It receives the tab layout, the list, the app bar,
        // an 80dp offset converted to pixels, a true flag, and a provider backed by the activity
        // whose tabs were just rebuilt.
        val binder = TabRecyclerBinder(
            tabLayout,
            recyclerView,
            appBar,
            tabOffset,
            true,
            DetailTabProvider(activity)
        )

        // 建立 TabLayout 与 RecyclerView 的双向联动
        check(!binder.adapterObserving) { "TabLayoutMediator is already attached" }
        // The binder takes the adapter from the RecyclerView itself. checkNotNull throws
        // IllegalStateException if the list has no adapter yet.
        binder.adapter = binder.recyclerView.adapter
        checkNotNull(binder.adapter) { "TabLayoutMediator attached before RecyclerView has an adapter" }
        // The binder is marked as attached before its listeners go on, so attaching the same
        // binder again would fail the check above.
        binder.adapterObserving = true
        // Scrolling the list updates the selected tab using tabOffset, and selecting a tab calls
        // scrollToTab. Together the two listeners link the tabs and the list in both directions.
        binder.scrollListener = TabRecyclerBinder.ScrollTabSyncListener(binder.tabLayout, binder.tabOffset)
        binder.recyclerView.addOnScrollListener(binder.scrollListener!!)
        binder.tabSelectedListener = TabRecyclerBinder.TabSelectListener { tabPos, tabIndex -> binder.scrollToTab(tabPos, tabIndex) }
        binder.tabLayout.addOnTabSelectedListener(binder.tabSelectedListener!!)
        // The binder watches adapter data changes only when smoothScroll is set. The observer is
        // stored so that the next call can unregister it.
        if (binder.smoothScroll) {
            LogUtil.log(Log.DEBUG, "RecyclerView", " registerAdapterDataObserver ")
            binder.adapterObserver = binder.AdapterChangeObserver()
            binder.adapter!!.registerAdapterDataObserver(binder.adapterObserver!!)
        }
        // Tabs are populated from the provider first, and only then is the selection synced, so
        // the sync always has tabs to work with.
        binder.populateTabs()
        binder.syncTabSelection()
        // This binder is stored so the next onChanged call can detach its listeners.
        lastBinder = binder

        // ---------------- 加载评论 ----------------
        activity.loadComments(menuDetailData.id)

        // ---------------- 视频/图片处理 ----------------
        val videoUrl = menuDetailData.introduceVideoUrl
        // Only a non-empty URL starting with "http", which also matches https, is played as video.
        // Anything else shows the landscape image instead.
        if (!videoUrl.isNullOrEmpty() && videoUrl.startsWith("http")) {
            val coverPic = menuDetailData.landscapeImageUrl
            val menuName = AppUtils.getRecipeName(menuDetailData)
            
            // If the layout has no player view, nothing in this branch runs, and the image view
            // keeps its current visibility.
            if (activity.findViewById<MyPlayer>(R.id.detail_player) != null) {
                val playerView = activity.findViewById<MyPlayer>(R.id.detail_player)
                playerView?.visibility = View.VISIBLE
                
                val imageView = activity.findViewById<AppCompatImageView>(R.id.iv_image)
                imageView?.visibility = View.GONE
                
                // Configures the player for this URL with caching during playback turned off. It
                // also attaches the detail screen's state, video-callback and lock handlers.
                GSYVideoOptionBuilder()
                    .setIsTouchWiget(true)
                    .setLockLand(true)
                    .setAutoFullWithSize(false)
                    .setShowFullAnimation(false)
                    .setOnlyRotateLand(true)
                    .setUrl(videoUrl)
                    .setCacheWithPlay(false)
                    .setVideoTitle("")
                    .setGSYStateUiListener(DetailPlayerStateListener(activity))
                    .setVideoAllCallBack(DetailVideoCallBack())
                    .setLockClickListener(DetailLockClickListener.INSTANCE)
                    .build(playerView)
                
                // The back button is hidden, and the fullscreen button gets the activity's
                // handler. landscapeImageUrl is loaded as the video cover.
                if (playerView != null) {
                    playerView.backButton.visibility = View.GONE
                    playerView.fullscreenButton.setOnClickListener(DetailFullscreenClickListener(activity))
                    playerView.loadCover(coverPic, 2131689641)
                }
            }
        } else {
            // The image path toggles the two views the other way round. It loads landscapeImageUrl
            // using the same resource for both the placeholder and the error image.
            activity.findViewById<AppCompatImageView>(R.id.iv_image)?.visibility = View.VISIBLE
             activity.findViewById<MyPlayer>(R.id.detail_player)?.visibility = View.GONE
             
             Glide.with(activity)
                 .load(menuDetailData.landscapeImageUrl)
                 .placeholder(2131689641)
                 .error(2131689641)
                 .into(activity.findViewById<AppCompatImageView>(R.id.iv_image))
        }
    }
}
