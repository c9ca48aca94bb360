/*
 * Sends a text value for a function id as a type-4 Packet that carries the string and its UTF-8
 * bytes. Mode is funcId for commands and 16 otherwise, and the packet is published through
 * MqttManager; failures are only logged.
 */
package com.dorverio.dove.mqtt

import android.util.Log
import app.dove.mqtt.Packet
import app.util.LogUtil

suspend fun MqttSendUtils.uploadStringValue(
    funcId: Int,
    value: Any?,
    isCmd: Boolean
) {
    try {
        LogUtil.log(
            Log.DEBUG,
            "uploadStringValue", "funcId=" + funcId + " , value=" + value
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
        // data type 4: string, sent as UTF-8 bytes
        val text = value as String
        packet.dataType = 4
        packet.stringValue = text
        packet.bytesValue = text.toByteArray(Charsets.UTF_8)
        // The length counts bytes, not characters: "锅温" is two characters but six bytes.
        packet.declaredLength = packet.bytesValue.size
        MqttManager.publish(packet.encode(), isCmd)
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtil.log(
            Log.ERROR,
            "uploadStringValue", " funcId=" + funcId + " value=" + value + " error=" + e.message + " "
        )
    }
}
