/*
 * Immutable snapshot of the family screen: custom or recommended mode, loading and refresh flags,
 * and separate title and recipe lists for each mode.
 */
package app.family.mvi

import app.mvi.ViewState
import com.dorverio.worklibrary.bean.CloudMenuBean

data class FamilyState(
    val isCustom: Boolean = false, //是否选择自定义，否的话就是推荐
    val loading: Boolean = false,
    val isRefreshing: Boolean = false,
    val recommendTitleList: List<String> = emptyList(),
    val customTitleList: List<String> = emptyList(),
    val recommendRecipeList: List<CloudMenuBean> = emptyList(),
    val customRecipeList: List<CloudMenuBean> = emptyList(),
) : ViewState
