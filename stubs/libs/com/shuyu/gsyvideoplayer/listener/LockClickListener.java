// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. Playback is kept as
// state (url, preparing, playing, paused, fullscreen, released) and reported to the listeners; no video is decoded.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Hears the fullscreen lock button: lock is true when the screen was just locked. */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
