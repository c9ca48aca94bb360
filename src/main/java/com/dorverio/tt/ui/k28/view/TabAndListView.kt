/*
 * Builds a tab strip above a two-column recipe grid, with pull-to-refresh and a code card, all
 * inflated from one layout. initView wires the tab, grid, card and refresh callbacks to one
 * TabListener. updateContent then pushes the refresh state, tab titles and recipes. Tabs are
 * rebuilt only when the title list's hash changes, and recipes are reset only when their hash
 * differs from the adapter's selectedCount. Grid child clicks toggle ids in the adapter's
 * selectedIds, which the code card reads later.
 */
package com.dorverio.tt.ui.k28.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.listcallback.TabKeyListener
import app.ui.listcallback.TabListener
import app.ui.listcallback.TabRefreshForwarder
import app.popup.TabSelectionListener
import sdk.config.AppContextHolder
import com.jaldetra.common.util.grid.TwoGridDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.adapter.ComboRecipeAdapter
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.widgets.RvEmptyView

class TabAndListView : FrameLayout {
    private val recipeAdapter by lazy { ComboRecipeAdapter() }
    /**
     * Holds the hash of the last applied title list. It starts at DEFAULT_TAB_INDEX, so the first
     * updateContent rebuilds the tabs unless the titles hash to 0; an empty list hashes to 1.
     */
    private var lastTabHash = DEFAULT_TAB_INDEX
    private lateinit var viewClickListener: TabListener

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.intent_recipe_view_layout, this)
    }

    /**
     * @param hideCodeCard 码卡内无需展示
     * @param enableChildClick item是否可选
     */
    fun initView(onViewClick: TabListener, hideCodeCard: Boolean = false, enableChildClick: Boolean = false) {
        viewClickListener = onViewClick
        // Resetting the hash here makes the next updateContent rebuild the tabs after a re-init.
        lastTabHash = DEFAULT_TAB_INDEX

        // 配置 TabLayout的点击监听
        findViewById<TabLayout?>(R.id.tab_layout)?.addOnTabSelectedListener(TabSelectionListener { tab ->
            (tab.tag as String?)?.let { tag -> viewClickListener.showError(tab.position, tag) }
        })
        findViewById<TabLayout?>(R.id.tab_layout)?.setOnKeyListener(TabKeyListener.INSTANCE)

        // 配置 RecyclerView
        findViewById<RecyclerView?>(R.id.rv_recipe)?.apply recyclerView@{
            val mLayoutManager = GridLayoutManager(context, 2)
            val m14 = AppContextHolder.dpToPx(14f)
            addItemDecoration(TwoGridDecoration(m14))
            layoutManager = mLayoutManager
            recipeAdapter.apply {
                this.selectionMode = enableChildClick
                setEmptyView(RvEmptyView(this@recyclerView.context).apply { tag = 4 })
                addChildClickViewIds(R.id.btn_select)
                if (enableChildClick) {
                    setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                        val item: CloudMenuBean? = getItem(position)
                        if (item != null) {
                            // Set.add returns false when the id is already present, so this pair
                            // toggles the item's selection.
                            if (!selectedIds.add(item.id)) {
                                selectedIds.remove(item.id)
                            }
                            // Redraws only the toggled item so its new state shows.
                            notifyItemChanged(getItemPosition(item))
                        }
                    }
                }
                setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                    val item = getItem(position)
                    viewClickListener.showMenu(item)
                }
                adapter = this
            }
        }
        findViewById<MaterialCardView?>(R.id.cv_code)?.apply {
            AppUtils.setGone(this, !hideCodeCard)
            setOnClickListener {
                recipeAdapter.apply {
                    // Keeps the adapter items whose id is absent from selectedIds, then drops null
                    // ids before handing them to showTags.
                    val selectedItems = data.filter {
                        !selectedIds.contains(it.id)
                    }
                    onViewClick.showTags(selectedItems.mapNotNull { it.id })
                }
            }
        }
        findViewById<SwipeRefreshLayout?>(R.id.swipe_layout)?.setOnRefreshListener(TabRefreshForwarder(onViewClick))
    }

    fun updateContent(isRefresh: Boolean, titleList: List<String>, recipeList: List<CloudMenuBean>) {
        findViewById<SwipeRefreshLayout?>(R.id.swipe_layout)?.isRefreshing = isRefresh
        findViewById<TabLayout?>(R.id.tab_layout)?.apply {
            val tabHash = titleList.hashCode()
            Log.d("LogX", "TabUtils updateTabs hashCode=${tabHash} lastTabHash=${lastTabHash}")
            // Example: titles [A, B] sent twice give equal hashes, so the second call keeps the
            // existing tabs and their current selection.
            if (tabHash != lastTabHash) {
                lastTabHash = tabHash
                removeAllTabs()
                titleList.forEach {
                    // Each tab's tag is its title, which the initView selection listener casts
                    // back to String and passes with the tab position to showError.
                    newTab().setText(it).setTag(it).apply {
                        view.isLongClickable = false
                    }.let(::addTab)
                }
            }
        }
        recipeAdapter.apply {
            val recipeListHash = recipeList.hashCode()
            // selectedCount holds the hash of the last list given to setList, so an equal recipe
            // list leaves the adapter data untouched.
            if (recipeListHash != selectedCount) {
                this.selectedCount = recipeListHash
                setList(recipeList)
            }
        }
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
