/*
 * A FrameLayout that inflates a tab strip above a two-column recipe grid and passes the user's
 * actions to a FeastListener. setup must run first: it stores the lateinit listener, builds the
 * grid and wires the tab, item, child-click and refresh callbacks. updateData then rebuilds the
 * tabs only when the title list's hash changes, and replaces the grid data only when the recipe
 * list's hash changes. The selected recipe ids live in the adapter's selectedIds set: child clicks
 * toggle them, selectAll fills the set and clearSelection empties it.
 */
package com.dorverio.tt.ui.k28.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.popup.TabSelectionListener
import app.ui.listcallback.FeastListener
import app.ui.listcallback.ForwardClickListener
import app.ui.listcallback.ForwardRefreshListener
import app.ui.listcallback.TabKeyListener
import sdk.config.AppContextHolder
import com.google.android.material.tabs.TabLayout
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.k28.feast.FeastAdapter
import com.dorverio.tt.ui.k28.feast.FeastGridDecoration
import com.dorverio.worklibrary.bean.MultiBean
import com.dorverio.worklibrary.bean.MultiRecipe
import com.dorverio.worklibrary.bean.MultiRecipeRight
import com.dorverio.worklibrary.widgets.RvEmptyView

class FeastTabAndListView : FrameLayout {

	/**
	 * Created lazily on first use and shared by setup, the selection methods and updateData.
	 */
	private val recipeAdapter by lazy {
		FeastAdapter()
	}
	private lateinit var clickListener: FeastListener
	/**
	 * Hash of the titles last shown as tabs; setup resets it to 0 so the next updateData rebuilds
	 * the tabs unless the titles happen to hash to 0.
	 */
	private var lastTabHash = 0

	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)

	init {
		inflate(getContext(), R.layout.layout_feast_list, this)
		// Pull-to-refresh is turned off at inflation, but updateData can still show or hide the
		// spinner through isRefreshing.
		findViewById<SwipeRefreshLayout>(R.id.swipe_layout)?.isEnabled = false
	}

	companion object {
		const val DEFAULT_SELECTED_TAB = 0
	}

	fun setup(onViewClick: FeastListener, showRecipeCode: Boolean, showSelect: Boolean) {
		clickListener = onViewClick
		lastTabHash = 0
		findViewById<TabLayout>(R.id.tab_layout)?.apply {
			// Each tab's tag holds its title, set in updateData, so the listener passes the
			// position and title on; a tab with no tag is ignored.
			addOnTabSelectedListener(TabSelectionListener { tab: TabLayout.Tab ->
				tab.tag?.let { name ->
					clickListener.showError(tab.position, name as String)
				}
			})
		}
		findViewById<TabLayout>(R.id.tab_layout)?.setOnKeyListener(TabKeyListener.INSTANCE)
		findViewById<RecyclerView>(R.id.rv_recipe)?.apply {
			layoutManager = GridLayoutManager(context, 2)
			val space = AppContextHolder.dpToPx(13f)
			addItemDecoration(FeastGridDecoration(space))
			// The grid has 2 columns and each item supplies its own span, so an item with spanSize
			// 2 fills a row and one with spanSize 1 fills half; with no data the lookup returns 2,
			// letting the empty view span the full width.
			recipeAdapter.setGridSpanSizeLookup { _, _, position: Int ->
				val spanSize = 2
				if (recipeAdapter.data.isNullOrEmpty()) spanSize else recipeAdapter.data[position].spanSize
			}
			recipeAdapter.editMode = showSelect
			recipeAdapter.setEmptyView(RvEmptyView(context).apply { tag = 4 })
			recipeAdapter.addChildClickViewIds(R.id.iv_select)
			if (showSelect) {
				recipeAdapter.setOnItemChildClickListener { _, _, position ->
					val item = recipeAdapter.getItem(position)
					// Toggle the recipe's id in the adapter's id set
					when (item) {
						is MultiRecipe -> {
							// Set.add returns false when the id is already present, so a second
							// tap on the same item removes it.
							if (!recipeAdapter.selectedIds.add(item.recipeBean.id)) {
								recipeAdapter.selectedIds.remove(item.recipeBean.id)
							}
							recipeAdapter.notifyItemChanged(recipeAdapter.getItemPosition(item))
						}
						is MultiRecipeRight -> {
							if (!recipeAdapter.selectedIds.add(item.recipeBean.id)) {
								recipeAdapter.selectedIds.remove(item.recipeBean.id)
							}
							recipeAdapter.notifyItemChanged(recipeAdapter.getItemPosition(item))
						}
					}
				}
			}
			// Every clicked item is cast to MultiBean before it is handed to the listener.
			recipeAdapter.setOnItemClickListener { _, _, position ->
				clickListener.showMultiBean(recipeAdapter.getItem(position) as MultiBean)
			}
			adapter = recipeAdapter
		}
		// The refresh icon is hidden when showRecipeCode is false.
		findViewById<View>(R.id.iv_refresh)?.let { AppUtils.setGone(it, !showRecipeCode) }
		findViewById<SwipeRefreshLayout>(R.id.swipe_layout)?.setOnRefreshListener(ForwardRefreshListener(onViewClick))
		findViewById<View>(R.id.iv_refresh)?.setOnClickListener(ForwardClickListener(onViewClick))
	}

	fun clearSelection() {
		recipeAdapter.selectedIds.clear()
		recipeAdapter.notifyDataSetChanged()
	}

	fun selectAll() {
		recipeAdapter.data.forEach {
			when (it) {
				is MultiRecipe -> {
					// An item with a null recipe or id is skipped rather than adding null to the
					// set.
					val recipeId = it.recipeBean?.id ?: return@forEach
					recipeAdapter.selectedIds.add(recipeId)
				}
				is MultiRecipeRight -> {
					val recipeId = it.recipeBean?.id ?: return@forEach
					recipeAdapter.selectedIds.add(recipeId)
				}
			}
		}
		// The whole list is redrawn because any number of rows may have changed.
		recipeAdapter.notifyDataSetChanged()
	}

	/**
	 * 更新档案
	 */
	fun updateData(
		isRefresh: Boolean, titleList: List<String>, recipeList: List<MultiBean>
	) {
		findViewById<SwipeRefreshLayout>(R.id.swipe_layout)?.isRefreshing = isRefresh
		findViewById<TabLayout>(R.id.tab_layout)?.also { tab1 ->
			var hashCode = titleList.hashCode()
			Log.d("LogX", "TabUtils updateTabs hashCode=$hashCode lastTabHash=$lastTabHash")
			// List.hashCode depends on content and order, so passing the same titles again keeps
			// the existing tabs and the current tab selection, which removeAllTabs would reset.
			if (hashCode != lastTabHash) {
				lastTabHash = hashCode
				tab1.removeAllTabs()
				for (titleStr in titleList) {
					val tab = tab1.newTab().setText(titleStr).setTag(titleStr)
					tab.view.isLongClickable = false
					tab1.addTab(tab)
				}
			}
		}
		recipeAdapter.also { adapter ->
			var hashCode = recipeList.hashCode()
			// The adapter's selectionMode field holds the hash of the last recipe list, so setList
			// runs only when the new list's hash differs.
			if (hashCode != adapter.selectionMode) {
				adapter.selectionMode = hashCode
				adapter.setList(recipeList)
			}
		}
	}

	fun getSelectRecipeIds(): List<String> {
		val recipeIds1 = recipeAdapter.data
			.filterIsInstance<MultiRecipe>()
			.filter {
				!recipeAdapter.selectedIds.contains(it.recipeBean.id)
			}.mapNotNull {
				it.recipeBean.id
			}
		val recipeIds2 = recipeAdapter.data
			.filterIsInstance<MultiRecipeRight>()
			.filter {
				!recipeAdapter.selectedIds.contains(it.recipeBean.id)
			}.mapNotNull {
				it.recipeBean.id
			}
		// Ids from both item kinds are joined, and an id found more than once appears only once in
		// the result.
		return (recipeIds1 + recipeIds2).distinct()
	}

}
