/*
 * Sends one boolean reading for a function id by building a Packet of device type 1, packing the
 * value as a one-byte type-1 payload and publishing the encoded bytes. A null or non-Int value
 * throws at the cast, and that error, like any other, is logged and swallowed.
 */
package com.dorverio.dove.mqtt

import android.util.Log
import app.dove.mqtt.Packet
import app.util.LogUtil

suspend fun MqttSendUtils.uploadBoolValue(
    funcId: Int,
    value: Any?,
    isCmd: Boolean
) {
    try {
        LogUtil.log(
            Log.DEBUG,
            "uploadBoolValue", "funcId=$funcId , value=$value"
        )
        val packet = Packet()
        packet.deviceType = 1
        if (isCmd) {
            // toByte keeps only the low 8 bits, so funcId 300 is sent as 44.
            packet.mode = funcId.toByte()
        } else {
            // 16: upload from client
            packet.mode = 16
        }

        packet.subType = funcId.toByte()

        // data type 1: boolean, carried as a single byte
        packet.setData(1.toByte(), (value as Int).toByte())

        MqttManager.publish(packet.encode(), isCmd)
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtil.log(
            Log.ERROR,
            "uploadBoolValue", "funcId=" + funcId + " value=" + value + " error=" + e.message + " "
        )
    }
}
