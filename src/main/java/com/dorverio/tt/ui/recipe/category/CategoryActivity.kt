/*
 * A screen with three tabs, each pairing a title view with its own three-column grid. The first
 * grid shows menu categories through an adapter held by CategoryViewModel. The second shows a
 * built-in cuisine list kept in EnumViewModel. The third shows nutrition categories through
 * categoryAdapter, which the activity owns. onCreate wires every click and refresh listener,
 * attaches adapters with empty views, starts both loads, fills the cuisine list when it is empty,
 * observes two view-model streams and finally selects tab 0. selectTab is the one place that
 * switches which title is selected and which list is shown.
 */
package com.dorverio.tt.ui.recipe.category

import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.recipe.category.CategoryBackClickListener
import app.recipe.category.CategoryCuisineItemClickListener
import app.recipe.category.CategoryItemClickListener
import app.recipe.category.CategoryListObserver
import app.recipe.category.CategoryModeOneClickListener
import app.recipe.category.CategoryModeTwoClickListener
import app.recipe.category.CategoryModeZeroClickListener
import app.recipe.category.CategoryObserver
import app.recipe.category.CategoryRecipeItemClickListener
import app.recipe.category.CategoryRefreshListener

import app.util.StringResolver
import app.base.util.bytes.CuisineListBuilder

import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.ui.host.function.FunctionCategoryAdapter
import com.dorverio.tt.viewmodel.CategoryViewModel
import com.dorverio.tt.viewmodel.EnumViewModel
import com.dorverio.worklibrary.bean.MultiCategory
import com.dorverio.worklibrary.widgets.RvEmptyView

class CategoryActivity : BaseAppActivity() {


    /**
     * These view models come from viewModels(), so they outlive a configuration change of this
     * activity. That is why the cuisine list may already be filled when onCreate runs again.
     */
    val categoryViewModel: CategoryViewModel by viewModels()
    val enumViewModel: EnumViewModel by viewModels()
    /**
     * Unlike the two adapters held by the view models, this adapter starts empty and is created
     * anew with each activity instance.
     */
    val categoryAdapter = FunctionCategoryAdapter(arrayListOf())


    /**
     * Position 0, 1 or 2 marks only the matching title as selected and passes false to setGone for
     * only the matching list. For position 1, the cuisines title is selected, and the category and
     * nutrition lists get true. Any other value, such as 3, deselects every title and passes true
     * for all three lists.
     */
    fun selectTab(position: Int){

        findViewById<MultiTextView>(R.id.tv_recipe_category_base)?.isSelected =(position == 0)
        findViewById<MultiTextView>(R.id.tv_recipe_cuisines)?.isSelected =(position == 1)
        findViewById<MultiTextView>(R.id.tv_recipe_nutrition)?.isSelected =(position == 2)

        findViewById<RecyclerView>(R.id.rv_recipe_category)?.let { AppUtils.setGone(it, position != 0) }
        findViewById<RecyclerView>(R.id.rv_recipe_cuisine)?.let { AppUtils.setGone(it, position != 1) }
        findViewById<RecyclerView>(R.id.rv_recipe_nutrition)?.let { AppUtils.setGone(it, position != 2) }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558448)
        findViewById<MultiTextView>(R.id.tv_title)?.let {
              it.text = StringResolver.getStringSafe(2131886618)
          }
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.let {
          it.setOnClickListener(CategoryBackClickListener(this))
        }
          findViewById<MultiTextView>(R.id.tv_recipe_category_base)?.let {
              it.setOnClickListener(CategoryModeZeroClickListener(this))
          }
         findViewById<MultiTextView>(R.id.tv_recipe_cuisines)?.let {
            it.setOnClickListener(CategoryModeOneClickListener(this))
         }
        findViewById<MultiTextView>(R.id.tv_recipe_nutrition)?.let {
          it.setOnClickListener(CategoryModeTwoClickListener(this))
       }
        findViewById<SwipeRefreshLayout>(R.id.srl_recipe_category)?.let {
            it.setOnRefreshListener(CategoryRefreshListener(this))
        }
        // The same menu-category adapter instance gets the empty view here, is attached to the
        // grid below and receives the item click listener after that.
        categoryViewModel.getMenuCategoryAdapter().apply {
            setEmptyView(RvEmptyView(this@CategoryActivity))
        }
        findViewById<RecyclerView>(R.id.rv_recipe_category)?.let {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter =   categoryViewModel.getMenuCategoryAdapter()
        }
        categoryViewModel.getMenuCategoryAdapter().setOnItemClickListener(   CategoryRecipeItemClickListener(this))
        enumViewModel.cuisineAdapter.apply {
            setEmptyView(RvEmptyView(this@CategoryActivity))
        }
        findViewById<RecyclerView>(R.id.rv_recipe_cuisine)?.let {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter =  enumViewModel.cuisineAdapter
        }
        enumViewModel.cuisineAdapter.setOnItemClickListener(  CategoryCuisineItemClickListener(this))
        categoryAdapter.apply {
            setEmptyView(RvEmptyView(this@CategoryActivity))
        }
        findViewById<RecyclerView>(R.id.rv_recipe_nutrition)?.let {
            it.layoutManager = GridLayoutManager(this, 3)
            // The click listener is set before the adapter is attached to the grid, but it is the
            // same adapter object either way.
            categoryAdapter.setOnItemClickListener(  CategoryItemClickListener(this))
            it.adapter =  categoryAdapter

        }

        // Menu categories load through a companion function that takes the view model as its
        // argument, while nutrition categories load through an instance method. The observers that
        // react to their results are registered only at the end of onCreate.
        CategoryViewModel.loadMenuCategories(categoryViewModel)
        categoryViewModel.loadNutritionCategories()
       // Built-in cuisine list, filled only once
       if(enumViewModel.categories.size == 0){
            // Nine items are built as a chain. The first is made by hand with id "7". Each later
            // one comes from nextCategory, given the list, the preceding item and the next id, in
            // the order 6, 1, 2, 3, 4, 5, 8, 0. Each item then gets two resource ids from
            // setupCategory. This code adds only the last item to the list directly.
            val one = MultiCategory()
            one.id = "7"
            CuisineListBuilder.setupCategory(2131886626, one, 2131689638)
            val two = CuisineListBuilder.nextCategory(enumViewModel.categories, one, "6")
            CuisineListBuilder.setupCategory(2131886620, two, 2131689620)
            val three = CuisineListBuilder.nextCategory(enumViewModel.categories, two, "1")
            CuisineListBuilder.setupCategory(2131886622, three, 2131689634)
            val four = CuisineListBuilder.nextCategory(enumViewModel.categories, three, "2")
            CuisineListBuilder.setupCategory(2131886619, four, 2131689619)
            val five = CuisineListBuilder.nextCategory(enumViewModel.categories, four, "3")
            CuisineListBuilder.setupCategory(2131886627, five, 2131689639)
            val six = CuisineListBuilder.nextCategory(enumViewModel.categories, five, "4")
            CuisineListBuilder.setupCategory(2131886625, six, 2131689637)
            val seven = CuisineListBuilder.nextCategory(enumViewModel.categories, six, "5")
            CuisineListBuilder.setupCategory(2131886623, seven, 2131689635)
            val eight = CuisineListBuilder.nextCategory(enumViewModel.categories, seven, "8")
            CuisineListBuilder.setupCategory(2131886621, eight, 2131689621)
            val nine = CuisineListBuilder.nextCategory(enumViewModel.categories, eight, "0")
            CuisineListBuilder.setupCategory(2131886624, nine, 2131689636)
            enumViewModel.categories.add(nine)
        }
        // This runs on every onCreate, whether the list was just filled or was kept in the view
        // model from before.
        enumViewModel.cuisineAdapter.notifyDataSetChanged()
        categoryViewModel.menuLoadState.observe(this, CategoryObserver(this))
        categoryViewModel.nutritionCategories.observe(this, CategoryListObserver(this))
        // Tab 0 is selected last, after all three grids are set up, so the screen opens on the
        // menu-category grid.
        selectTab(0)
    }


    companion object{
        const val NONE  = 0
    }

}
