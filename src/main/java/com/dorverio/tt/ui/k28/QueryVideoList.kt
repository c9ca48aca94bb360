/*
 * Fills three video sections (tasty, first, part) with a title and a short video list each. It
 * first emits the values held in ContentStore, then refreshes them from the network so the newer
 * values arrive last. The network step fetches a list of categories and maps entries 0, 1 and 2 by
 * index onto the three sections. Each section's videos are requested with pageSize 4 and saved to
 * ContentStore before they are emitted. If the category request fails or returns an empty list,
 * the function exits and the cached values stay.
 */
package com.dorverio.tt.ui.k28

import app.content.ContentStore
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either
import com.dorverio.worklibrary.bean.vo.QueryVideoIdVo
import com.dorverio.worklibrary.bean.vo.QueryVideoVo
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Either<UiEffect, StateReducer>>.queryVideoList() {
    // 从缓存对读取数据
    val deviceModelId = "1495694253852377090"
    // A section's cached title and list are emitted only when its info entry exists, and the list
    // is read by a separate call.
    val tastyRecipeVideoInfo = ContentStore.getTastyVideo(deviceModelId)
    tastyRecipeVideoInfo?.let {
        val tastyTitle = tastyRecipeVideoInfo?.typeName
        emit(Either.Right(StateReducer.UpdateTastyTitle(tastyTitle)))
        val tastyVideoList = ContentStore.getTastyFourVideos(deviceModelId)
        emit(Either.Right(StateReducer.UpdateTastyList(tastyVideoList)))
    }
    // This uses the same cache pattern for the second section.
    val firstRecipeVideoInfo = ContentStore.getFirstVideo(deviceModelId)
    firstRecipeVideoInfo?.let {
        val firstTitle = firstRecipeVideoInfo?.typeName
        emit(Either.Right(StateReducer.UpdateFirstTitle(firstTitle)))
        val firstVideoList = ContentStore.getFirstFourVideos(deviceModelId)
        emit(Either.Right(StateReducer.UpdateFirstList(firstVideoList)))
    }
    val partRecipeVideoInfo = ContentStore.getPartVideo(deviceModelId)
    partRecipeVideoInfo?.let {
        val part = partRecipeVideoInfo?.typeName
        emit(Either.Right(StateReducer.UpdatePartTitle(part)))
        val partVideoList = ContentStore.getPartFourVideos(deviceModelId)
        emit(Either.Right(StateReducer.UpdatePartList(partVideoList)))
    }
    // 从网络拉取数据
    val videoIdList = when(val idList = RecipeRepo.queryVideoIdList(
        QueryVideoIdVo(
            deviceModelId = deviceModelId,
            )
        ))
        {
            is Either.Right -> idList.value
            is Either.Left -> return
        }
    // If the list is empty, this exits after the cached emissions, so no section is overwritten.
    if(videoIdList.isEmpty()) return // 返回空，就退出查询
    if(!videoIdList.isNullOrEmpty()) {
        // The title is emitted before its video request, so the new title shows even if that
        // request fails and the cached list stays.
        emit(Either.Right(StateReducer.UpdateTastyTitle(videoIdList[0].typeName)))
        when(val videoTastyList = RecipeRepo.queryVideoList(
                QueryVideoVo(
                contentTheme = videoIdList[0].id, pageSize = 4)))
            {
                is Either.Right -> {
                    // The list is saved under deviceModelId, the same key the cache reads above
                    // use.
                    ContentStore.saveTastyFourVideos(deviceModelId,videoTastyList.value)
                    emit(Either.Right(StateReducer.UpdateTastyList(videoTastyList.value)))
                }
                is Either.Left -> {}
            }
    }
    // With two categories, the tasty and first sections refresh while part keeps its cached
    // values; any category after the third is ignored.
    if(videoIdList.size > 1) {
        emit(Either.Right(StateReducer.UpdateFirstTitle(videoIdList[1].typeName)))
        when(val videoFirstList = RecipeRepo.queryVideoList(
                QueryVideoVo(
                contentTheme = videoIdList[1].id, pageSize = 4))
            )
            {
                is Either.Right -> {
                    // If this request fails, nothing is saved, and execution continues to the part
                    // section.
                    ContentStore.saveFirstFourVideos(deviceModelId,videoFirstList.value)
                    emit(Either.Right(StateReducer.UpdateFirstList(videoFirstList.value)))
                }
                is Either.Left -> {}
            }
    }
    if(videoIdList.size > 2) {
        emit(Either.Right(StateReducer.UpdatePartTitle(videoIdList[2].typeName)))
        when(val videoPartList = RecipeRepo.queryVideoList(
            QueryVideoVo(
            contentTheme = videoIdList[2].id, pageSize = 4))
            )
            {
                is Either.Right -> {
                    ContentStore.savePartFourVideos(deviceModelId,videoPartList.value)
                    emit(Either.Right(StateReducer.UpdatePartList(videoPartList.value)))
                }
                is Either.Left -> return
            }
    }

}
