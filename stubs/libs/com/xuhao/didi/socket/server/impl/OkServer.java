// Stand-in for OkSocket (com.tonystark.android:socket / socket-server), which no registry here serves.
package com.xuhao.didi.socket.server.impl;

import com.xuhao.didi.core.iocore.interfaces.IIOCoreOptions;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientIOCallback;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerActionListener;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TCP server on one port (all interfaces). Every client gets a reader thread that splits what it sends
 * into frames: a 4-byte big-endian body length, then the body. Each frame goes to the client's IO callbacks.
 */
public final class OkServer implements IRegister<IServerActionListener, IServerManager<IIOCoreOptions>>,
        IServerManager<IIOCoreOptions> {
    /** Frames above this size are taken as a broken stream and the client is dropped. */
    private static final int MAX_FRAME_BYTES = 5 * 1024 * 1024;

    private final int port;
    private final List<IServerActionListener> receivers = new CopyOnWriteArrayList<>();
    private final ClientPool pool = new ClientPool();
    private ServerSocket serverSocket;
    private volatile boolean live;

    public OkServer(int port) {
        this.port = port;
    }

    @Override
    public IServerManager<IIOCoreOptions> registerReceiver(IServerActionListener receiver) {
        receivers.add(receiver);
        return this;
    }

    @Override
    public void listen() {
        ServerSocket socket;
        synchronized (this) {
            if (live) return;
            try {
                socket = new ServerSocket(port);
            } catch (IOException e) {
                for (IServerActionListener r : receivers) r.onServerWillBeShutdown(port, this, pool, e);
                return;
            }
            serverSocket = socket;
            live = true;
        }
        Thread acceptor = new Thread(() -> accept(socket), "OkSocket-server-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
        for (IServerActionListener r : receivers) r.onServerListening(port);
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public void shutdown() {
        synchronized (this) {
            if (!live) return;
            live = false;
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
        }
        for (Client client : pool.all()) client.close();
        for (IServerActionListener r : receivers) r.onServerAlreadyShutdown(port);
    }

    private void accept(ServerSocket socket) {
        while (live && !socket.isClosed()) {
            Socket s;
            try {
                s = socket.accept();
            } catch (IOException e) {
                if (!live) return;
                for (IServerActionListener r : receivers) r.onServerWillBeShutdown(port, this, pool, e);
                continue;
            }
            Client client = new Client(s);
            pool.add(client);
            for (IServerActionListener r : receivers) r.onClientConnected(client, port, pool);
            Thread reader = new Thread(client::read, "OkSocket-client-" + client.getUniqueTag());
            reader.setDaemon(true);
            reader.start();
        }
    }

    private static final class ClientPool implements IClientPool<IClient, String> {
        private final List<Client> clients = new ArrayList<>();

        synchronized void add(Client client) {
            clients.add(client);
        }

        synchronized boolean remove(Client client) {
            return clients.remove(client);
        }

        synchronized List<Client> all() {
            return new ArrayList<>(clients);
        }

        @Override
        public synchronized int size() {
            return clients.size();
        }
    }

    private final class Client implements IClient {
        private final Socket socket;
        private final String tag = UUID.randomUUID().toString();
        /**
         * Only onClientRead is ever called on these callbacks, because clients here offer no way
         * to send and onClientWrite never fires, whereas OkSocket calls onClientWrite after each
         * frame it writes to a client.
         */
        private final List<IClientIOCallback> callbacks = new CopyOnWriteArrayList<>();

        Client(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void addIOCallback(IClientIOCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeAllIOCallback() {
            callbacks.clear();
        }

        @Override
        public String getUniqueTag() {
            return tag;
        }

        @Override
        public String getHostIp() {
            return socket.getInetAddress().getHostAddress();
        }

        void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int length = in.readInt();
                    if (length < 0 || length > MAX_FRAME_BYTES) break;
                    byte[] body = new byte[length];
                    in.readFully(body);
                    OriginalData data = new OriginalData(body);
                    for (IClientIOCallback callback : callbacks) callback.onClientRead(data, this, pool);
                }
            } catch (IOException ignored) {
                // the client closed the connection, or the server shut down
            }
            close();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (pool.remove(this)) {
                for (IServerActionListener r : receivers) r.onClientDisconnected(this, port, pool);
            }
        }
    }
}
