/*
 * Sends a Long reading for a function id as a type-3 Packet whose payload comes from
 * Packet.longToBytes, with a declared length of 4. Mode is funcId for commands and 16 otherwise,
 * and the packet is then published; errors are logged, not thrown.
 */
package com.dorverio.dove.mqtt

import android.util.Log
import app.dove.mqtt.Packet
import app.util.LogUtil

suspend fun MqttSendUtils.uploadRealLongValue(
    funcId: Int,
    value: Any?,
    isCmd: Boolean
) {
    try {

        LogUtil.log(
            Log.DEBUG,
            "MqttManager", "uploadLongIntValue funcId=" + funcId + " , value=" + value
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

        // data type 3: long, sent as 4 bytes
        val longValue = value as Long
        packet.dataType = 3
        val bytes = Packet.longToBytes(longValue)
        packet.longValue = longValue
        packet.bytesValue = bytes
        packet.declaredLength = 4
        MqttManager.publish(packet.encode(), isCmd)
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtil.log(
            Log.ERROR,
            "MqttManager", "uploadLongIntValue funcId=" + funcId + " value=" + value + " error=" + e.message + " "
        )
    }
}
