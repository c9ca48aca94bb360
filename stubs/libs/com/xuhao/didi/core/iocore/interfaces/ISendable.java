// Stand-in for OkSocket (com.tonystark.android:socket / socket-server), which no registry here serves.
package com.xuhao.didi.core.iocore.interfaces;

/** Something that can be written to a socket: parse() gives the bytes of one whole frame. */
public interface ISendable {
    byte[] parse();
}
