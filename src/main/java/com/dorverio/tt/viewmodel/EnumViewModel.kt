/*
 * Holds UI state for an AndroidViewModel: two LiveData holders and a category list that backs an
 * adapter built lazily around it.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorverio.tt.ui.recipe.category.MenuCuisineAdapter
import com.dorverio.worklibrary.bean.MultiCategory

class EnumViewModel(application: Application) : AndroidViewModel(application) {
    val colorList = MutableLiveData<MutableList<String>>()
    val storageLiveData = MutableLiveData<Any>()
    val categories = mutableListOf<MultiCategory>()
    /**
     * Created on first access, using the categories list instance.
     */
    val cuisineAdapter: MenuCuisineAdapter by lazy { MenuCuisineAdapter(categories) }

}
