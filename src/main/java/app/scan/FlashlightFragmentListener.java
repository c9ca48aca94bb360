/*
 * Click listener that sends every click on its view to the capture fragment's onClickFlashlight,
 * whichever view was clicked.
 */
package app.scan;

import android.view.View;

import com.king.zxing.CaptureFragment;

public final class FlashlightFragmentListener implements View.OnClickListener {

    public final CaptureFragment fragment;

    public FlashlightFragmentListener(CaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onClickFlashlight();
    }
}
