/*
 * Starts the shared socket server, or starts it again, when this service gets an intent carrying a
 * "socketServer" extra. On first start it builds a server on the manager's port, registers a
 * listener that receives the manager, stores the server and listens. On later starts it listens
 * again only if the stored server is not live. Binding is not offered.
 */
package com.dorverio.dove.socket

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import app.util.LogUtil
import app.dove.socket.SocketServerListener
import com.xuhao.didi.socket.client.sdk.OkSocket

class SocketService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as when the system restarts the service, skips all server handling.
        intent?.let {
            LogUtil.log(Log.DEBUG, "Dove", "DoveService onStartCommand")

            if (it.hasExtra("socketServer")) {
                val socketManager = SocketServerManager.INSTANCE
                //Create the server on first start, otherwise listen again if it is no longer live
                if (socketManager.serverManager == null) {
                    socketManager.serverManager =
                        OkSocket.server(socketManager.port)
                            .registerReceiver(SocketServerListener(socketManager))
                    socketManager.serverManager?.listen()
                } else {
                    if (socketManager.serverManager?.isLive == false) {
                        socketManager.serverManager?.listen()
                    }
                }
            }
        }
        // The return value is the base Service's default restart mode.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}
