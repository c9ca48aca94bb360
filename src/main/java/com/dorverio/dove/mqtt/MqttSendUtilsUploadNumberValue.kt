/*
 * Sends an integer reading for a function id as a type-5 Packet whose payload is the text of its
 * double value. Mode is funcId for commands and 16 otherwise, and the encoded bytes are published;
 * errors are logged, not thrown.
 */
package com.dorverio.dove.mqtt

import android.util.Log
import app.dove.mqtt.Packet
import app.util.LogUtil

suspend fun MqttSendUtils.uploadNumberValue(
    funcId: Int,
    value: Any?,
    isCmd: Boolean
) {
    try {

        LogUtil.log(
            Log.DEBUG,
            "MqttManager", "uploadShortIntValue funcId=" + funcId + " , value=" + value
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
        // data type 5: number, sent as the text of its double value
        val number = value.toString().toInt().toDouble()
        packet.dataType = 5
        packet.doubleValue = number
        packet.stringValue = number.toString()
        packet.bytesValue = packet.stringValue.toByteArray()
        packet.declaredLength = packet.bytesValue.size
        MqttManager.publish(packet.encode(), isCmd)
    } catch (e: Exception) {

        e.printStackTrace()
        LogUtil.log(
            Log.ERROR,
            "MqttManager", "uploadShortIntValue funcId=" + funcId + " value=" + value + " error=" + e.message + " "
        )
    }

}
