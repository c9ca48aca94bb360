/*
 * An overlay for a video player that shows a cover image with a play button before playback, a
 * spinner while loading, and a mobile network warning. The player reports play-state codes, and
 * onPlayStateChanged shows or hides the parts for each code. The play button only notifies an
 * optional OnStartListener. The warning's button and setClickStart start playback through the
 * ControlWrapper, so attach must have run before either is tapped.
 */
package com.dorverio.worklibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.dorverio.worklibrary.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoViewManager;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VideoPrepareView extends FrameLayout implements IControlComponent {

    private OnStartListener mStartListener;
    private AppCompatImageView mThumb;
    private AppCompatImageView mStartPlay;
    private ProgressBar mLoading;
    private FrameLayout mNetWarning;
    /**
     * Set by attach. The start paths dereference it without a null check, so attach has to happen
     * before any tap.
     */
    private ControlWrapper mControlWrapper;

    public interface OnStartListener {
        void onStart();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The listed codes hide the whole overlay. Any code not listed, such as 2, leaves every
        // visibility as it was.
        switch (playState) {
            case -1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                setVisibility(GONE);
                break;

            // Returns to the cover state: thumbnail and play button shown, spinner and warning
            // hidden. The overlay is raised above its siblings so it covers the player.
            case 0:
                setVisibility(VISIBLE);
                bringToFront();
                mLoading.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                mStartPlay.setVisibility(VISIBLE);
                mThumb.setVisibility(VISIBLE);
                break;

            // Swaps the play button for the spinner. The thumbnail's visibility is not touched, so
            // a cover that was shown stays behind the spinner.
            case 1:
                bringToFront();
                setVisibility(VISIBLE);
                mStartPlay.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;

            // Shows the warning and raises it above the cover and spinner inside this layout. The
            // other children keep their current visibility.
            case 8:
                setVisibility(VISIBLE);
                mNetWarning.setVisibility(VISIBLE);
                mNetWarning.bringToFront();
                break;
            default:
                break;
        }
    }

    /**
     * Player mode, progress, controller visibility and lock changes do not affect this overlay.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * Makes a tap anywhere on the overlay start playback through the wrapper. This is separate
     * from the play button, which only calls the listener.
     */
    public void setClickStart() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.start();
            }
        });
    }

    /**
     * Inflates the layout into this frame and looks up its parts. The other two constructors
     * repeat the same setup.
     */
    public VideoPrepareView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_prepare, this, true);
        this.mThumb = (AppCompatImageView)this.findViewById(R.id.iv_cover);
        this.mStartPlay = (AppCompatImageView)this.findViewById(R.id.iv_play);
        this.mLoading = (ProgressBar)this.findViewById(R.id.loading);
        this.mNetWarning = (FrameLayout)this.findViewById(R.id.net_warning_layout);
        // Hides the warning and allows mobile-network playback through the shared VideoViewManager
        // instance before starting. The start is then not held back by the same check.
        this.findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetWarning.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                mControlWrapper.start();
            }
        });
        // The play button does not start playback itself. It only informs the listener, and with
        // no listener set the tap does nothing.
        mStartPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartListener != null) {
                    mStartListener.onStart();
                }
            }
        });
    }

    public VideoPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_prepare, this, true);
        this.mThumb = (AppCompatImageView)this.findViewById(R.id.iv_cover);
        this.mStartPlay = (AppCompatImageView)this.findViewById(R.id.iv_play);
        this.mLoading = (ProgressBar)this.findViewById(R.id.loading);
        this.mNetWarning = (FrameLayout)this.findViewById(R.id.net_warning_layout);
        this.findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetWarning.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                mControlWrapper.start();
            }
        });
        mStartPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartListener != null) {
                    mStartListener.onStart();
                }
            }
        });
    }

    public VideoPrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_prepare, this, true);
        this.mThumb = (AppCompatImageView)this.findViewById(R.id.iv_cover);
        this.mStartPlay = (AppCompatImageView)this.findViewById(R.id.iv_play);
        this.mLoading = (ProgressBar)this.findViewById(R.id.loading);
        this.mNetWarning = (FrameLayout)this.findViewById(R.id.net_warning_layout);
        this.findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetWarning.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                mControlWrapper.start();
            }
        });
        mStartPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartListener != null) {
                    mStartListener.onStart();
                }
            }
        });
    }

    /**
     * Returns this layout itself as the view the player shows.
     */
    public View getView() {
        return this;
    }

    public void setVideoUrl(String videoUrl) {

    }

    /**
     * Crops to fill first, then rounds the corners by 13 dp (2 × 6.5) converted to pixels, so the
     * rounding follows the cropped edges. The placeholder shows while loading and if the load
     * fails.
     */
    public void setCoverView(String coverUrl) {
        Glide.with(getContext())
                .asDrawable()
                .load(coverUrl)
                .transform(new CenterCrop(),new RoundedCorners(AutoSizeUtils.dp2px(getContext(),2 * 6.5f)))
                .placeholder(R.mipmap.placeholder_recipe)
                .error(R.mipmap.placeholder_recipe)
                .into(mThumb);
    }

    /**
     * Replaces any previous listener. Passing null turns the play button into a no-op.
     */
    public void setStartListener (OnStartListener startListener) {
        mStartListener = startListener;
    }
}
