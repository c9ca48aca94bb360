/*
 * Drives a recipe screen with an intent, state and effect loop: view callbacks push FeastIntent
 * values into an unbounded channel, intents() exposes them as a flow for BaseMviActivity, and
 * FeastVM from getViewModel answers with FeastState objects for render and FeastEffect objects for
 * handleEffect. Two FeastTabAndListView lists, recommend and custom, share the screen, and render
 * switches between them on the state's isCustom flag. onMsgEvent turns one message code into a
 * back intent.
 */
package com.dorverio.tt.ui.k28.feast

import android.graphics.Color
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ui.listcallback.FeastListener
import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import app.feast.mvi.FeastState
import app.feast.mvi.RecipeCodeClickListener
import app.feast.mvi.SelectAllClickListener
import app.util.StringResolver
import app.util.ToastHelper
import com.jaldetra.common.util.PopupUtils
import com.google.android.material.tabs.TabLayout
import com.dorverio.dove.utils.openRecipeDetail
import com.dorverio.dove.utils.visibility
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.tt.ui.k28.view.FeastTabAndListView
import com.dorverio.tt.ui.web.CustomActivity
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.bean.MultiBean
import com.dorverio.worklibrary.bean.MultiRecipe
import com.dorverio.worklibrary.bean.MultiRecipeRight
import com.dorverio.worklibrary.widgets.CustomLoadingView
import com.dorverio.worklibrary.widgets.ImageTextCard
import com.dorverio.worklibrary.widgets.SetCard
import com.dorverio.worklibrary.widgets.TitleView
import com.dorverio.worklibrary.widgets.pop.RecipeCodePop
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeastActivity : BaseMviActivity<FeastIntent, FeastState, FeastEffect, FeastVM>() {

    /**
     * viewModels() scopes the instance to this activity, so getViewModel returns the same object
     * across configuration changes.
     */
    private val feastVM: FeastVM by viewModels()
    /**
     * Unlimited capacity means trySend from click callbacks never fails for lack of room, and
     * intents sent before intents() is collected wait in the buffer.
     */
    val intents = Channel<FeastIntent>(Channel.UNLIMITED)

    override fun getViewModel(): FeastVM = feastVM

    override fun getLayoutId(): Int {
        return R.layout.activity_k28_feast
    }

    override fun initView() {
        // The title bar's back action closes the activity directly instead of sending an intent.
        findViewById<TitleView>(R.id.tl_title)?.init(StringResolver.getStringSafe(R.string.cloud)){
            finish()
        }

        // Both cards send UpdateCustomSelect: true picks the custom list and false the recommend
        // list, which render then reflects through isCustom.
        findViewById<ImageTextCard>(R.id.cv_custom)
            ?.init(StringResolver.getStringSafe(R.string.custom_set), R.drawable.ic_k28_custom_set, false){
        intents.trySend(FeastIntent.UpdateCustomSelect(true))
    }
        findViewById<ImageTextCard>(R.id.cv_recommend)
            ?.init(StringResolver.getStringSafe(R.string.recommend), R.drawable.ic_k28_feast_recommend, true){
       intents.trySend(FeastIntent.UpdateCustomSelect(false))
    }
        findViewById<SetCard>(R.id.cv_set)?.init(
            StringResolver.getStringSafe(R.string.customized_cloud),
            StringResolver.getStringSafe(R.string.steamer_unified_control)
        ){
            intents.trySend(FeastIntent.InitIntent)
        }

        // The recommend list reports title taps by title text, while the custom list reports them
        // by tab index. Both lists forward only MultiRecipe and MultiRecipeRight items, so any
        // other MultiBean subtype is ignored. Both map pull-to-refresh to LoadMoreIntent.
        findViewById<FeastTabAndListView>(R.id.ll_recommend)
            ?.setup(object : FeastListener {
                override fun showError(index: Int, title: String) {
                    intents.trySend(FeastIntent.ClickRecommendTitle(title))
                }

                override fun showMultiBean(recipe: MultiBean) {
                    if (recipe is MultiRecipe) {
                        intents.trySend(FeastIntent.ClickRecipeItem(recipe.recipeBean))
                    } else if (recipe is MultiRecipeRight) {
                        intents.trySend(FeastIntent.ClickRecipeItem(recipe.recipeBean))
                    }
                }

                override fun onRefresh() {
                    intents.trySend(FeastIntent.LoadMoreIntent)
                }

            }, false, false)

        // Only this list enables showRecipeCode and showSelect; the recommend list passes false
        // for both.
        findViewById<FeastTabAndListView>(R.id.ll_custom)
            ?.setup(object : FeastListener {
                override fun showError(index: Int, title: String) {
                    intents.trySend(FeastIntent.ClickCustomTitle(index))
                }
                override fun showMultiBean(recipe: MultiBean) {
                    if (recipe is MultiRecipe) {
                        intents.trySend(FeastIntent.ClickRecipeItem(recipe.recipeBean))
                    } else if (recipe is MultiRecipeRight) {
                        intents.trySend(FeastIntent.ClickRecipeItem(recipe.recipeBean))
                    }
                }

                override fun onRefresh() {
                    intents.trySend(FeastIntent.LoadMoreIntent)
                }

            }, showRecipeCode = true, showSelect = true)

        findViewById<LinearLayoutCompat>(R.id.ll_code)?.setOnClickListener(RecipeCodeClickListener(this))

        findViewById<AppCompatImageView>(R.id.iv_all_select)?.setOnClickListener(SelectAllClickListener(this))
    }

    /**
     * Every view is looked up again and set from the full state, so the result depends only on the
     * latest FeastState, not on earlier calls.
     */
    override fun render(viewState: FeastState) {
        // Both lists receive the same isRefreshing flag, even though only one is visible at a
        // time.
        findViewById<FeastTabAndListView>(R.id.ll_recommend)
            ?.updateData(viewState.isRefreshing, viewState.recommendTitleList, viewState.recommendRecipeList)

        findViewById<FeastTabAndListView>(R.id.ll_custom)
            ?.updateData(viewState.isRefreshing, viewState.customTitleList, viewState.customRecipeList)

        // cv_set gets the same argument as ll_custom, so it is shown and hidden together with the
        // custom list.
        findViewById<SetCard>(R.id.cv_set)?.visibility(!viewState.isCustom)

        // The two lists are mutually exclusive: ll_custom and cl_bottom show when isCustom is
        // true, and ll_recommend shows when it is false (visibility(true) hides the view).
        findViewById<FeastTabAndListView>(R.id.ll_custom)?.visibility(!viewState.isCustom)
        findViewById<FeastTabAndListView>(R.id.ll_recommend)?.visibility(viewState.isCustom)
        findViewById<ConstraintLayout>(R.id.cl_bottom)?.visibility(!viewState.isCustom)

        // Exactly one card is selected at a time; for example, isCustom = true selects cv_custom
        // and clears cv_recommend.
        findViewById<ImageTextCard>(R.id.cv_custom)?.isSelected = viewState.isCustom
        findViewById<ImageTextCard>(R.id.cv_recommend)?.isSelected = !viewState.isCustom

        // Passes the inverse of loading, the same convention as the lists, so the loading view
        // follows the loading flag.
        findViewById<CustomLoadingView>(R.id.ll_loading)?.visibility(!viewState.loading)

    }

    /**
     * Runs on the main thread. Only messages whose what equals 196611 send BackIntent; all others
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MsgEvent) {
        if (event.what == 196611) {
            intents.trySend(FeastIntent.BackIntent)
        }
    }

    /**
     * DismissEffect opens the survey page through CustomActivity rather than closing this screen.
     */
    override fun handleEffect(event: FeastEffect) {
        when (event) {
            is FeastEffect.ShowToast -> ToastHelper.showToastText(event.toast)
            is FeastEffect.ToDetailPage -> openRecipeDetail(this, event.item)
            is FeastEffect.DismissEffect -> {
                CustomActivity.startSurveyPage3(this)
            }
            is FeastEffect.ShowRecipeCodePopup ->{
                // The popup can't be closed by back press or outside touch, and it doesn't open
                // the soft keyboard or focus its edit text on its own. asCustom applies these
                // options to RecipeCodePop before PopupUtils shows it under the key recipeCode.
                val popupBuilder = XPopup.Builder(this)
                    .autoOpenSoftInput(false)
                    .autoFocusEditText(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isRequestFocus(true)
                    .hasStatusBar(true)
                    .hasNavigationBar(true)
                    .navigationBarColor(Color.parseColor("#ffffff"))
                    .isDestroyOnDismiss(true)

                val popup = RecipeCodePop(this, event.code)
                popupBuilder.asCustom(popup)
                PopupUtils.show("recipeCode",popup)
            }
            is FeastEffect.NoOpEffect ->{
               // Selects tab defaultTabIndex (0, the first tab) in the custom list's tab_layout.
               // If ll_custom or its tab_layout is missing, the null-safe calls select nothing.
               lifecycleScope.launch {
                   //设置第一层Tab的默认选中状态
                   findViewById<FeastTabAndListView>(R.id.ll_custom)
                       ?.findViewById<TabLayout>(R.id.tab_layout)?.selectTab(findViewById<FeastTabAndListView>(R.id.ll_custom)
                           ?.findViewById<TabLayout>(R.id.tab_layout)?.getTabAt(defaultTabIndex))
               }

            }
        }
    }

    /**
     * consumeAsFlow consumes the channel, so this flow can be collected only once. RefreshIntent
     * is emitted first on collection, so the view model sees a refresh before any buffered clicks.
     */
    override fun intents(): Flow<FeastIntent> {
        return intents.consumeAsFlow().onStart {
            emit(FeastIntent.RefreshIntent)
        }
    }

    companion object {
        /**
         * Tab index in the custom list's tab_layout that NoOpEffect selects.
         */
        const val defaultTabIndex = 0
    }
}
