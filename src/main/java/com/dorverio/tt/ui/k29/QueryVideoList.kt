/*
 * Fills three video slots of the page, named Tasty, First and Part in the updates, first from
 * ContentStore's cached data and then from RecipeRepo. The category list is fetched once, and its
 * first three entries map in order to the three slots. For each slot the flow emits the title,
 * fetches four videos, stores them and emits them. Only Right values are emitted, and errors end
 * or skip steps quietly.
 */
package com.dorverio.tt.ui.k29

import app.content.ContentStore
import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import com.dorverio.worklibrary.bean.vo.QueryVideoIdVo
import com.dorverio.worklibrary.bean.vo.QueryVideoVo
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun queryVideoList(): Flow<Either<PageEvent, PageUpdate>> = flow {
    val deviceModelId = "1534350642485018626"

    // Each slot is filled from ContentStore before any network call: the slot's stored video gives
    // the title, and its four-video list follows. A slot with no stored video is left out
    // entirely.
    val one=ContentStore.getTastyVideo(deviceModelId)
    if (one != null) {
        emit(Either.Right(PageUpdate.UpdateTastyTitle(one.typeName)))
        val recommendVideo=ContentStore.getTastyFourVideos(deviceModelId)
        emit(Either.Right(PageUpdate.UpdateTastyList(recommendVideo)))
    }
    val two=ContentStore.getFirstVideo(deviceModelId)
    if (two != null) {
        emit(Either.Right(PageUpdate.UpdateFirstTitle(two.typeName)))
        val typesVideo=ContentStore.getFirstFourVideos(deviceModelId)
        emit(Either.Right(PageUpdate.UpdateFirstList(typesVideo)))
    }
    val third=ContentStore.getPartVideo(deviceModelId)
    if (third != null) {
        emit(Either.Right(PageUpdate.UpdatePartTitle(third.typeName)))
        val partVideo=ContentStore.getPartFourVideos(deviceModelId)
        emit(Either.Right(PageUpdate.UpdatePartList(partVideo)))
    }

    // A failed or empty category list ends the flow here, so the cached slots from above stay the
    // last updates.
    when (val bizMenuCategoryList =
        RecipeRepo.queryVideoIdList(QueryVideoIdVo(deviceModelId))) {
        is Either.Left -> {
            return@flow
        }

        is Either.Right -> {
            // For example, with two categories, index 0 fills the Tasty slot and index 1 fills the
            // First slot. The size > 2 check then skips the Part slot, which keeps its cached
            // content.
            val menuCategoryList = bizMenuCategoryList.value
            if (menuCategoryList.isEmpty()) {
                return@flow
            }
            // 更新第一个分类的title
            emit(Either.Right(PageUpdate.UpdateTastyTitle(menuCategoryList[0].typeName)))

            // 查询第一个分类下面的视频
            val res = RecipeRepo.queryVideoList(
                QueryVideoVo(
                    menuCategoryList[0].id,
                    4
                )
            )
            // A Left is ignored so that later categories still load, but this slot's new title has
            // already been emitted with no list following it.
            when (res) {
                is Either.Left -> {}
                is Either.Right -> {
                    val data = res.value
                    // The fetched list is stored per slot under the same fixed id that the cache
                    // reads above use.
                    ContentStore.saveTastyFourVideos(deviceModelId,data)
                    emit(Either.Right(PageUpdate.UpdateTastyList(data)))
                }
            }

            // 更新第二个分类的title
            if (menuCategoryList.size > 1) {
                emit(Either.Right(PageUpdate.UpdateFirstTitle(menuCategoryList[1].typeName)))
                // 查询第二个分类下面的视频
                val res =
                    RecipeRepo.queryVideoList(
                        QueryVideoVo(
                            menuCategoryList[1].id,
                            4
                        )
                    )
                when (res) {
                    is Either.Left -> {}
                    is Either.Right -> {
                        val data = res.value
                        ContentStore.saveFirstFourVideos(deviceModelId,data)
                        emit(Either.Right(PageUpdate.UpdateFirstList(data)))
                    }
                }
            }

            // 更新第三个分类的title
            if (menuCategoryList.size > 2) {
                emit(Either.Right(PageUpdate.UpdatePartTitle(menuCategoryList[2].typeName)))
                // 查询第三个分类下面的视频
                val res = RecipeRepo.queryVideoList(
                    QueryVideoVo(
                        menuCategoryList[2].id,
                        4
                    )
                )
                when (res) {
                    is Either.Left -> {}
                    is Either.Right -> {
                        val data = res.value
                        ContentStore.savePartFourVideos(deviceModelId,data)
                        emit(Either.Right(PageUpdate.UpdatePartList(data)))
                    }
                }
            }
        }
    }
}
