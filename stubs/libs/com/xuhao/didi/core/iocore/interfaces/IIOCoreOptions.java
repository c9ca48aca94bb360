// Stand-in for OkSocket (com.tonystark.android:socket / socket-server), which no registry here serves.
package com.xuhao.didi.core.iocore.interfaces;

/** The options type a server manager is typed with; the app sets none. */
public interface IIOCoreOptions {
}
