/*
 * Sends the device-join confirmation request and shows a toast for the outcome.
 */
package com.dorverio.tt.base

import app.api.KitchenApi
import app.util.ToastHelper
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.tt.R

suspend fun joinDeviceOpRequest(
    param: HashMap<String, Any?>,
    isConfirm: Boolean
) {


    val data =
        RetrofitFactory.getInstance().createService(KitchenApi::class.java)
            .confirmDeviceJoin(param).result()

    // A null result counts as failure; otherwise isConfirm only chooses which success message
    // appears.
    if (data!=null){

        if (isConfirm) {

            ToastHelper.showToastRes(R.string.k14_6)

        } else {

            ToastHelper.showToastRes(R.string.k14_9)
        }

    } else {


        ToastHelper.showToastRes(R.string.k18_49)

    }
}
