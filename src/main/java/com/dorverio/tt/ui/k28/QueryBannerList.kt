/*
 * Loads the banner list and sends it to the flow as an UpdateBannerList reducer, first from
 * locally stored JSON and then from the network. The network path takes two calls: it fetches a
 * banner id, then the list for that id. If either call fails, the function ends without emitting
 * anything, so any list already shown stays in place.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either
import app.util.JsonUtils
import app.util.KvStore
import com.dorverio.worklibrary.bean.dto.BannerDto
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.FlowCollector

/**
 * @Description 请求推荐列表
 */
internal suspend fun FlowCollector<Either<UiEffect, StateReducer>>.queryBannerList() {
    // The same id is both the KvStore key for the stored banner id and the argument to the network
    // id query.
    val deviceModelId = "1495694253852377090"

    // 从本地读取数据
    val bannerId = KvStore.getString(deviceModelId)
    // This takes two lookups: the value stored under deviceModelId is itself a key, and that key's
    // value is the JSON banner list.
    if (bannerId.isNullOrEmpty().not()) {
        JsonUtils.parseList(KvStore.getString(bannerId!!), BannerDto::class.java).let {
            // An empty parsed list emits nothing, so the UI is not cleared before the network
            // result arrives.
            if (it.isNotEmpty()) {
                emit(Either.Right(StateReducer.UpdateBannerList(it)))
            }
        }
    }
    // 从网络拉取数据
    when(val bannerIdResult = RecipeRepo.queryBannerId(deviceModelId)) {
        is Either.Right -> {
            // The id from the first call feeds the second call, and this function does not write
            // either result back to KvStore.
            when(val bannerListResult = RecipeRepo.queryBannerList(bannerIdResult.value)) {
                is Either.Right -> {
                    val bannerList = bannerListResult.value
                    // Unlike the local path, this result is emitted even when the list is empty.
                    emit(Either.Right(StateReducer.UpdateBannerList(bannerList)))
                }
                is Either.Left -> return
            }
        }
        is Either.Left -> return
    }
}
