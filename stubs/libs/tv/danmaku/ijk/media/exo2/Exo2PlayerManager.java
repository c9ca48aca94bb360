// Stand-in for GSYVideoPlayer's ExoPlayer engine (gsyvideoplayer-exo2, not served here): it keeps the url
// and whether it plays; no video is decoded.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
    private String url;
    private boolean playing;

    @Override
    public void initVideoPlayer(Context context, String url) {
        this.url = url;
        this.playing = false;
    }

    @Override
    public void start() {
        if (url != null) playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void release() {
        playing = false;
        url = null;
    }
}
