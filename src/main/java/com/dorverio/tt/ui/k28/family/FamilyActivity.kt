/*
 * Runs the family-recipe screen in an intent, state and effect loop. View callbacks and an
 * EventBus message become FamilyIntent values pushed into one channel, which intents() exposes as
 * a flow that opens with Init. render() maps each FamilyState onto two tabbed recipe panels, two
 * selector cards, a settings card and a loading view. handleEffect() carries out one-off results
 * such as toasts, navigation and resetting the custom panel's tab.
 */
package com.dorverio.tt.ui.k28.family

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.StringResolver
import app.util.ToastHelper
import com.google.android.material.tabs.TabLayout
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import app.family.mvi.FamilyState
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.tt.ui.k28.view.TabAndListView
import app.ui.listcallback.TabListener
import com.dorverio.tt.ui.web.CustomActivity
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.widgets.CustomLoadingView
import com.dorverio.worklibrary.widgets.ImageTextCard
import com.dorverio.worklibrary.widgets.SetCard
import com.dorverio.worklibrary.widgets.TitleView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyActivity : BaseMviActivity<FamilyIntent, FamilyState, FamilyEffect, FamilyVM>(){
    /**
     * The viewModels delegate creates the view model lazily and scopes it to this activity, so it
     * survives configuration changes.
     */
    private val familyViewModel by viewModels<FamilyVM>()

    override fun getViewModel(): FamilyVM = familyViewModel

    /**
     * With UNLIMITED capacity, trySend from the UI callbacks never fails for lack of room and
     * never blocks the main thread, so no click is dropped while the channel is open.
     */
    private val intentChannel = Channel<FamilyIntent>(Channel.UNLIMITED)

    override fun getLayoutId(): Int {
        return R.layout.activity_family
    }

    override fun initView() {
        findViewById<TitleView>(R.id.tl_title)?.init(StringResolver.getStringSafe(R.string.title_family_recipe)) {
            finish()
        }


        // The recommend panel reports the clicked tab by its title string, while the custom panel
        // below reports it by index.
        findViewById<TabAndListView>(R.id.ll_recommend)?.initView(object : TabListener {
            override fun showError(index: Int, title: String) {
                intentChannel.trySend(FamilyIntent.ClickRecommendTitle(title))
            }

            override fun showMenu(recipe: CloudMenuBean) {
                intentChannel.trySend( FamilyIntent.ClickRecipeItem(recipe))
            }


            override fun onRefresh() {
                intentChannel.trySend(FamilyIntent.Refresh)
            }

        })

        findViewById<TabAndListView>(R.id.ll_custom)?.initView(object : TabListener {
            override fun showError(index: Int, title: String) {
                intentChannel.trySend( FamilyIntent.ClickCustomTitle(index))
            }

            override fun showMenu(recipe: CloudMenuBean) {
                intentChannel.trySend( FamilyIntent.ClickRecipeItem(recipe))
            }


            override fun onRefresh() {
                intentChannel.trySend( FamilyIntent.Refresh)
            }

        })

        // These two cards only send the chosen mode; their selected look is set again in render
        // from isCustom.
        findViewById<ImageTextCard>(R.id.cv_custom)?.init(StringResolver.getStringSafe(R.string.family_mine_title),R.drawable.family_icon2,false){
            intentChannel.trySend(FamilyIntent.UpdateCustomSelect(true))
        }

        findViewById<ImageTextCard>(R.id.cv_recommend)?.init(StringResolver.getStringSafe(R.string.family_recommend_title), R.drawable.family_icon4,true){
            intentChannel.trySend(FamilyIntent.UpdateCustomSelect(false))
        }

        findViewById<SetCard>(R.id.cv_set)?.init(StringResolver.getStringSafe(R.string.family_set_title),StringResolver.getStringSafe(R.string.family_set_message)){
            intentChannel.trySend(FamilyIntent.Back)
        }

    }


    /**
     * Called with each new state and rebuilt from scratch. For example, isCustom = true passes
     * false to setGone for the custom list and settings card, passes true for the recommend list,
     * and marks cv_custom selected.
     */
    override fun render(viewState: FamilyState) {
        viewState.apply {
            val fs = viewState
            // Both panels get fresh content on every render, even the hidden one, so switching
            // mode shows current data at once.
            findViewById<TabAndListView>(R.id.ll_recommend)?.updateContent(fs.isRefreshing,fs.recommendTitleList,fs.recommendRecipeList)
            findViewById<TabAndListView>(R.id.ll_custom)?.updateContent(fs.isRefreshing,fs.customTitleList,fs.customRecipeList)
            findViewById<SetCard>(R.id.cv_set)?.let { AppUtils.setGone(it, !fs.isCustom) }
            findViewById<TabAndListView>(R.id.ll_custom)?.let { AppUtils.setGone(it, !fs.isCustom) }
            findViewById<TabAndListView>(R.id.ll_recommend)?.let { AppUtils.setGone(it, fs.isCustom) }

            findViewById<ImageTextCard>(R.id.cv_custom)?.setSelected(fs.isCustom)
            findViewById<ImageTextCard>(R.id.cv_recommend)?.setSelected(!fs.isCustom)

            // The loading view's visibility follows fs.loading alone.
            findViewById<CustomLoadingView>(R.id.ll_loading)?.let { AppUtils.setGone(it, !fs.loading) }

        }
    }





    /**
     * Delivered on the main thread. Only the one message code below triggers Retry. Any other code
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MsgEvent) {
        when (event.what) {
            196611 -> {
                intentChannel.trySend( FamilyIntent.Retry)
            }
        }
    }

    override fun handleEffect(event: FamilyEffect) {
        when(event){
            is FamilyEffect.Toast ->     ToastHelper.showToastText(event.toast)
            is FamilyEffect.ToDetailPage -> AppUtils.toDetailPage(this, event.item)
            is FamilyEffect.ToBack -> CustomActivity.startSurveyPage2(this)
            is FamilyEffect.ToClose -> {
                // Selects the first tab of the custom panel's TabLayout. If the panel, its layout
                // or tab 0 is missing, the null-checked lookups make this do nothing.
                lifecycleScope.launch {
                    findViewById<TabAndListView>(R.id.ll_custom)?.findViewById<TabLayout>(R.id.tab_layout)?.selectTab(findViewById<TabAndListView>(R.id.ll_custom)?.findViewById<TabLayout>(R.id.tab_layout)?.getTabAt(0))
                }
            }
        }
    }

    /**
     * onStart emits Init before any queued intent, so each collection begins with Init.
     * receiveAsFlow hands each intent to only one collector.
     */
    override fun intents(): Flow<FamilyIntent> {
        return intentChannel.receiveAsFlow()
            .onStart { emit(FamilyIntent.Init) }
    }


}
