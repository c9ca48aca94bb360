/*
 * Loads the wallet screen's paged income records into a shared list shown by an adapter, and loads
 * the user's total income. loadIncomeDetail fetches page pageIndex on the IO dispatcher, then
 * updates walletList, the adapter's load-more state and successState. A response whose current
 * page is 1 clears the list first. Exceptions from that coroutine reach ErrorHandler, which also
 * reports failure through successState.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.KvStore
import app.util.ToastHelper
import app.api.KitchenApi
import com.jaldetra.common.base.onError
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.tt.ui.personal.wallet.WalletDetailAdapter
import com.dorverio.worklibrary.bean.WalletInfoBean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletViewModel(application: Application) : AndroidViewModel(application) {

    val apiService = RetrofitFactory.getInstance().createService(KitchenApi::class.java)

    val successState = MutableLiveData<Boolean>()

    /**
     * Next page to request; it advances only after a 200 response with non-null data.
     */
    var pageIndex: Int = 1

    val walletList = mutableListOf<WalletInfoBean>()

    /**
     * The adapter holds walletList itself, so changing that list and then calling
     * notifyDataSetChanged is what updates the view.
     */
    val detailAdapter: WalletDetailAdapter by lazy { WalletDetailAdapter(walletList) }

    val incomeTotal = MutableLiveData<Double>()

    fun loadIncomeDetail(){
        viewModelScope.launch(ErrorHandler(this)) {
            val resp = withContext(Dispatchers.IO) {
                // Requests page pageIndex with a page size of 20.
                apiService.getWalletRecords(KvStore.getString("userId", "") ?: "", pageIndex, 20, null)
            }
            if (resp.code == 200) {
                val page = resp.data
                if (page == null){
                    successState.value = false
                    detailAdapter.loadMoreModule.loadMoreComplete()
                    return@launch
                }
                // Page 1 means a fresh load, so old rows are dropped before the new ones are
                // added.
                if (page.current == 1) {
                    walletList.clear()
                    detailAdapter.notifyDataSetChanged()
                }
                pageIndex++
                val records = page.records
                records?.let {
                    walletList.addAll(it)
                    detailAdapter.notifyDataSetChanged()
                }
                // No new records: either every record is loaded or the page came back short
                if (records.isNullOrEmpty()) {
                    // With total 45, holding 45 rows ends paging; holding 40 marks the load as
                    // failed so the user can retry.
                    if (walletList.size >= page.total) {
                        detailAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        detailAdapter.loadMoreModule.loadMoreFail()
                    }
                } else {
                    detailAdapter.loadMoreModule.loadMoreComplete()
                }
                successState.value = true
            } else {
                successState.value = false
                detailAdapter.loadMoreModule.loadMoreFail()
                resp.msg?.let { ToastHelper.showToast(it) }
            }
        }
    }

    /**
     * 获取总收益
     */
    fun loadIncomeTotal() {
        // Failures go only to onError; successState is left unchanged.
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> e.onError() }) {
            val resp = withContext(Dispatchers.IO) {
                apiService.getUserIncomeTotal(KvStore.getString("userId", "") ?: "")
            }
            // A null total keeps the previously shown value.
            resp.data?.let { incomeTotal.value = it }
        }
    }

    /**
     * 错误信息处理
     */
    private class ErrorHandler(private val model: WalletViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        /**
         * Reports failure the same way a non-200 response does, so observers of successState see
         * one outcome.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.successState.value = false
            exception.onError()
        }
    }
}
