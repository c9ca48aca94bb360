// Stand-in for OkSocket (com.tonystark.android:socket / socket-server), which no registry here serves.
package com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher;

/** Registers a receiver T and gives back E. */
public interface IRegister<T, E> {
    E registerReceiver(T receiver);
}
