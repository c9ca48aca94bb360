/*
 * Loads pages of family-package recipes from KitchenApi on the IO dispatcher, adds them to the
 * list behind a lazily built adapter and drives that adapter's load-more state. The page counter
 * persists across calls and advances only when a page returns records. The loading LiveData gets
 * true after a handled 200 response and false on a null body, a non-200 code or an exception
 * routed through ErrorHandler.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.KitchenApi
import app.util.LocaleUtils
import app.util.ToastHelper
import com.jaldetra.common.base.onError
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.tt.ui.host.recommend.RecommendRecipeAdapter
import com.dorverio.worklibrary.bean.CloudMenuBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class FamilyViewModel(application: Application) : AndroidViewModel(application) {
    private val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    private val recipes = mutableListOf<CloudMenuBean>()
    val adapter by lazy { RecommendRecipeAdapter(recipes) }
    val loading = MutableLiveData<Boolean>()

    /**
     * Starts at 1 and is only ever incremented in this class.
     */
    private var page = 1

    fun loadFamilyRecipes() {
        // ErrorHandler receives any uncaught exception from the request or the response handling,
        // so a thrown error still posts false and fails the load-more.
        viewModelScope.launch(ErrorHandler(this)) {
            val res = withContext(Dispatchers.IO) {
                // Asks for 20 records per page, keyed by this device's serial number.
                api.getFamilyPackageRecipes(
                    LocaleUtils.getDeviceSn(),
                    page,
                    20
                )
            }
            if (res.code == 200) {
                if (res.data == null) {
                    loading.postValue(false)
                    adapter.loadMoreModule.loadMoreComplete()
                    return@launch
                }
                // A response for page 1 clears the list, so it replaces the list rather than
                // adding to it.
                if (res.data?.current == 1) {
                    recipes.clear()
                    adapter.notifyDataSetChanged()
                }
                // Advancing only on a non-empty page means an empty page is requested again on the
                // next call.
                if (!res.data?.records.isNullOrEmpty()) page += 1
                res.data?.records?.let {
                    recipes.addAll(it)
                    adapter.notifyDataSetChanged()
                }
                // Nothing new on this page: stop paging once every record is loaded
                if (res.data?.records.isNullOrEmpty())
                    // For example, 40 loaded against a total of 40 ends paging, while 30 against
                    // 40 marks the load as failed.
                    if (recipes.size >= res.data?.total!!) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    } else {
                        adapter.loadMoreModule.loadMoreFail()
                    }
                else adapter.loadMoreModule.loadMoreComplete()
                // Posted even when the page came back empty.
                loading.postValue(true)
            } else {
                loading.postValue(false)
                res.msg?.let { ToastHelper.showToast(it) }
            }
        }
    }

    /**
     * Ends the load on an uncaught exception by posting false, failing the load-more and passing the error
     * to onError.
     */
    private class ErrorHandler(val model: FamilyViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            model.loading.postValue(false)
            model.adapter.loadMoreModule.loadMoreFail()
            e.onError()
        }

    }
}
