/*
 * Sends any object as a JSON payload for a function id. The object becomes a fastjson JSONObject
 * and is stored on a type-22 Packet together with its text and its UTF-8 bytes. Mode is funcId for
 * commands and 16 otherwise, and the encoded packet is published through MqttManager. Failures are
 * only logged.
 */
package com.dorverio.dove.mqtt

import android.util.Log
import app.dove.mqtt.Packet
import app.util.LogUtil
import com.alibaba.fastjson.JSON

suspend fun MqttSendUtils.uploadJsonValue(
    funcId: Int,
    msg: Any?,
    isCmd: Boolean
) {
    try {
        LogUtil.log(
            Log.DEBUG,
            "MqttManager", "uploadJsonValue funcId=" + funcId + " , value=" + JSON.toJSONString(msg)
        )
        val json = msg
        // Serializing msg and parsing it back turns a bean or a map alike into a JSONObject before
        // encoding.
        val jsonObj = JSON.parseObject(JSON.toJSONString(json))
        LogUtil.log(
            Log.DEBUG,
            "uploadJsonValue", "funcId=" + funcId + " , value=" + jsonObj.toJSONString() + " "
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

        // data type 22: JSON payload, sent as UTF-8 bytes
        packet.dataType = 22
        packet.jsonValue = jsonObj
        packet.stringValue = jsonObj.toJSONString()
        packet.bytesValue = packet.jsonValue.toJSONString().toByteArray(Charsets.UTF_8)
        // The length counts bytes, not characters: "锅" is one character but three UTF-8 bytes.
        packet.declaredLength = packet.bytesValue.size
        MqttManager.publish(packet.encode(), isCmd)
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtil.log(
            Log.ERROR,
            "MqttManager",
            "uploadJsonValue funcId=" + funcId + " , Exception " + e.message + " "
        )
    }

}
