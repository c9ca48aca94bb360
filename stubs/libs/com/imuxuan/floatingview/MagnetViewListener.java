// Stand-in for the FloatingView library's MagnetViewListener (com.imuxuan.floatingview), written
// from this app's calls: told when the floating view is tapped.
package com.imuxuan.floatingview;

public interface MagnetViewListener {
    void onClick(FloatingMagnetView magnetView);
}
