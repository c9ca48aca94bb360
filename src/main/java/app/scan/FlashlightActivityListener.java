/*
 * Click listener that sends every click on its view to the capture activity's onClickFlashlight,
 * whichever view was clicked.
 */
package app.scan;

import android.view.View;

import com.king.zxing.CaptureActivity;

public final class FlashlightActivityListener implements View.OnClickListener {

    public final CaptureActivity activity;

    public FlashlightActivityListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onClickFlashlight();
    }
}
