// Stand-in for the FloatingView library's EnFloatingView (com.imuxuan.floatingview), written from
// this app's calls: a FloatingMagnetView showing the given layout.
package com.imuxuan.floatingview;

import android.content.Context;

public class EnFloatingView extends FloatingMagnetView {
    public EnFloatingView(Context context, int layoutId) {
        super(context, null);
        inflate(context, layoutId, this);
    }
}
