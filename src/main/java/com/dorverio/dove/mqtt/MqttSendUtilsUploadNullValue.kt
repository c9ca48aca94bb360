/*
 * Sends a bare signal for a function id with no payload: a type-0 Packet with null bytes and a
 * declared length of 0. Mode is funcId for commands and 16 otherwise, and the packet is published
 * via MqttManager. Exceptions are only logged.
 */
package com.dorverio.dove.mqtt

import android.util.Log
import app.dove.mqtt.Packet
import app.util.LogUtil

suspend fun MqttSendUtils.uploadNullValue(
    funcId: Int,
    isCmd: Boolean
) {
    try {
        LogUtil.log(
            Log.DEBUG,
            "MqttManager", "uploadNullValue funcId=$funcId"
        )
        val packet = Packet()
        packet.deviceType = 1
        if (isCmd) {
            packet.mode = funcId.toByte()
        } else {
            // 16: upload from client
            packet.mode = 16
        }

        packet.subType = funcId.toByte()

        // data type 0: no payload
        packet.dataType = 0
        packet.bytesValue = null
        // A length of 0 matches the null payload set just above.
        packet.declaredLength = 0

        MqttManager.publish(packet.encode(), isCmd)
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtil.log(
            Log.ERROR,
            "MqttManager", "uploadNullValue funcId=" + funcId + " error=" + e.message + " "
        )
    }
}
