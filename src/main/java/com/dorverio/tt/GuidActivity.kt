/*
 * Launch screen that records the MQTT environment, then either asks for privacy consent on first
 * use or goes straight to MainActivity. The environment flag is whether a fixed base URL contains
 * "product". When it differs from the stored "mqttEnv" value, the saved MQTT config is cleared
 * before the new flag is stored. After a 200 ms delay in lifecycleScope, the "firstUseApp" flag
 * picks the path. Agreeing clears the flag, initializes Bugly and opens MainActivity. Refusing
 * just finishes, and the link opens WebActivity on the privacy page. Bugly is started only after
 * consent or on later launches.
 */
package com.dorverio.tt

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.util.KvStore
import com.dorverio.dove.mqtt.MqttManager
import com.dorverio.tt.ui.web.WebActivity
import com.dorverio.worklibrary.widgets.UserPrivacyView
import com.tencent.bugly.Bugly
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sdk.config.AppContextHolder

class GuidActivity : AppCompatActivity() {
    val firstUseKey = "firstUseApp"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guid)

        //env
        "https://product.cloud.example/".contains("product").let {
            // Example: nothing stored reads as false while the URL gives true, so the old MQTT
            // config is cleared; on the next launch both are true and it is kept.
            if (it != KvStore.getBoolean("mqttEnv", false)) {
                MqttManager.clearLastMqttConfig()
            }
            KvStore.putBoolean("mqttEnv", it)
        }

        //Started again on top of an existing task
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        lifecycleScope.launch {
            delay(200)
            // A missing key defaults to true, so a fresh install counts as first use.
            if (KvStore.getBoolean(firstUseKey, true)) {
                findViewById<UserPrivacyView>(R.id.v_user_privacy)?.let {
                    it.visibility = View.VISIBLE
                }

                findViewById<UserPrivacyView>(R.id.v_user_privacy)?.let {
                    it.setOnClickListener(object : UserPrivacyView.IUserPrivacyListener {
                        override fun agreeUserPrivacy() {
                            // The flag is cleared before leaving, so the next launch takes the
                            // else branch and goes straight to MainActivity.
                            KvStore.putBoolean(firstUseKey, false)
                            Bugly.init(AppContextHolder.appContext(), "YOUR_BUGLY_APP_ID", false)

                            this@GuidActivity.apply {
                                startActivity(Intent(this@GuidActivity, MainActivity::class.java))
                            }
                            this@GuidActivity.finish()
                        }

                        // The flag stays true, so consent is asked again on the next launch.
                        override fun refuseUserPrivacy() {
                            finish()
                        }

                        override fun toWebUserPrivacy() {
                            this@GuidActivity.apply {
                                startActivity(Intent(this@GuidActivity, WebActivity::class.java).apply {
                                    putExtra(
                                        "intent_web_url",
                                        "https://product.cloud.example/cloudKit_h5/#/pages/privacy/index?privacy=1"
                                    )
                                })
                            }
                        }
                    })
                }
            } else {
                // Consent was already given on an earlier launch, so Bugly starts right away.
                Bugly.init(AppContextHolder.appContext(), "YOUR_BUGLY_APP_ID", false)
                this@GuidActivity.apply {
                    startActivity(Intent(this@GuidActivity, MainActivity::class.java))
                }
                finish()
            }
        }
    }
}
