/*
 * Keeps one MQTT v5 connection for this process, acting either as a device or as a companion app.
 * It turns outgoing byte packets into QoS 2 publishes on a platform topic and a peer topic.
 * setMode picks the role, builds the subscription list and both send topics, starts the periodic
 * timer in device mode, then calls init. init replaces any old client, registers the last-will
 * message and connects. On each completed connection the callback sends status, notifies the
 * dispatcher, resubscribes and announces the device as active, while publish failures fall back to
 * a throttled reconnect.
 */
package com.dorverio.dove.mqtt

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.StatFs
import android.util.Log

import com.blankj.utilcode.util.FileIOUtils
import app.util.LocaleUtils
import app.util.KvStore
import app.util.LogUtil
import app.dove.mqtt.DoveMqttCallback
import app.dove.mqtt.Packet
import app.dove.mqtt.MonitorStats

import com.alibaba.fastjson.JSON
import com.jaldetra.common.bean.MsgBean
import com.dorverio.dove.DoveDispatcher
import com.dorverio.dove.DoveSender
import com.dorverio.dove.bean.DoveMsg

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import sdk.config.AppContextHolder

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.RandomAccessFile
import java.text.NumberFormat
import java.util.Timer
import java.util.TimerTask

import org.eclipse.paho.mqttv5.client.IMqttToken
import org.eclipse.paho.mqttv5.client.MqttActionListener
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence
import org.eclipse.paho.mqttv5.common.MqttMessage
import org.eclipse.paho.mqttv5.common.packet.MqttProperties
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse

private const val TAG = "MqttManager"

private const val MODE_APP = 1//给App
private const val MODE_APK = 0//给机器

object MqttManager {

    /**
     * One in-memory persistence store is created on first use and handed to every client that init
     * creates, so it outlives a destroyed client.
     */
    private val mPersistence: MemoryPersistence by lazy {
        MemoryPersistence()
    }

    /**
     * Null before init and after destroy, so every call made through it with ?. silently does
     * nothing while there is no client.
     */
    private var mMqttClient: MyMqttClient? = null

    /**
     * Epoch millis of the last reconnect attempt made by doReConnect; starting at 0 means the
     * first publish failure reconnects at once.
     */
    private var mLastFailedTime = 0L//上次失败的时间
    private val mCallback: MqttConnectionCallback by lazy {
        MqttConnectionCallback(this)
    }

    private val mHeartTimer: Timer by lazy {
        Timer()
    }

    /**
     * The same ordered list feeds both subscribe and unsubscribe and is rebuilt by initApkTopic
     * and initAppTopic, so unsubscribing must happen before a rebuild to release the old topics.
     */
    private val mSubTopics = ArrayList<String>()
    private var extraTopic: List<String>? = null
    private var mAppType = MODE_APK//当前是app还是其他，App使用MODE_APP，其余使用MODE_APK

    private var mClientId: String = ""
    private var mToPeerTopic = "examplebrand/D/U/" + mClientId
    private var mToPlatformTopic = "examplebrand/D/P/" + mClientId

    /**
     * Ticks of the heartbeat timer; the task tests it with modulo before addTaskCount increments
     * it.
     */
    private var mTaskCount = 0//定时器被执行的次数

    private val mHeartTask: HeartbeatTask by lazy {
        HeartbeatTask(this)
    }

    /**
     * Shared by connect and reconnect attempts; on failure it passes itself to selfReconnect, so
     * the outcome of each retry comes back here as well.
     */
    private val mConnectListener = object : MqttActionListener {
        override fun onFailure(token: IMqttToken, e: Throwable) {
            e.printStackTrace()
            mMqttClient?.selfReconnect(this)
            LogUtil.log(Log.ERROR, TAG, "Mqtt 连接失败 ${e.message}")
        }

        override fun onSuccess(arg0: IMqttToken) {
            LogUtil.log(Log.ERROR, TAG, "Mqtt 连接成功")
        }
    }

    /**
     * Runs on the Timer thread. Each branch sends when the tick count is a multiple of its
     * divisor, and the divisor fits the period chosen in setMode: 180 ticks at 1 s and 36 ticks at
     * 5 s both give one send every 180 seconds.
     */
    private class HeartbeatTask(private val manager: MqttManager) : TimerTask() {
        override fun run() {
            // An exception from any send jumps past addTaskCount, so the same count is tested
            // again on the next tick and the send is retried.
            try {
                //机型常量在本构建中为空字符串
                if ("" == "K2102" || "" == "K2501") {//K2102、K2501
                    DoveSender.sendStatusSeq(GlobalScope)
                    if (manager.mTaskCount % 180 == 0) {
                        manager.sendHeartMsg()
                    }
                    // The heartbeat above is attempted even while disconnected, but the monitor
                    // report, which blocks about 360 ms sampling the CPU, is only built when the
                    // client reports a connection.
                    if (manager.mMqttClient?.isConnected == true) {
                        if (manager.mTaskCount % 180 == 0) {
                            manager.sendMonitorMsg()
                        }
                    }
                } else if ("" == "K2801" || "" == "K2901") {//K2801、K2901
                    if (manager.mMqttClient?.isConnected == true) {
                        if (manager.mTaskCount % 36 == 0) {
                            manager.sendMonitorMsg()
                            manager.sendHeartMsg()
                        }
                    }
                } else {
                    // Example: tick 0 sends, ticks 1 to 35 send nothing, and tick 36 sends again
                    // 180 seconds later at a 5-second period.
                    if (manager.mTaskCount % 36 == 0) {
                        manager.sendHeartMsg()
                    }
                    if (manager.mMqttClient?.isConnected == true) {
                        if (manager.mTaskCount % 36 == 0) {
                            manager.sendMonitorMsg()
                        }
                    }
                }
                manager.addTaskCount()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class MqttConnectionCallback(private val manager: MqttManager) : DoveMqttCallback() {
        /**
         * The reconnect flag is ignored, so automatic reconnects run the same setup as the first
         * connect.
         */
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            LogUtil.log(Log.DEBUG, "wake", "mqtt 已连接")
            LogUtil.log(Log.ERROR, "CustomMqttCallback", "connectComplete")
            manager.doConnectSuccess()
        }

        override fun disconnected(reason: MqttDisconnectResponse?) {
            LogUtil.log(Log.ERROR, "CustomMqttCallback", "disconnected=${JSON.toJSONString(reason)}")
            // 142 is the MQTT 5 reason code Session taken over, sent when another client connects
            // with the same id; only then is MsgBean 1283 posted, while DoveMsg 1282 is dispatched
            // on every disconnect.
            if (reason?.returnCode == 142) {//别的地方登录
                EventBus.getDefault().post(MsgBean(1283))
            }
            DoveDispatcher.instance.dispatchDove(DoveMsg(1282))
        }
    }


    /**
     * The app role asks the peer for its status and the device role pushes all of its own; then
     * subscriptions are refreshed and the active packet goes out. One try wraps every step, so an
     * exception stops the rest of the sequence, including the time request.
     */
    private fun doConnectSuccess() {
        try {
            if (mAppType == MODE_APP) {//给App
                LogUtil.log(Log.DEBUG, "WantStatus", "doConnectSuccess")
                DoveSender.sendWantStatus()
            } else {
                DoveSender.sendAllStatus()
            }
            DoveDispatcher.instance.dispatchDove(DoveMsg(1281))
            reSubTopic()
            //每次连接后通知服务器我上线了
            sendActiveMessage()
            DoveSender.sendGetTime(GlobalScope)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.log(Log.ERROR, TAG, "Mqtt onConnectSuccess Exception = ${e.message}")
        }
    }

    /**
     * Reconnects at most once per 10 seconds. Example: with the last attempt at 100000 ms, a
     * failure at 104000 ms does nothing, while one at 111000 ms calls selfReconnect and stores
     * 111000. If the clock moved back so the stored time lies in the future, the stamp is reset to
     * now, which delays the next attempt by another 10 seconds.
     */
    private fun doReConnect() {
        //时间被重新校准以后，可能某个时间点比系统时间还要大好久，此时不该尝试重新连接。只需要更改这个时间为当前系统时间即可。
        if (System.currentTimeMillis() - mLastFailedTime < 0) {
            mLastFailedTime = System.currentTimeMillis()
        }
        if (System.currentTimeMillis() - mLastFailedTime > 10 * 1000) {
            mLastFailedTime = System.currentTimeMillis()
            if (mMqttClient != null) {
                mMqttClient?.selfReconnect(mConnectListener)
            }
        }
    }

    /**
     * QoS 2 asks for exactly-once delivery, the 30-second expiry lets the broker drop a message it
     * cannot deliver in that time, and retain is off so later subscribers get no stale copy.
     */
    private fun getMqttMsg(byte: ByteArray): MqttMessage {
        val msg = MqttMessage()
        msg.setQos(2)
        msg.setPayload(byte)
        val properties = MqttProperties()
        properties.setMessageExpiryInterval(30)
        msg.isRetained = false
        msg.setProperties(properties)
        return msg
    }

    /**
     * Built like the packet in sendActiveMessage except that setData gets 0 instead of 1 as its
     * second argument; init registers it as the will on the platform topic, which the broker
     * publishes if the connection ends without a clean disconnect.
     */
    private fun getWillMessage(): MqttMessage {
        val packet = Packet()
        packet.setDeviceType(1)
        packet.setMode(0)
        packet.setData(1, 0)
        val byteArray = packet.encode()
        return getMqttMsg(byteArray)
    }

    // 初始化 给机器的 topic
    private fun initApkTopic(clientId: String) {
        // The device role subscribes to everything addressed to this device id from any sender,
        // since + matches one topic level, plus a platform topic shared per model.
        mSubTopics.clear()
        mSubTopics.add("examplebrand/+/D/" + clientId)//订阅机器的topic
        var model: String? = null
        // The model comes from KvStore first, and devinfo.txt is parsed as JSON only when that is
        // empty; a model found there is cached back so later calls skip the file. Any read or
        // parse error is swallowed and keeps whatever model was found so far.
        try {
            model = KvStore.getString("model")
            if (model.isNullOrEmpty() && File("/system/etc/devinfo.txt").exists()) {
                val devInfo: String = FileIOUtils.readFile2String("/system/etc/devinfo.txt")
                val info = JSON.parseObject(devInfo)
                if (info != null && info.containsKey("model")) {
                    model = info.getString("model")
                    if (!model.isNullOrEmpty()) {
                        KvStore.putString("model", model)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Example: with no stored model and no file, the topic becomes examplebrand/P/@/@k25.
        mSubTopics.add(
            "examplebrand/P/@/@" + (if (model.isNullOrEmpty()) "k25" else model)
        )//订阅平台的通用topic，按机型区分，默认 k25
        extraTopic?.let {
            mSubTopics.addAll(it)
        }
        mToPeerTopic = "examplebrand/D/U/" + clientId
        mToPlatformTopic = "examplebrand/D/P/" + clientId
    }

    // 初始化 给APP的 topic
    private fun initAppTopic(deviceSn: String, userId: String) {
        // The app role listens on the bound device serial and on the user id, and sends with the
        // U/D and U/P prefixes, the reverse of the device role's D/U and D/P.
        mSubTopics.clear()
        mSubTopics.add("examplebrand/+/U/" + deviceSn)//设备的编号
        mSubTopics.add("examplebrand/+/U/" + userId)
        extraTopic?.let {
            mSubTopics.addAll(it)
        }
        mToPeerTopic = "examplebrand/U/D/" + deviceSn//发送给设备
        mToPlatformTopic = "examplebrand/U/P/" + deviceSn//发送给平台
    }

    /**
     * A null payload is only logged. Any exception from the client's publish counts as a broken
     * connection and triggers the throttled doReConnect; with no client, ?. skips the call and the
     * send is still logged.
     */
    private fun publish(topic: String, byte: ByteArray?) {
        try {
            if (byte != null) {
                mMqttClient?.publish(topic, getMqttMsg(byte))
                LogUtil.log(
                    Log.DEBUG,
                    TAG,
                    "MqttSend：topic=$topic msg=${byte.contentToString()}"
                )
            } else {
                LogUtil.log(Log.DEBUG, TAG, "MqttSend 失败：message is null")
            }
        } catch (e: Exception) {
            LogUtil.log(Log.DEBUG, TAG, "MqttSend 发送异常：msg=${e.message}")
            doReConnect()
        }
    }

    /**
     * Wraps to 0 before Int.MAX_VALUE of 2147483647, so ++ cannot overflow to a negative value and
     * upset the modulo checks; 0 is a multiple of every divisor, so the tick after a wrap sends.
     */
    private fun addTaskCount() {
        mTaskCount++
        if (mTaskCount > 2147483000) {//防止数值超出
            mTaskCount = 0
        }
    }

    /**
     * Unsubscribing first releases the topics of the previous list before the current list is
     * subscribed.
     */
    private fun reSubTopic() {
        unsubscribeTopics()
        subscribeTopics()
    }

    private fun sendActiveMessage() {
        val packet = Packet()
        packet.setDeviceType(1)
        packet.setMode(0)
        packet.setData(1, 1)
        publish(mToPlatformTopic, packet.encode())
    }

    /**
     * 发送心跳数据包给服务器，告知服务器本设备在线
     */
    private fun sendHeartMsg() {
        // A heartbeat has mode 1, data type 0 and an empty body with declared length 0, and it
        // goes to the platform topic only.
        val packet = Packet()
        packet.setDeviceType(1)
        packet.setMode(1)
        packet.setDataType(0)
        packet.setBytesValue(null)
        packet.setDeclaredLength(0)
        publish(mToPlatformTopic, packet.encode())
        LogUtil.log(Log.DEBUG, "MqttManager", "sendHeartMsg")
    }

    /**
     * 获取本设备的系统信息（CPU、内存、存储、wifi信号强度）并发送给服务器
     */
    private fun sendMonitorMsg() {
        // These figures come from Runtime and describe this app's heap, not the whole device.
        // Example: a total of 64 MB with 16 MB free gives 0.75 and memoryText 75%.
        val value1 = 1024 * 1024
        val RunTime = Runtime.getRuntime()
        //获取最大能申请的内存
        val maxMemory = RunTime.maxMemory() / value1
        val totalMemory: Long = RunTime.totalMemory() / value1//当前系统申请到的内存
        val freeMemory = RunTime.freeMemory() / value1//空闲内存 totalMemory=freeMemory+已使用
        val useMemory = (RunTime.totalMemory() - RunTime.freeMemory()) / value1//已使用内存
        MonitorStats.memoryUsage =
            ((RunTime.totalMemory().toDouble() - RunTime.freeMemory()) / RunTime.totalMemory())
        val format: NumberFormat = NumberFormat.getNumberInstance()
        format.maximumFractionDigits = 1//最多保留一位小数
        MonitorStats.memoryText =
            "${format.format(100 * MonitorStats.memoryUsage)}%"
        //CPU
        var cpuRate = 0f
        try {
            //第一次采样统计值
            val read = RandomAccessFile("/proc/stat", "r")
            val topInfo = read.readLine()
            val cpuInfo1 = topInfo.split(" ")
            val idleCPUTime1 = cpuInfo1[5].toLong()
            val totalCPUTime1 = (cpuInfo1[2].toLong() + cpuInfo1[3].toLong() + cpuInfo1[4].toLong()
                    + cpuInfo1[6].toLong() + cpuInfo1[7].toLong() + cpuInfo1[8].toLong())
            try {
                //两次采样的时间间隔
                Thread.sleep(360)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //第二次采样统计值
            read.seek(0)
            val topInfo2 = read.readLine()
            read.close()
            val cpuInfo2 = topInfo2.split(" ")
            val idleCPUTime2 = cpuInfo2[5].toLong()
            val totalCPUTime2 = (cpuInfo2[2].toLong() + cpuInfo2[3].toLong() + cpuInfo2[4].toLong()
                    + cpuInfo2[6].toLong() + cpuInfo2[7].toLong() + cpuInfo2[8].toLong())
            //差值 = 终值 - 初值
            val cpuTime = totalCPUTime2 - totalCPUTime1
            val idleTime = idleCPUTime2 - idleCPUTime1
            // This is the busy share of the interval: a busy delta of 90 and an idle delta of 270
            // give 90/360 = 0.25, shown as 25%. Only IOException is caught, so a parse error
            // leaves the method.
            cpuRate = cpuTime.toFloat() / (cpuTime + idleTime)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        MonitorStats.cpuUsage = cpuRate.toDouble()
        MonitorStats.cpuText = "${format.format(100 * MonitorStats.cpuUsage)}%"
        //存储空间
        val sdData = Environment.getDataDirectory()
        val sf = StatFs(sdData.path)
        val blockSize = sf.blockSize.toLong()
        val storageBlock = sf.blockCount.toLong()
        val allfreeBlocks = sf.availableBlocks.toLong()
        MonitorStats.storageFree = allfreeBlocks / storageBlock.toDouble()
        MonitorStats.storageText = "${format.format(100 * MonitorStats.storageFree)}%"
        //meminfo
        var spaceAvailable = 0L

        try {
            val filRed = FileReader("/proc/meminfo")
            val brBuf = BufferedReader(filRed, 8192)
            // Only the first meminfo line, MemTotal, is read; index 1 holds its value in kB, which
            // is multiplied by 1024 to get bytes. Example: 2048840 kB ends up as 2000M after
            // dividing by 1024*1024.
            var fileInfo = brBuf.readLine()
            val fileInfos = fileInfo.split("\\s+".toRegex()).toTypedArray()
            for (i in fileInfos.indices) {//遍历 MemTotal: 2048840 kB
                LogUtil.log(Log.ERROR, fileInfo, fileInfos[i] + "\t")
            }
            spaceAvailable = fileInfos[1].toInt().toLong() * 1024
            brBuf.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        MonitorStats.memoryTotalText = "${spaceAvailable / value1}M"
        val packet = Packet()
        packet.setDeviceType(1)
        packet.setMode(7)
        // The JSON is built by concatenation, for example
        // {"cpu":"25%","memory":"75%","storage":"25%","rssi":"2"}; the rssi field carries a bar
        // level, not dBm.
        val jsonValues = "{\"cpu\":\"${MonitorStats.cpuText}\",\"memory\":\"${MonitorStats.memoryText}\",\"storage\":\"${MonitorStats.storageText}\",\"rssi\":\""
        var level = 0
        //wifi 信号等级，获取失败时为 -1
        try {
            val wifiManager =
                AppContextHolder.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo: WifiInfo = wifiManager.connectionInfo
            // calculateSignalLevel with 4 levels returns 0 to 3; without a BSSID the level stays
            // 0, and any exception sets it to -1.
            if (wifiInfo.bssid != null) {
                val rssi = wifiInfo.rssi
                level = WifiManager.calculateSignalLevel(rssi, 4)
            }
        } catch (e: java.lang.Exception) {
            level = -1
        }
        val bs = "\"}"

        val builder = StringBuilder(jsonValues)
        val value =
            builder.append(level).append(bs).toString()
        // The type-22 packet carries the JSON both as a string value and as bytes, with the
        // declared length set to the byte count.
        packet.setDataType(22)
        packet.setStringValue(value)
        val bytes = value.toByteArray()
        packet.setBytesValue(bytes)
        packet.setDeclaredLength(bytes.size)
        val byteArray = packet.encode()
        publish(mToPlatformTopic, byteArray)
        LogUtil.log(Log.DEBUG, "MqttManager", "sendMonitorMsg:$value")

    }

    /**
     * 订阅各种指令
     */
    private fun subscribeTopics() {
        LogUtil.log(
            Log.DEBUG,
            "MqttManager",
            "subscribeTopics subscribeTopics ${mSubTopics.toTypedArray()}"
        )
        try {
            // Every topic gets QoS 2, and the qos array lines up with the topic array by index.
            val qos: IntArray = IntArray(mSubTopics.size)
            var index = 0
            for (topic in mSubTopics) {
                qos[index] = 2
                index++
            }
            mMqttClient?.subscribe(mSubTopics.toTypedArray(), qos)
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, TAG, "subscribeTopics Exception = ${e.message}")
        }

    }

    //清除mqtt登录信息
    fun clearLastMqttConfig() {
        // Only the stored credentials are removed; a live connection stays as it is.
        KvStore.remove("mqttAccount")
        KvStore.remove("mqttPass")
        KvStore.remove("mqttUrl")
    }


    /**
     * 销毁、断开连接
     */
    fun destroy() {
        // The client is marked destroyed and its callback detached before disconnecting, then the
        // reference is dropped. If disconnect throws, the field keeps pointing at the old client.
        try {
            mMqttClient?.destroyed = true
            mMqttClient?.setCallback(null)
            mMqttClient?.disconnect()
            mMqttClient = null
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, TAG, "destroy Exception=${e.message}")
        }
    }

    /**
     * 初始化并连接
     */
    @Synchronized
    fun init(clientId: String) {
        // Synchronized so that concurrent calls cannot both build clients. The send topics must be
        // set before this runs, because the will goes on mToPlatformTopic; setMode builds them
        // first. Connection results arrive later through mConnectListener and mCallback.
        mClientId = clientId
        try {
            LogUtil.log(Log.ERROR, TAG, "MqttConnect service init 初始化时直接连接")
            destroy()
            LogUtil.log(Log.ERROR, TAG, "Mqtt init mMqttClient ${mMqttClient == null}")
            mMqttClient = mClientId.let { MyMqttClient(it, mPersistence, mAppType == MODE_APK) }
            //连接参数 属性
            mMqttClient?.connectOptions?.setWill(mToPlatformTopic, getWillMessage())
            mMqttClient?.setCallback(mCallback)
            mMqttClient?.connect(mConnectListener)
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, TAG, "MqttConnect Exception=${e.message} init 初始化时异常")
        }

    }

    fun isConnected(): Boolean {
        return mMqttClient?.isConnected ?: false
    }

    /**
     * The old list is unsubscribed before initAppTopic replaces it; the other way round, the old
     * topics would stay subscribed.
     */
    fun reSubTopicByApp(bindSn: String) {
        unsubscribeTopics()
        initAppTopic(bindSn, KvStore.getString("userId", "").orEmpty())
        subscribeTopics()
    }

    fun setMode(mAppType: Int, extraTopic: List<String>? = null) {
        // Sets the role and topics, then connects. In device mode the same task object is
        // scheduled on each call, and Timer rejects a task already scheduled with
        // IllegalStateException, which is caught and logged, so the first schedule keeps running.
        // App mode starts no timer.
        this.extraTopic = extraTopic
        this.mAppType = mAppType
        if (mAppType == MODE_APP) {//给App APP的
            val userId = KvStore.getString("userId", "") ?: ""
            // Without a stored user id, the current millis string serves as the client id, so each
            // such start gets a fresh id.
            val clientId =
                userId.ifEmpty { System.currentTimeMillis().toString() }
            initAppTopic(KvStore.getString("checkDeviceSn", "") ?: "", userId)
            init(clientId)
        } else {//给机器用的
            val clientId = LocaleUtils.getDeviceSn()
            initApkTopic(clientId)
            try {
                //机型常量在本构建中为空字符串
                if ("" == "K2102" || "" == "K2501") {
                    mHeartTimer.schedule(mHeartTask, 1000, 1000)
                } else {
                    mHeartTimer.schedule(mHeartTask, 1000, 5 * 1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.log(Log.DEBUG, TAG, "mHeartTimer schedule error ${e.message}")
            }
            init(clientId)
        }
    }

    fun unsubscribeTopics() {
        try {
            mMqttClient?.unsubscribe(mSubTopics.toTypedArray())
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, TAG, "unsubscribeTopics Exception = ${e.message}")
        }
    }

    /**
     * @param isCmd 仅在 K30 机型上生效：true 发送到平台 topic，false 发送到对端 topic
     */
    fun publish(message: ByteArray?, isCmd: Boolean) {
        // Runs on GlobalScope so callers do not wait. When both topics are used, the platform copy
        // goes first and the peer copy 50 ms later, each through the private publish with its own
        // error handling.
        GlobalScope.launch {
            if ("" == "K30") {
                if (isCmd) {
                    publish(mToPlatformTopic, message)
                } else {
                    publish(mToPeerTopic, message)
                }
            } else {
                publish(mToPlatformTopic, message)
                delay(50)
                publish(mToPeerTopic, message)
            }
        }
    }
}
