/*
 * Holds the home screen's zone and category lists, each backing an adapter, plus a health score
 * published through LiveData. loadCategories fills the category list with nine fixed entries only
 * while it is empty, then refreshes the adapter. loadHealthScore first posts a positive cached
 * score, then queries the repository in viewModelScope and posts the measured score, so observers
 * can receive two values in a row.
 */
package com.dorverio.tt.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.KvStore
import app.util.StringResolver
import com.dorverio.tt.ui.host.home.HomeMenuCuisineAdapter
import com.dorverio.tt.ui.host.home.ZoneAdapter
import com.dorverio.worklibrary.bean.MultiCategory
import com.dorverio.worklibrary.bean.ZoneBean
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    // Zone
    val zoneList = mutableListOf<ZoneBean>()
    /**
     * Built on first access around this same list instance, so later changes to zoneList reach the
     * screen once the adapter is notified.
     */
    val zoneAdapter by lazy { ZoneAdapter(zoneList) }

    // Category
    val categories = mutableListOf<MultiCategory>()
    /**
     * Wraps the same categories list, so entries added by loadCategories appear after the notify
     * below.
     */
    val menuAdapter by lazy { HomeMenuCuisineAdapter(categories) }

    /**
     * Stays unset until either a positive cached score or a successful repository query posts a
     * value.
     */
    val healthScore = MutableLiveData<Float>()

    // Icons and titles are given as raw image and string resource ids
    @SuppressLint("NotifyDataSetChanged")
    fun loadCategories() {
        // The empty check keeps repeated calls from adding the nine entries twice. Entries show in
        // insertion order, so ids run 7, 6, 1, 2, 3, 4, 5, 8, 0 rather than numerically.
        if (categories.size == 0) {
            val item1 = MultiCategory()
            item1.id = "7"
            item1.icon = 2131689638
            item1.title = StringResolver.getStringSafe(2131886626)
            categories.add(item1)
            val item2 = MultiCategory()
            item2.id = "6"
            item2.icon = 2131689620
            item2.title = StringResolver.getStringSafe(2131886620)
            categories.add(item2)
            val item3 = MultiCategory()
            item3.id = "1"
            item3.icon = 2131689634
            item3.title = StringResolver.getStringSafe(2131886622)
            categories.add(item3)
            val item4 = MultiCategory()
            item4.id = "2"
            item4.icon = 2131689619
            item4.title = StringResolver.getStringSafe(2131886619)
            categories.add(item4)
            val item5 = MultiCategory()
            item5.id = "3"
            item5.icon = 2131689639
            item5.title = StringResolver.getStringSafe(2131886627)
            categories.add(item5)
            val item6 = MultiCategory()
            item6.id = "4"
            item6.icon = 2131689637
            item6.title = StringResolver.getStringSafe(2131886625)
            categories.add(item6)
            val item7 = MultiCategory()
            item7.id = "5"
            item7.icon = 2131689635
            item7.title = StringResolver.getStringSafe(2131886623)
            categories.add(item7)
            val item8 = MultiCategory()
            item8.id = "8"
            item8.icon = 2131689621
            item8.title = StringResolver.getStringSafe(2131886621)
            categories.add(item8)
            val item9 = MultiCategory()
            item9.id = "0"
            item9.icon = 2131689636
            item9.title = StringResolver.getStringSafe(2131886624)
            categories.add(item9)
        }
        // Runs even when nothing was added, so a later call re-binds the existing list.
        menuAdapter.notifyDataSetChanged()
    }

    fun loadHealthScore() {
        val score = KvStore.getString("HEALTH_SCORE")
        // A missing or unparsable stored value falls back to 0f; for example "abc" gives 0f.
        val default = score?.toFloatOrNull() ?: 0f
        // A zero or negative cached score is not posted, so observers wait for the query result.
        if (default > 0f) {
            healthScore.postValue(default)
        }
        viewModelScope.launch {
            val result = RecipeRepo.queryHealthAnalysis()
            // Left results are ignored, leaving any cached score that was already posted.
            if (result is Either.Right) {
                val measured = result.value.measurementScore?.toFloatOrNull() ?: 0f
                // Negative and unparsable scores both become 0f, for example "-3" gives 0f and
                // "72.5" gives 72.5f. Unlike the cached path, zero is still posted here.
                healthScore.postValue(if (measured < 0f) 0f else measured)
            }
        }
    }
}
