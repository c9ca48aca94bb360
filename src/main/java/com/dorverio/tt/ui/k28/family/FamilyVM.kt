package com.dorverio.tt.ui.k28.family

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import app.family.mvi.FamilyState
import app.family.mvi.FamilyUpdate
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.dto.ComboDto
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

/**
 * 全家福VM
 *
 */
class FamilyVM: AbstractMviViewModel<FamilyIntent,FamilyState,FamilyEffect>() {
    // 当前的组合列表
    private var comboList = listOf<ComboDto>()
    // 选中的组合
    private var selectedComboIndex = 0
    // 家庭id
    private var familyId: String? = null

    /*++++++++++++++++++ 副作用开始 ++++++++++++++++*/
    // 依次查询推荐与自选
    private val queryAllFlow: Flow<Either<FamilyEffect, FamilyUpdate>> = flow{
        // The custom query starts only after the recommend flow completes; passing false keeps
        // both from toggling the loader.
        emitAll(queryAllRecommendFlow(false))
        emitAll(queryAllCustomRecipeFlow(false))
    }

    /**
     * 获取所有的推荐
     */
    private val queryAllRecommendFlow: (Boolean) -> Flow<Either<FamilyEffect, FamilyUpdate>> = { isRefresh ->
        flow{
            // 显示加载
            if (isRefresh) emit(Either.Right(FamilyUpdate.UpdateShowLoading(true)))

            // 执行请求
            emitAll(recommendRecipeFlow)

            // 关闭加载
            if (isRefresh) emit(Either.Right(FamilyUpdate.UpdateShowLoading(false)))
        }
    }

    /**
     * 推荐方案的推荐图片
     */
    private val recommendRecipeFlow: Flow<Either<FamilyEffect, FamilyUpdate>> = flow {
        // The flows are cold, so familyId is read when collection starts, not when the property is
        // built; with no id nothing is emitted.
        val combo = familyId ?: return@flow
        val result = RecipeRepo.queryRecommendFamilyComboRecipe(combo)
        // A failed result emits nothing, so the recommend list keeps its previous value.
        if (result is Either.Right) {
            emit(Either.Right(FamilyUpdate.UpdateRecommendRecipeList(result.value)))
        }
    }

    /**
     * 推荐方案的自选列表
     */
    private val queryAllCustomRecipeFlow: (Boolean) -> Flow<Either<FamilyEffect, FamilyUpdate>> = { isRefresh ->
        flow{
            // The early return comes before the loading toggle, so a missing id never shows a
            // loader that is not closed.
            val id = familyId ?: return@flow
            // 显示加载
            if (isRefresh) emit(Either.Right(FamilyUpdate.UpdateShowLoading(true)))

            // 执行请求
            val result = RecipeRepo.queryFamilyComboList(id)

            // On failure comboList keeps its cached value, and the loader is still closed below.
            if(result is Either.Right){
                // 缓存组合列表
                comboList = result.value
                // 发送选中组合的自选列表
                emitAll(pickCustomRecipeFlow)
            }

            // 关闭加载
            if (isRefresh) emit(Either.Right(FamilyUpdate.UpdateShowLoading(false)))
        }
    }

    /**
     * 自选列表
     */
    private val pickCustomRecipeFlow: Flow<Either<FamilyEffect, FamilyUpdate>> = flow {
        // 选中项在列表范围内时才发送
        if (selectedComboIndex in comboList.indices) {
            // The index guard keeps this read in range: index 3 with two combos emits nothing.
            val data = comboList[selectedComboIndex].recipeList
            emit(Either.Right(FamilyUpdate.UpdateCustomRecipeList(data)))
        }
    }

    /**
     * 重新加载
     */
    private val reloadCustomRecipeFlow: Flow<Either<FamilyEffect, FamilyUpdate>> = flow {
        // 显示加载
        emit(Either.Right(FamilyUpdate.UpdateShowLoading(true)))

        // 等待500ms
        delay(500)

        // 选中项归零
        selectedComboIndex = 0

        // ToClose is sent while the loader is showing and before the combo list is queried again.
        emit(Either.Left(FamilyEffect.ToClose))

        // 执行请求
        emitAll(queryAllCustomRecipeFlow(false))

        // 关闭加载
        emit(Either.Right(FamilyUpdate.UpdateShowLoading(false)))

        // 通知选中
        if (comboList.isNotEmpty())
            // This checks comboList after the query, but a failed query leaves the old list, which
            // can still trigger it.
            emit(Either.Right(FamilyUpdate.UpdateComboSelect(true)))
    }

    /*++++++++++++++++++ 副作用结束 ++++++++++++++++*/

    /*++++++++++++++++++ Intent 开始 +++++++++++++++*/
    /**
     * usecase
     */
    override fun state() = state
    val state: StateFlow<FamilyState> = intentFlow
        .let { intents ->
            // 初始意图只取一次，其余意图照常处理
            merge(
                intents.filterIsInstance<FamilyIntent.Initial>().take(1),
                intents.filter { it !is FamilyIntent.Initial }
            )
                .debugLog("FamilyVM start init")
                .prepareIntents()
                .toSharedFlow()
        }.let { any ->
            merge<Either<FamilyEffect, FamilyUpdate>>(
                any.filterIsInstance<FamilyIntent.Initial>()
                    .debugLog("FamilyIntent.Initial")
                    .flatMapLatest {
                        // The id is set before queryAllFlow is returned, so its collection reads
                        // the new id; a later Initial cancels the running load.
                        familyId = it.familyId
                        queryAllFlow
                    },
                any.filterIsInstance<FamilyIntent.ClickComboItem>()
                    .debugLog("FamilyIntent.ClickComboItem")
                    .onEach {
                        // The index is set before flatMapLatest, so pickCustomRecipeFlow reads the
                        // new index.
                        selectedComboIndex = it.index
                    }
                    .flatMapLatest {
                        // Both flows run concurrently, so their updates may arrive in either
                        // order.
                        merge(
                            // 拾取已选项
                            pickCustomRecipeFlow,
                            // 推荐方案的推荐图片
                            recommendRecipeFlow
                        )
                    },
                any.filterIsInstance<FamilyIntent.SelectCustomTitle>()
                    .debugLog("FamilyIntent.SelectCustomTitle")
                    .onEach {
                        selectedComboIndex = it.index
                    }
                    .flatMapLatest {
                        // This refetches the combo list with a loader, while ClickComboItem uses
                        // the cached list.
                        queryAllCustomRecipeFlow(true)
                    },
                any.filterIsInstance<FamilyIntent.Refresh>()
                    .debugLog("FamilyIntent.Refresh")
                    .flatMapLatest {
                        reloadCustomRecipeFlow
                    },
                any.filterIsInstance<FamilyIntent.StartLoading>()
                    .debugLog("FamilyIntent.StartLoading")
                    .flatMapLatest {
                        queryAllRecommendFlow(true)
                    },
                any.filterIsInstance<FamilyIntent.ClickRecipeItem>()
                    .debugLog("FamilyIntent.ClickRecipeItem")
                    .map{ Either.Left(FamilyEffect.ToResume(it.index, familyId ?: "")) },
                any.filterIsInstance<FamilyIntent.UpdateCustomSelect>()
                    .debugLog("FamilyIntent.UpdateCustomSelect")
                    .map {
                        Either.Right(FamilyUpdate.UpdateCustomSelectPanelHeight(it.panelHeight))
                    },
                any.filterIsInstance<FamilyIntent.ClickCustomSet>()
                    .debugLog("FamilyIntent.ClickCustomSet")
                    .map{
                        // An empty string is sent if Initial has not set familyId.
                        Either.Left(FamilyEffect.ToCustom(familyId ?: "", selectedComboIndex))
                    }
            ).debugLog("toIntentResult")
        }.let { flow ->
            // 单次事件获取
            flow.sendSingleEvent(this)
        }.debugLog("sendSingleEvent")
        .scan(FamilyState()){ state,result ->
            result.reduce(state)
        }.debugLog("scan")
        .distinctUntilChanged()
        .catch{ e->
            e.printStackTrace()
            // After catch the upstream has ended, so state keeps its last value and later intents
            // no longer change it.
            Log.e("LogX", "[FamilyVM] Throwable  ${e.message}")
        }.stateIn(
             scope = viewModelScope,
             started = SharingStarted.Eagerly,
             initialValue = FamilyState()
         )


    /*++++++++++++++++++ Intent 结束 +++++++++++++++*/
}
