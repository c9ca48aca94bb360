package com.dorverio.tt.utils.mqtt

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import app.util.KvStore
import app.util.LogUtil
import com.dorverio.dove.DoveSender
import com.dorverio.dove.mqtt.MqttManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The app's MQTT link while a user is logged in: MainActivity starts it when MQTT is not connected,
 * BaseAppActivity.logout stops it after MqttManager.destroy. It connects MqttManager in app mode to
 * the broker saved in KvStore ("mqttUrl", "mqttAccount", "mqttPass"), fetching those first through
 * ServiceConfigApi when none are saved (GuidActivity clears them when the environment changes).
 */
class CustomUserService : Service() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            try {
                if (KvStore.getString("mqttUrl", "").isNullOrEmpty()) {
                    val resp = DoveSender.retrofitService.getServiceConfig(PROTOCOL_MQTT, SERVICE_TYPE_APP)
                    val config = resp.data
                    if (resp.code != 200 || config == null || config.serviceList.isNullOrEmpty()) {
                        LogUtil.log(Log.ERROR, TAG, "no mqtt config: ${resp.code} ${resp.msg}")
                        return@launch
                    }
                    KvStore.putString("mqttUrl", "tcp://${config.serviceList}:${config.servicePort}")
                    KvStore.putString("mqttAccount", config.snail)
                    KvStore.putString("mqttPass", config.waiting)
                }
                MqttManager.setMode(MODE_APP)
            } catch (e: Exception) {
                LogUtil.log(Log.ERROR, TAG, "mqtt start failed ${e.message}")
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private companion object {
        const val TAG = "CustomUserService"
        const val PROTOCOL_MQTT = 1
        const val SERVICE_TYPE_APP = 1
        /** MqttManager's mode for the app (the machine's is 0). */
        const val MODE_APP = 1
    }
}
