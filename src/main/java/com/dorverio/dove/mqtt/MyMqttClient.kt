package com.dorverio.dove.mqtt

import android.util.Log
import app.util.KvStore
import app.util.LogUtil
import org.eclipse.paho.mqttv5.client.IMqttToken
import org.eclipse.paho.mqttv5.client.MqttActionListener
import org.eclipse.paho.mqttv5.client.MqttAsyncClient
import org.eclipse.paho.mqttv5.client.MqttClientPersistence
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * The MQTT v5 client of MqttManager, for the broker saved in KvStore ("mqttUrl", "mqttAccount",
 * "mqttPass"). The machine (isApk) keeps its session across connections, so the commands sent to it
 * while it was briefly away still reach it; the app starts clean each time.
 */
class MyMqttClient(clientId: String, persistence: MqttClientPersistence, isApk: Boolean) :
    MqttAsyncClient(KvStore.getString("mqttUrl", "").orEmpty(), clientId, persistence) {

    /** Set by MqttManager.destroy: no reconnect is tried after it. */
    @Volatile
    var destroyed = false

    val connectOptions = MqttConnectionOptions().apply {
        userName = KvStore.getString("mqttAccount", "")
        password = KvStore.getString("mqttPass", "").orEmpty().toByteArray()
        isCleanStart = !isApk
        isAutomaticReconnect = true
        keepAliveInterval = 60
    }

    private val retryTimer: Timer by lazy { Timer("mqtt-reconnect", true) }

    fun connect(listener: MqttActionListener): IMqttToken = connect(connectOptions, null, listener)

    /**
     * Tries the connection again after a pause, unless the client was destroyed or is connected by
     * then; a failed try reports to listener, which may call this again.
     */
    fun selfReconnect(listener: MqttActionListener) {
        if (destroyed) return
        retryTimer.schedule(RETRY_DELAY_MS) {
            if (destroyed || isConnected) return@schedule
            try {
                connect(listener)
            } catch (e: Exception) {
                // a connect already in progress ends in listener too
                LogUtil.log(Log.ERROR, "MyMqttClient", "selfReconnect ${e.message}")
            }
        }
    }

    private companion object {
        const val RETRY_DELAY_MS = 5000L
    }
}
