// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. Playback is kept as
// state (url, preparing, playing, paused, fullscreen, released) and reported to the listeners; no video is decoded.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

/** The playback engine behind the player views. */
public interface IPlayerManager {
    void initVideoPlayer(Context context, String url);

    void start();

    void pause();

    boolean isPlaying();

    void release();
}
