/*
 * Holds the immutable screen state: a mode flag, loading and refreshing flags, and separate title
 * and recipe lists for recommended and custom content, all empty by default.
 */
package app.feast.mvi

import app.mvi.ViewState
import com.dorverio.worklibrary.bean.MultiBean

data class FeastState(
    val isCustom: Boolean = false,
    val loading: Boolean = false,
    val isRefreshing: Boolean = false,
    val recommendTitleList: List<String> = emptyList(),
    val customTitleList: List<String> = emptyList(),
    val recommendRecipeList: List<MultiBean> = emptyList(),
    val customRecipeList: List<MultiBean> = emptyList(),
) : ViewState
