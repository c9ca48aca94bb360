/*
 * Fetches recipe enums through a Retrofit KitchenApi service, serializes the bean with fastjson
 * and stores it under "allEnums" in KvStore. A null result writes nothing, so any earlier cached
 * value stays.
 */
package com.dorverio.tt

import app.util.KvStore
import app.api.KitchenApi
import com.alibaba.fastjson.JSON
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.bean.RecipeEnumsBean

class QueryEnumsCoroutine {
    suspend fun run() {
        val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
        val bean: RecipeEnumsBean? = api.getRecipeEnums().result()
        bean?.let {
            KvStore.putString("allEnums", JSON.toJSONString(it))
        }
    }
}
