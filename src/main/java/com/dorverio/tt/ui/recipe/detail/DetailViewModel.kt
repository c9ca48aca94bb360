/*
 * Loads a recipe's detail, marks a recipe as collected or not, and checks membership, all through
 * KitchenApi. Callers set menuId and page before calling queryDetail, which publishes its result
 * through the detail LiveData. CodeException failures become a toast or a false status rather than
 * propagating.
 */
package com.dorverio.tt.ui.recipe.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.ToastHelper
import app.api.KitchenApi
import com.jaldetra.common.bean.CodeException
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.bean.CloudMenuDetailBean

class DetailViewModel : ViewModel() {

    val api = RetrofitFactory.instance.createService(KitchenApi::class.java)
    /**
     * Read by queryDetail; page only affects the detail request.
     */
    var menuId: String? = null
    var page = 1

    val detail = MutableLiveData<CloudMenuDetailBean>()

    private val queryDetailError: (CodeException) -> Unit = {
        it.msg?.let { msg -> ToastHelper.showToastText(msg) }
    }

    private fun doCollectError(onStatus: ((Boolean) -> Unit)? = null): (CodeException) -> Unit = {
        onStatus?.invoke(false)
    }

    suspend fun doCollect(
        state: Boolean,
        map: HashMap<String, Any?>,
        onStatus: ((Boolean) -> Unit)? = null
    ) {
        try {
            when {
                // False cancels the collection and true adds it; only CodeException is caught, so
                // other exceptions reach the caller.
                !state -> {
                    val resp = api.cancelRecipeCollection(map)
                    resp.result()
                }
                else -> {
                    val resp = api.collectRecipe(map)
                    resp.result()
                }
            }
            onStatus?.invoke(true)
        } catch (e: CodeException) {
            doCollectError(onStatus)(e)
        }
    }

    /**
     * Whether the logged-in user is a member; a failed request counts as not a member.
     */
    suspend fun queryMember(): Boolean = try {
        api.getUserMember().result() == true
    } catch (e: Exception) {
        false
    }

    suspend fun queryDetail(
        onStatus: (() -> Unit)? = null
    ) {
        try {
            val resp = api.queryRecipeDetail(menuId, page = page)
            // The SK list always comes from page 1 with up to 100 items, whatever page holds.
            val groups = api.getSkWareRecipes(menuId, page = 1, pageSize = 100)
            // the purchase amount stays 0 unless the SK response has status "100"
            val foodPurchaseAmount = if (groups.status == "100") groups.data?.total ?: 0 else 0
            val it = resp.result()
            it?.foodPurchaseAmount = foodPurchaseAmount
            // LiveData's value setter must run on the main thread.
            detail.value = it
            // A null detail passes this check too, since null != 1; code 200 with status 1 skips
            // the callback.
            if (resp.code == 200 && detail.value?.status != 1) {
                onStatus?.invoke()
            }
        } catch (e: CodeException) {
            queryDetailError(e)
        }
    }

}
