/*
 * Shows three groups of selectable tags (taste, cooking time, ingredients) and loads saved
 * preferences through PreferencesViewModel, passing clicks and LiveData results to listener and
 * observer classes built with this activity. buildTagList turns labels and chosen ids into rows
 * for the radio views. A stored "firstPreferences" flag marks the first visit: it is cleared at
 * once, the back arrow is hidden and the skip text shown, and beforeFinish then opens MainActivity
 * on leaving.
 */
package com.dorverio.tt.ui.personal.preferences

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.coroutine.handlers.PreferencesErrorHandler
import app.ui.preferences.listeners.PreferencesCancelClickListener
import app.ui.preferences.listeners.PreferencesDataObserver
import app.ui.preferences.listeners.PreferencesSaveClickListener
import app.ui.preferences.listeners.PreferencesSaveResultObserver
import app.ui.preferences.listeners.PreferencesSubmitClickListener
import kotlinx.coroutines.launch
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.PreferencesViewModel
import com.dorverio.worklibrary.bean.HealthRadioBean
import com.dorverio.worklibrary.bean.PreferenceBean
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoRadioView
import app.util.KvStore
import app.util.StringResolver
import app.util.StatusBarHelper

// 偏好设置页面
class PreferencesActivity : BaseLoginActivity() {

    val viewModel:PreferencesViewModel by viewModels()

    val tasteTags = mutableListOf<HealthRadioBean>();//口味相关
    val cookingTimeTags = mutableListOf<HealthRadioBean>();
    val ingredientTags = mutableListOf<HealthRadioBean>();

    var tasteId: String? = "";
    var cookingTimeId: String? = "";
    var ingredientId: String? = "";

    /**
     * Keeps the first-visit state read in onCreate, because the stored flag is overwritten with
     * false right away and could no longer tell beforeFinish that this was the first visit.
     */
    private var isFirstPreferences = false;


    /**
     * Builds one radio row per label, all with the same background, marked selected when its id is
     * in selectIds. A null or empty list gives an empty result, and null or empty selectIds leaves
     * every row unselected. Example: ids "1","2","3" with selectIds ["2"] give three rows, only
     * the second selected.
     */
    fun buildTagList(list: List<PreferenceBean.Preferences.LabelList>?, selectIds: List<String>?): MutableList<HealthRadioBean> {
        val datas = mutableListOf<HealthRadioBean>()
        if(list.isNullOrEmpty()) return datas
        list.forEach {
            val select = if(selectIds.isNullOrEmpty()) false else selectIds.contains(it.id) == true
            datas.add(HealthRadioBean(it.tagName, it.id, select,R.drawable.icon_health_info_item_bg))
        }
        return datas
    }

    /**
     * beforeFinish runs before super, so on the first visit MainActivity is started before this page
     * finishes.
     */
    override fun onBackPressed() {//回首页
        beforeFinish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferences)

        StatusBarHelper.Holder.instance.apply { activity = this@PreferencesActivity; statusBarColor = ContextCompat.getColor(this@PreferencesActivity, R.color.white); setupTransparentStatusBar(); activity = this@PreferencesActivity }.setStatusBarDarkMode(true)

        // Default true makes a device with no stored value a first visit; writing false straight
        // away makes every later opening a normal one.
        isFirstPreferences = KvStore.getBoolean("firstPreferences", true)
        if(isFirstPreferences){
            KvStore.putBoolean("firstPreferences",false)
            // INVISIBLE, not GONE, keeps the arrow's space in the layout.
            findViewById<AppCompatImageView>(R.id.iv_preferences_back)?.visibility = View.INVISIBLE
            findViewById<MultiTextView>(R.id.tv_preferences_jump)?.visibility = View.VISIBLE
        }

        findViewById<MultiTextView>(R.id.tv_preferences_title)?.text = StringResolver.getStringSafe(R.string.user_personalise_title)
        findViewById<AppCompatImageView>(R.id.iv_preferences_back)?.setOnClickListener(PreferencesSaveClickListener(this))
        findViewById<MultiTextView>(R.id.tv_preferences_jump)?.setOnClickListener(PreferencesCancelClickListener(this))
        findViewById<MultiButtonView>(R.id.btn_preferences_sure)?.setOnClickListener(PreferencesSubmitClickListener(this))

        // The views get these lists while they are still empty; nothing in this method fills them.
        findViewById<HealthInfoRadioView>(R.id.rb_preferences_taste)?.setNewList(tasteTags)
        findViewById<HealthInfoRadioView>(R.id.rb_preferences_cooking_time)?.setNewList(cookingTimeTags)
        findViewById<HealthInfoRadioView>(R.id.rb_preferences_ingredients)?.setNewList(ingredientTags)

        viewModel.preferenceResult.observe(this, PreferencesDataObserver(this))
        viewModel.updateResult.observe(this, PreferencesSaveResultObserver(this))
        // Both observers are registered before the request starts; any exception from
        // getPreference goes to the handler built with the view model, and the coroutine ends with
        // the activity's lifecycle.
        lifecycleScope.launch(PreferencesErrorHandler(viewModel)) { viewModel.getPreference() }

    }

    /**
     * Starts MainActivity only on the first visit and does not finish this activity itself;
     * onBackPressed calls it before the default back handling.
     */
    fun beforeFinish(){
        if(isFirstPreferences){
            startActivity(Intent(this,MainActivity::class.java))
        }
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
