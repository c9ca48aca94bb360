/*
 * Banner view subclass that adds no behavior: its three constructors pass context, XML attributes
 * and default style straight to the matching Banner constructors, so it can be inflated from
 * layouts.
 */
package com.dorverio.tt.ui.host.function;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

public class BannerVideo extends Banner {
    public BannerVideo(Context context) {
        super(context);
    }

    public BannerVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
