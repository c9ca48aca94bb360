/*
 * Holds one shared server-side socket state (server manager, client, port 8080) plus a callback
 * that turns each message a client sends into a DoveMsg for DoveDispatcher. Incoming body bytes
 * are decoded as UTF-8 JSON, parsed with fastjson, logged and dispatched. A parse or dispatch
 * failure is logged with the client's host IP and goes no further. Writes are only logged.
 * serverManager starts null and is filled by whoever starts the server.
 */
package com.dorverio.dove.socket

import android.util.Log
import app.util.LogUtil
import com.alibaba.fastjson.JSON
import com.dorverio.dove.DoveDispatcher
import com.dorverio.dove.bean.DoveMsg
import com.xuhao.didi.core.iocore.interfaces.IIOCoreOptions
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.core.pojo.OriginalData
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientIOCallback
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager

class SocketServerManager {
    var serverManager: IServerManager<IIOCoreOptions>? = null
    var client: IClient? = null
    //Server处理로직
    val ioCallback = SocketClientCallback()
    //Server管理환경설정
    val port = 8080


    companion object {
        /**
         * The first access from any thread builds the single instance; every later access returns
         * that same object.
         */
        val INSTANCE: SocketServerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SocketServerManager()
        }
    }

    class SocketClientCallback : IClientIOCallback {
        override fun onClientRead(
            originalData: OriginalData,
            client: IClient,
            clientPool: IClientPool<IClient, String>
        ) {
            // Any exception from decoding, parsing or dispatching is caught here, so a malformed
            // body stops at this callback; only the sender's IP is logged, not the body.
            try {
                val jsonData = String(originalData.bodyBytes, charset("utf-8"))
                val doveR = JSON.parseObject(jsonData, DoveMsg::class.java)
                LogUtil.log(Log.DEBUG, "Dove", "SocketManager onClientRead data" + JSON.toJSONString(doveR))
                DoveDispatcher.instance.dispatchDove(doveR)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.log(Log.ERROR, "Dove", "onClientIOServer ip:${client.hostIp}")
            }
        }

        /**
         * Nothing checks the outcome of a send; the sent object is only serialized for the debug
         * log.
         */
        override fun onClientWrite(sendable: ISendable, client: IClient, pool: IClientPool<IClient, String>) {
            LogUtil.log(Log.DEBUG, "Dove", "SocketManager onClientWrite data" + JSON.toJSONString(sendable))
        }
    }
}
