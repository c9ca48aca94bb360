/*
 * Builds a flow that shows cached banners first and then the banners fetched through RecipeRepo,
 * emitting each list as an UpdateBannerList. Failures end the flow quietly, so it only ever emits
 * Right values.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.util.JsonUtils
import app.util.KvStore
import com.dorverio.worklibrary.bean.dto.BannerDto
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun queryBannerList(): Flow<Either<PageEvent, PageUpdate>> = flow {
    val deviceModelId = "1534350642485018626"
    // The fixed id is a KvStore key whose value is itself the key of the cached banner JSON, so
    // the cache takes two lookups.
    val bannerIdCache = KvStore.getString(deviceModelId)
    if (!bannerIdCache.isNullOrEmpty()) {
        val bannerListCache = KvStore.getString(bannerIdCache)
        val olds = JsonUtils.parseList(bannerListCache, BannerDto::class.java)
        // An empty cached list is skipped rather than emitted.
        if (olds.isNotEmpty()) {
            emit(Either.Right(PageUpdate.UpdateBannerList(olds)))
        }
    }
    // Either Left stops the flow without emitting anything, so the cached list stays the last
    // update.
    when (val bizGetBannerId = RecipeRepo.queryBannerId(deviceModelId)) {
        is Either.Left -> {
            return@flow
        }

        is Either.Right -> {
            val bannerId = bizGetBannerId.value
            when (val bizGetBannerList = RecipeRepo.queryBannerList(bannerId)) {
                is Either.Left -> {
                    return@flow
                }

                is Either.Right -> {
                    val data = bizGetBannerList.value
                    emit(Either.Right(PageUpdate.UpdateBannerList(data)))
                }
            }
        }
    }
}
