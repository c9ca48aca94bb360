// Stand-in for OkSocket (com.tonystark.android:socket / socket-server), which no registry here serves.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

/** What a server reports to its registered receivers. */
public interface IServerActionListener {
    void onServerListening(int serverPort);

    void onClientConnected(IClient client, int serverPort, IClientPool clientPool);

    void onClientDisconnected(IClient client, int serverPort, IClientPool clientPool);

    void onServerWillBeShutdown(int serverPort, IServerShutdown shutdown, IClientPool clientPool, Throwable throwable);

    void onServerAlreadyShutdown(int serverPort);
}
