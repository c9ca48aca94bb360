// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. Playback is kept as
// state (url, preparing, playing, paused, fullscreen, released) and reported to the listeners; no video is decoded.
package com.shuyu.gsyvideoplayer.listener;

/** Hears every change of the player's state (the GSYBaseVideoPlayer.CURRENT_STATE_* values). */
public interface GSYStateUiListener {
    void onStateChanged(int state);
}
