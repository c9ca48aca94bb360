// Stand-in for OkSocket (com.tonystark.android:socket / socket-server), which no registry here serves.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;

/** Receives the frames a client sends, and hears of what is written to it. */
public interface IClientIOCallback {
    void onClientRead(OriginalData originalData, IClient client, IClientPool<IClient, String> clientPool);

    void onClientWrite(ISendable sendable, IClient client, IClientPool<IClient, String> clientPool);
}
