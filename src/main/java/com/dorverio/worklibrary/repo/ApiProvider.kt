/*
 * Builds the shared KitchenApi Retrofit service once, on first access, for the request functions.
 */
package com.dorverio.worklibrary.repo

import app.api.KitchenApi
import com.jaldetra.common.http.RetrofitFactory

internal val api: KitchenApi by lazy {
    RetrofitFactory.instance.createService(KitchenApi::class.java)
}
