/*
 * Fetches the operator string from the kitchen service and passes it to onComplete, with null
 * turned into an empty string.
 */
package com.dorverio.worklibrary.util

import app.api.KitchenApi
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory

suspend fun deviceOperatorBody(onComplete: (String) -> Unit) {
    val operator = RetrofitFactory.getInstance().createService(KitchenApi::class.java).getOperator().result<String>()
    onComplete(operator ?: "")
}
