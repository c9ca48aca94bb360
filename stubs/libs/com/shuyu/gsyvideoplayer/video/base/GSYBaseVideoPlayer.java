// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. Playback is kept as
// state (url, preparing, playing, paused, fullscreen, released) and reported to the listeners; no video is decoded.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.io.File;
import java.util.Map;

/**
 * A video player view: cover area, title, start, back, fullscreen and (in fullscreen) lock buttons. The start
 * button prepares and plays the url, then pauses and resumes it; one player plays at a time
 * (GSYVideoManager). Fullscreen moves the view into its activity's content view and back.
 */
public class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle = "";
    protected boolean mCacheWithPlay;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mLockLand;
    /**
     * mAutoFullWithSize, mShowFullAnimation, mOnlyRotateLand and mIsTouchWiget are only stored in
     * this stub. In the library they pick portrait fullscreen for tall videos, animate the switch
     * to fullscreen, limit rotation, and enable touch gestures for seeking, volume and brightness.
     */
    protected boolean mAutoFullWithSize;
    /**
     * Only stored here, since this stub requests no audio focus. The library releases the video on
     * focus loss when this is true and pauses it when false.
     */
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mOnlyRotateLand;
    protected boolean mIsTouchWiget = true;
    protected boolean mThumbPlay;
    protected boolean mLocked;
    protected GSYStateUiListener mGSYStateUiListener;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    protected RelativeLayout mThumbImageViewLayout;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected TextView mTitleTextView;

    private IPlayerManager mPlayerManager;
    private boolean mPausedByLifecycle;
    private boolean mIfCurrentIsFullscreen;
    private Activity mFullscreenActivity;
    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalParams;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;
    private int mNormalOrientation;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init();
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        // The views are built in code with platform drawables, whereas the library inflates them
        // from a layout resource.
        mThumbImageViewLayout = new RelativeLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout.setOnClickListener(v -> {
            if (mThumbPlay) clickStartIcon();
        });
        mTitleTextView = new TextView(context);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mBackButton = button(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        mBackButton.setOnClickListener(v -> backToNormal());
        mStartButton = button(android.R.drawable.ic_media_play, Gravity.CENTER);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        mFullscreenButton = button(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) backToNormal();
            else startWindowFullscreen(getContext(), true, true);
        });
        mLockScreen = button(android.R.drawable.ic_lock_lock, Gravity.CENTER_VERTICAL | Gravity.START);
        mLockScreen.setVisibility(GONE);
        mLockScreen.setOnClickListener(v -> {
            mLocked = !mLocked;
            if (mLockClickListener != null) mLockClickListener.onClick(v, mLocked);
        });
    }

    private ImageView button(int drawable, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Sets the video; it is prepared when the start button (or the cover, with thumb play) is clicked. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                             String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        if (GSYVideoManager.instance().listener() != this) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE
                || state == CURRENT_STATE_PREPAREING ? INVISIBLE : VISIBLE);
        updateStartImage();
        if (mGSYStateUiListener != null) mGSYStateUiListener.onStateChanged(state);
    }

    /** Shows pause while playing, play otherwise. */
    public void updateStartImage() {
        mStartButton.setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                mPlayerManager.pause();
                setStateAndUi(CURRENT_STATE_PAUSE);
                if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                break;
            case CURRENT_STATE_PAUSE:
                mPlayerManager.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
                if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                startPlayLogic();
        }
    }

    /** Prepares the url in a new engine and plays it; a missing url is a play error. */
    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            return;
        }
        IPlayerManager manager = PlayerFactory.getPlayManager();
        GSYVideoManager.instance().setListener(this, manager);
        mPlayerManager = manager;
        mPausedByLifecycle = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        // Preparing and starting happen at once, so onPrepared follows onStartPrepared directly.
        // In the library the engine prepares asynchronously, and playing starts only when it
        // reports back.
        manager.initVideoPlayer(getContext(), mUrl);
        manager.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    /** The player that shows the video now (this one, also in fullscreen). */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        // Always this player, because fullscreen here moves this same view. The library creates a
        // separate fullscreen player and returns that one while it is shown.
        return this;
    }

    /** Pauses a playing video; onVideoResume plays it on. */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && mPlayerManager != null) {
            mPlayerManager.pause();
            mPausedByLifecycle = true;
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Plays on a video that onVideoPause paused (seek: continue from where it stopped). */
    public void onVideoResume(boolean seek) {
        // Only a video that onVideoPause paused resumes here, and seek is ignored. The library
        // resumes any paused video and, when seek is true, first seeks back to the saved position.
        if (mPausedByLifecycle && mCurrentState == CURRENT_STATE_PAUSE && mPlayerManager != null) {
            mPausedByLifecycle = false;
            mPlayerManager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops the video and frees its engine; the player shows its cover again. */
    public void release() {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.releaseAllVideos();
        } else {
            onCompletion();
        }
    }

    /** Called when this player stops being the playing one. */
    public void onCompletion() {
        if (mIfCurrentIsFullscreen) backToNormal();
        mPlayerManager = null;
        mPausedByLifecycle = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * Shows the player over its whole activity (moving it into the content view); actionBar and statusBar:
     * hide the activity's action bar and status bar meanwhile.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null || mIfCurrentIsFullscreen) return this;
        ViewGroup content = activity.findViewById(android.R.id.content);
        mNormalParent = (ViewGroup) getParent();
        mNormalParams = getLayoutParams();
        if (mNormalParent != null) {
            mNormalIndex = mNormalParent.indexOfChild(this);
            mNormalParent.removeView(this);
        }
        // This view itself is moved into the content view. The library instead adds a new player
        // there and leaves this one in place.
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mHidStatusBar = statusBar;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mHidActionBar = false;
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                mHidActionBar = true;
            }
        }
        mNormalOrientation = activity.getRequestedOrientation();
        if (mLockLand) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mIfCurrentIsFullscreen = true;
        mFullscreenActivity = activity;
        mLockScreen.setVisibility(VISIBLE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        return this;
    }

    /** Leaves fullscreen: the player goes back to where it was. */
    public void backToNormal() {
        if (!mIfCurrentIsFullscreen) return;
        Activity activity = mFullscreenActivity;
        ((ViewGroup) getParent()).removeView(this);
        if (mNormalParent != null) {
            mNormalParent.addView(this, Math.min(mNormalIndex, mNormalParent.getChildCount()), mNormalParams);
        }
        if (mLockLand) activity.setRequestedOrientation(mNormalOrientation);
        if (mHidStatusBar) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mHidActionBar) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) bar.show();
        }
        mIfCurrentIsFullscreen = false;
        mFullscreenActivity = null;
        mNormalParent = null;
        mLocked = false;
        mLockScreen.setVisibility(GONE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public Activity getFullscreenActivity() {
        return mFullscreenActivity;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    /** Which list the player belongs to; GSYVideoManager keeps it while this player plays. */
    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /** The player's row in its list; GSYVideoManager keeps it while this player plays. */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** Fullscreen turns the activity to landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public boolean isAutoFullWithSize() {
        return mAutoFullWithSize;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public boolean isReleaseWhenLossAudio() {
        return mReleaseWhenLossAudio;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public boolean isShowFullAnimation() {
        return mShowFullAnimation;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setOnlyRotateLand(boolean onlyRotateLand) {
        mOnlyRotateLand = onlyRotateLand;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public boolean isThumbPlay() {
        return mThumbPlay;
    }

    /** A click on the cover starts the video too. */
    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mGSYStateUiListener = listener;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }
}
