// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. Playback is kept as
// state (url, preparing, playing, paused, fullscreen, released) and reported to the listeners; no video is decoded.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Holds the one player that plays at a time, its engine, and the tag and list position it was started
 * with (position -22 and tag "" while nothing plays).
 */
public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    private GSYBaseVideoPlayer current;
    private IPlayerManager playerManager;
    private String playTag = "";
    private int playPosition = -22;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    /** The player now playing and its engine; a player that played before is released. Called by the player. */
    public void setListener(GSYBaseVideoPlayer player, IPlayerManager manager) {
        if (current != null && current != player) {
            GSYBaseVideoPlayer previous = current;
            current = null;
            previous.onCompletion();
        }
        if (playerManager != null && playerManager != manager) {
            playerManager.release();
        }
        current = player;
        playerManager = manager;
        playTag = player.getPlayTag();
        playPosition = player.getPlayPosition();
    }

    /** The player now playing, or null. */
    public GSYBaseVideoPlayer listener() {
        return current;
    }

    /** Forgets the playing player and releases its engine. Called by the player. */
    public void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.release();
        }
        playerManager = null;
        current = null;
        playTag = "";
        playPosition = -22;
    }

    /** Pauses the playing player. */
    public static void onPause() {
        GSYBaseVideoPlayer player = instance().current;
        if (player != null) {
            player.onVideoPause();
        }
    }

    /** Resumes the playing player, if onPause paused it. */
    public static void onResume() {
        GSYBaseVideoPlayer player = instance().current;
        if (player != null) {
            player.onVideoResume();
        }
    }

    /** Stops the playing player and releases its engine. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = instance().current;
        if (player != null) {
            player.onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    /** Whether a player is in fullscreen in this activity. */
    public static boolean isFullState(Activity activity) {
        GSYBaseVideoPlayer player = instance().current;
        return player != null && player.isIfCurrentIsFullscreen() && player.getFullscreenActivity() == activity;
    }

    /** Takes the activity's fullscreen player back to its place; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        GSYBaseVideoPlayer player = instance().current;
        if (activity != null && player != null && player.isIfCurrentIsFullscreen()
                && player.getFullscreenActivity() == activity) {
            player.backToNormal();
            return true;
        }
        return false;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
