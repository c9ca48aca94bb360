/*
 * Turns the stream of FamilyIntent values into one FamilyState held in a StateFlow. Each intent
 * type is sent to its own flow of Either values: Left carries a one-off FamilyEffect and Right
 * carries a FamilyUpdate. These flows read and write the shared fields comboList,
 * selectedComboIndex and familyId, so each field must be written before the flow that reads it is
 * collected. The combined results are folded by scan, starting from a fresh FamilyState, and
 * repeats are dropped before the state is shared eagerly in viewModelScope.
 */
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
import kotlinx.coroutines.flow.transformLatest

/**
 * 全家福VM
 *
 */
class FamilyVM: AbstractMviViewModel<FamilyIntent,FamilyState,FamilyEffect>() {
    // 当前的组合列表
    internal var comboList = listOf<ComboDto>()
    // 选中的组合
    internal var selectedComboIndex = 0
    // 家庭id
    internal var familyId: String? = null

    /*++++++++++++++++++ 副作用开始 ++++++++++++++++*/
    // 依次查询推荐与自选
    internal val queryAllFlow: Flow<Either<FamilyEffect, FamilyUpdate>> = flow{
        // emitAll suspends until the inner flow completes, so every recommend emission comes
        // before the custom query starts. Neither call is a refresh.
        emitAll(queryAllRecommendFlow(false))
        emitAll(queryAllCustomRecipeFlow(false))
    }

    /**
     * 获取所有的推荐
     */
    internal val queryAllRecommendFlow: (Boolean) -> Flow<Either<FamilyEffect, FamilyUpdate>> = { isRefresh ->
        flow{
            // Each call of the lambda builds a new RecommendFlowBlock. Its emissions go straight
            // to this flow's collector.
            RecommendFlowBlock(isRefresh, this@FamilyVM).collect(this)
        }
    }

    /**
     * 推荐方案的推荐图片
     */
    internal val recommendRecipeFlow: Flow<Either<FamilyEffect, FamilyUpdate>> = flow {
        // familyId is read when the flow is collected, not when it is declared. While it is null,
        // the flow completes without emitting anything.
        val combo = familyId ?: return@flow
        val result = RecipeRepo.queryRecommendFamilyComboRecipe(combo)
        // A Left result is dropped, so a failed query sends neither an effect nor an update.
        if (result is Either.Right) {
            emit(Either.Right(FamilyUpdate.UpdateRecommendRecipeList(result.value)))
        }
    }

    /**
     * 推荐方案的自选列表
     */
    internal val queryAllCustomRecipeFlow: (Boolean) -> Flow<Either<FamilyEffect, FamilyUpdate>> = { isRefresh ->
        flow{
            // This works like queryAllRecommendFlow: each call builds a new CustomRecipeFlowBlock
            // and forwards its emissions.
            CustomRecipeFlowBlock(isRefresh, this@FamilyVM).collect(this)
        }
    }

    /**
     * 自选列表
     */
    internal val pickCustomRecipeFlow: Flow<Either<FamilyEffect, FamilyUpdate>> = flow {
        // 选中项在列表范围内时才发送
        if (selectedComboIndex in comboList.indices) {
            // The index check means an empty list, or a stale index such as 2 with only two
            // combos, sends nothing. It stops the list access from throwing.
            val data = comboList[selectedComboIndex].recipeList
            emit(Either.Right(FamilyUpdate.UpdateCustomRecipeList(data)))
        }
    }

    /**
     * 重新加载
     */
    internal val reloadCustomRecipeFlow: Flow<Either<FamilyEffect, FamilyUpdate>> = flow {
        // 显示加载
        emit(Either.Right(FamilyUpdate.UpdateShowLoading(true)))

        // 等待500ms
        delay(500)

        // 选中项归零
        selectedComboIndex = 0

        // The order is loading on, the 500 ms wait, index reset, then ToClose, all before the
        // query runs.
        emit(Either.Left(FamilyEffect.ToClose))

        // 执行请求
        emitAll(queryAllCustomRecipeFlow(false))

        // 关闭加载
        emit(Either.Right(FamilyUpdate.UpdateShowLoading(false)))

        // 通知选中
        if (comboList.isNotEmpty())
            // comboList is read after emitAll returns, so this check sees whatever the custom
            // query left in it.
            emit(Either.Right(FamilyUpdate.UpdateCustomSelect(true)))
    }

    /*++++++++++++++++++ 副作用结束 ++++++++++++++++*/

    /*++++++++++++++++++ Intent 开始 +++++++++++++++*/
    /**
     * usecase
     */
    override fun state() = state
    /**
     * Init is taken once; other intent types are handled each time they arrive. Every branch uses
     * transformLatest, so a new intent of the same type cancels that type's running work. The
     * onEach handlers write the shared fields before the matching transformLatest starts.
     */
    val state: StateFlow<FamilyState> = intentChannel
        .let { intents ->
            // 初始意图只取一次，其余意图照常处理
            merge(
                intents.filterIsInstance<FamilyIntent.Init>().take(1),
                IntentFilterFlow(intents)
            )
                .log("FamilyVM start init")
                .filterClick()
                .toStateFlow()
        }.let { any ->
            merge<Either<FamilyEffect, FamilyUpdate>>(
                any.filterIsInstance<FamilyIntent.Init>()
                    .log("FamilyIntent.Initial")
                    .transformLatest { InitFlatMap(this@FamilyVM)(this, it) },
                any.filterIsInstance<FamilyIntent.ClickRecommendTitle>()
                    .log("FamilyIntent.ClickRecommendTitle")
                    // The title becomes familyId before the recommend recipes are queried for it.
                    .onEach { ClickRecommendTitleHandler(this@FamilyVM)(it) }
                    .transformLatest { RecommendTitleFlatMap(this@FamilyVM)(this, it) },
                any.filterIsInstance<FamilyIntent.ClickCustomTitle>()
                    .log("FamilyIntent.ClickCustomTitle")
                    // The index is set before the pick, so pickCustomRecipeFlow reads the new
                    // index.
                    .onEach { ClickCustomTitleHandler(this@FamilyVM)(it) }
                    .transformLatest { CustomTitleFlatMap(this@FamilyVM)(this, it) },
                any.filterIsInstance<FamilyIntent.Refresh>()
                    .log("FamilyIntent.Refresh")
                    .transformLatest { ToIntentResultRefreshFlow(this@FamilyVM)(this, it) },
                RetryFilter(any)
                    .log("FamilyIntent.Retry")
                    .transformLatest { ToIntentResultRetryFlow(this@FamilyVM)(this, it) },
                ToIntentResultFlowMap1(ClickRecipeItemFilter(any).log("FamilyIntent.ClickRecipeItem"))(),
                ToIntentResultFlowMap2(UpdateCustomSelectFilter(any).log("FamilyIntent.UpdateCustomSelect"))(),
                ToIntentResultFlowMap3(BackFilter(any).log("FamilyIntent.Back"))()
            ).log("toIntentResult")
        }.let { flow ->
            // 单次事件获取
            EffectMapFlow(flow, this)
        }.log("sendSingleEvent")
        .scan(FamilyState()){ state,result ->
            result.reduce(state)
        }.log("scan")
        .distinctUntilChanged()
        .catch{ e->
            e.printStackTrace()
            // catch ends the upstream flow after logging. stateIn then keeps the last state and
            // stops updating for later intents.
            Log.e("LogX", "[FamilyVM] Throwable  ${e.message}")
        }.stateIn(
             scope = viewModelScope,
             started = SharingStarted.Eagerly,
             initialValue = FamilyState()
         )


    /*++++++++++++++++++ Intent 结束 +++++++++++++++*/
}
