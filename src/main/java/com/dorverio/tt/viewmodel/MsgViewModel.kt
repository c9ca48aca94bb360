/*
 * Loads the user's messages from the past month into a list backing a lazily built adapter, and
 * reports success or failure through loadState. loadMessage runs the request on Dispatchers.IO,
 * then replaces the list and notifies the adapter back in viewModelScope. Exceptions go to
 * ErrorHandler, while non-200 codes and null data are handled inline. refresh only sets the
 * refreshing flag that is sent with the request.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.KitchenApi
import app.util.DateFormatHolder
import app.util.KvStore
import app.util.ToastHelper
import com.jaldetra.common.base.onError
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.tt.ui.personal.msg.MsgAdapter
import com.dorverio.worklibrary.bean.MsgBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MsgViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Passed to launch as the exception handler, so a thrown request or update error marks the
     * load failed, fails the adapter's load-more, and forwards the exception to onError.
     */
    class ErrorHandler(private val model: MsgViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.loadState.value = false
            model.adapter.loadMoreModule.loadMoreFail()
            exception.onError()
        }
    }

    val api = RetrofitFactory.instance.createService(KitchenApi::class.java)

    /**
     * Stays true after any failed attempt, so later loads keep sending true until a successful
     * load with data clears it.
     */
    var refreshing = false
    val loadState = MutableLiveData<Boolean>()

    val messages = mutableListOf<MsgBean>()
    val adapter by lazy { MsgAdapter(messages) }

    /**
     * Pull-to-refresh: a reload flagged as refreshing, as the screen does on resume.
     */
    fun refresh() {
        refreshing = true
        loadMessage()
    }

    fun loadMessage() {
        viewModelScope.launch(ErrorHandler(this)) {
            val messageResp = withContext(Dispatchers.IO) {
                // Messages since one month ago
                val calendar = Calendar.getInstance()
                // Calendar is lenient, so in January the month becomes -1 and rolls back to
                // December of the previous year.
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1)
                // The date part comes from the shared formatter, and the request appends 00:00:00
                // to start at midnight.
                val date = calendar.time?.let { DateFormatHolder.dateFormat.format(it) }.orEmpty()
                api.getUserMessages(
                    KvStore.getString("userId", "").orEmpty(),
                    "$date 00:00:00",
                    refreshing
                )
            }
            // Only code 200 with non-null data replaces the list.
            if (messageResp.code == 200) {
                val data = messageResp.data
                if (data != null) {
                    refreshing = false
                    // Clearing and refilling keeps the same list instance the adapter holds,
                    // rather than appending to it.
                    messages.clear()
                    messages.addAll(data)
                    adapter.notifyDataSetChanged()
                    loadState.value = true
                } else {
                    // A 200 with null data reports failure without a toast and leaves refreshing
                    // set.
                    loadState.value = false
                }
            } else {
                loadState.value = false
                // The toast appears only when the server sent a message.
                messageResp.msg?.let { ToastHelper.showToast(it) }
            }
        }
    }
}
