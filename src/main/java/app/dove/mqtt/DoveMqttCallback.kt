/*
 * Handles incoming MQTT v5 traffic. Each message is logged as hex, then decoded into a Packet,
 * whose mode and subType become one numeric id and whose typed value becomes a string. Id and
 * string are then handed to DoveDispatcher. Other client events are only logged or ignored. The
 * class is open, so subclasses can override any of these callbacks.
 */
package app.dove.mqtt

import android.util.Log
import app.util.LogUtil
import com.dorverio.dove.DoveDispatcher
import com.dorverio.dove.bean.DoveMsg
import com.dorverio.dove.bean.FuncBean
import org.greenrobot.eventbus.EventBus
import org.eclipse.paho.mqttv5.client.IMqttToken
import org.eclipse.paho.mqttv5.client.MqttCallback
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse
import org.eclipse.paho.mqttv5.common.MqttException
import org.eclipse.paho.mqttv5.common.MqttMessage
import org.eclipse.paho.mqttv5.common.packet.MqttProperties

open class DoveMqttCallback : MqttCallback {
    override fun disconnected(disconnectResponse: MqttDisconnectResponse?) {
    }

    override fun mqttErrorOccurred(exception: MqttException?) {
        LogUtil.log(Log.ERROR, "CustomMqttCallback", "mqttErrorOccurred")
    }

    /**
     * Messages without a topic are dropped before anything is logged or decoded.
     */
    override fun messageArrived(topic: String?, message: MqttMessage?) {
        if (topic == null) return
        try {
            val payload = message!!.payload
            // payload as upper-case hex string
            val message_str = if (payload != null && payload.isNotEmpty()) {
                val hexDigits = "0123456789ABCDEF".toCharArray()
                // Two hex characters per byte, so the buffer is twice the payload size. Example:
                // byte -91 (0xA5) gives -91 shr 4 = -6, and -6 and 0xF = 10, which is 'A'; -91 and
                // 0xF = 5, which is '5'; the result is "A5".
                val chars = CharArray(payload.size shl 1)
                var index = 0
                for (b in payload) {
                    chars[index++] = hexDigits[b.toInt() shr 4 and 0xF]
                    chars[index++] = hexDigits[b.toInt() and 0xF]
                }
                String(chars)
            } else {
                ""
            }
            LogUtil.log(Log.DEBUG, "MqttManager", "recMqttMsg topic=$topic Qos=${message.qos} data=$message_str")
            // The topic must have at least four slash-separated segments. For example, "a/b/c"
            // splits into 3 and is rejected.
            val split = topic.split("/")
            if (split.size <= 3) {
                LogUtil.log(Log.ERROR, "MqttManager", "recMqttMsg topic 解析失败")
                return
            }
            val info = Packet()
            info.decode(message.payload)
            // Masking keeps only the low 8 bits, so a negative code becomes 0..255; for example,
            // -1 becomes 255.
            val fc_id = (info.subType.toInt() and 0xFF) //功能码
            val cmdId = info.mode.toInt()
            // dataType picks which typed field of the packet is turned into text. Type 0 and
            // unknown types both give an empty string.
            val data_str = when (info.dataType.toInt()) {
                1, 2 -> "" + info.byteValue
                3 -> "" + info.longValue
                7 -> "" + info.intValue
                5 -> "" + info.doubleValue
                4, 13, 14, 23, 22 -> "" + info.stringValue
                0 -> "" + ""
                else -> {
                    ""
                }
            }
            LogUtil.log(Log.DEBUG, "MqttManager", "recMqttMsg cmdId=${cmdId} funcId=${info.subType} data=${data_str}")
            // Mode 0x10 dispatches the function code itself. Any other mode is offset by 256 so it
            // cannot collide with the 0..255 function codes; for example, mode 3 becomes 259.
            if (cmdId == 0x10) {
                if ("" == "K2102") EventBus.getDefault().post(FuncBean(fc_id, data_str))
                DoveDispatcher.getInstance().dispatchDove(DoveMsg(fc_id, data_str))
            } else {
                if ("" == "K2102") EventBus.getDefault().post(FuncBean(cmdId + 256, data_str))
                DoveDispatcher.getInstance().dispatchDove(DoveMsg(cmdId + 256, data_str))
            }
        } catch (e: Exception) {
            // Any exception while decoding or dispatching is logged, and that message is dropped.
            e.printStackTrace()
            LogUtil.log(Log.ERROR, "MqttManager", "recMqttMsg 解析数据失败 " + e.message)
        }
    }

    override fun deliveryComplete(token: IMqttToken?) {
        LogUtil.log(Log.ERROR, "CustomMqttCallback", "deliveryComplete")
    }

    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
    }

    override fun authPacketArrived(reasonCode: Int, properties: MqttProperties?) {
        LogUtil.log(Log.ERROR, "CustomMqttCallback", "authPacketArrived")
    }
}
