// Stand-in for OkSocket (com.tonystark.android:socket / socket-server), which no registry here serves.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

import com.xuhao.didi.core.iocore.interfaces.IIOCoreOptions;

/** A server on one port: listen() starts accepting clients, isLive() tells whether it does. */
public interface IServerManager<E extends IIOCoreOptions> extends IServerShutdown {
    void listen();

    boolean isLive();
}
