/*
 * Reacts to socket server lifecycle events for a SocketServerManager. It wires each connecting
 * client to the manager's IO callback and records it as the manager's client. On disconnect it
 * detaches callbacks, and on a shutdown notice it completes the shutdown; the remaining events are
 * only logged.
 */
package app.dove.socket

import android.util.Log
import app.util.LogUtil
import com.dorverio.dove.socket.SocketServerManager
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerShutdown
import com.xuhao.didi.socket.server.action.ServerActionAdapter

class SocketServerListener(val socketManager: SocketServerManager) : ServerActionAdapter() {

    override fun onClientConnected(client: IClient, serverPort: Int, clientPool: IClientPool<*, *>) {
        client.addIOCallback(socketManager.ioCallback)
        // The manager keeps a single client reference, so each new connection replaces the
        // previous one.
        socketManager.client = client
        LogUtil.log(Log.DEBUG, "Dove", "SocketManager onClientConnected num "+clientPool.size()+"  tag ${client.uniqueTag}")
    }

    override fun onClientDisconnected(client: IClient, serverPort: Int, clientPool: IClientPool<*, *>) {
        // With all IO callbacks removed, data from this client no longer reaches the manager. The
        // manager's client field is not cleared here.
        client.removeAllIOCallback()
        LogUtil.log(Log.DEBUG, "Dove", "SocketManager onClientDisconnected num "+clientPool.size()+" tag "+client.uniqueTag)
    }

    override fun onServerWillBeShutdown(
        serverPort: Int,
        shutdown: IServerShutdown,
        clientPool: IClientPool<*, *>,
        throwable: Throwable
    ) {
        LogUtil.log(Log.DEBUG, "Dove", "SocketManager onServerWillBeShutdown num "+clientPool.size())
        // A pending shutdown is carried out at once, whatever throwable triggered it.
        shutdown.shutdown()
    }

    override fun onServerListening(serverPort: Int) {
        // The port logged here is the one held by socketManager, not the serverPort argument.
        LogUtil.log(Log.DEBUG, "Dove", "SocketManager onServerListening serverPort: ${socketManager.port}")
    }

    override fun onServerAlreadyShutdown(serverPort: Int) {
        LogUtil.log(Log.DEBUG, "Dove", "SocketManager onServerAlreadyShutdown serverPort $serverPort")
    }
}
