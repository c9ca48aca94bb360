package app.ui.personal.setting.listeners

import android.widget.CompoundButton
import app.util.KvStore

/**
 * TOP说明：个性化推荐开关
 *
 * Stores the switch under "personalise", which SettingActivity reads (true until false is stored).
 */
class SettingPersonaliseCheckListener private constructor() : CompoundButton.OnCheckedChangeListener {

    companion object {
        @JvmField
        val instance = SettingPersonaliseCheckListener()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        KvStore.putBoolean("personalise", isChecked)
    }
}
