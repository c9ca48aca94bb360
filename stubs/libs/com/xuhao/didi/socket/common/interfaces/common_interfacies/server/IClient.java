// Stand-in for OkSocket (com.tonystark.android:socket / socket-server), which no registry here serves.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

/** A client connected to the server. */
public interface IClient {
    void addIOCallback(IClientIOCallback callback);

    void removeAllIOCallback();

    String getUniqueTag();

    String getHostIp();
}
