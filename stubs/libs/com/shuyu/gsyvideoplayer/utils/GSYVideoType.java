// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. Playback is kept as
// state (url, preparing, playing, paused, fullscreen, released) and reported to the listeners; no video is decoded.
package com.shuyu.gsyvideoplayer.utils;

/** How the video picture is fitted into the player (0 default, 1 16:9, 2 4:3, 4 full, -4 full crop). */
public class GSYVideoType {
    private static int showType = 0;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
