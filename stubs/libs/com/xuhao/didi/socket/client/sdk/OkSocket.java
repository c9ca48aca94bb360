// Stand-in for OkSocket (com.tonystark.android:socket / socket-server), which no registry here serves.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.core.iocore.interfaces.IIOCoreOptions;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerActionListener;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.server.impl.OkServer;

import java.util.HashMap;
import java.util.Map;

public class OkSocket {
    private static final Map<Integer, OkServer> servers = new HashMap<>();

    /** The TCP server for this port (one per port); register a receiver, then listen(). */
    public static synchronized IRegister<IServerActionListener, IServerManager<IIOCoreOptions>> server(int serverPort) {
        OkServer server = servers.get(serverPort);
        if (server == null) {
            server = new OkServer(serverPort);
            servers.put(serverPort, server);
        }
        return server;
    }
}
