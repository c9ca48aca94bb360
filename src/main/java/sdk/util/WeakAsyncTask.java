package sdk.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.ble.api.BleApi;
import scalelib.sdk.api.callback.ResultCallback;
import app.ble.log.LogUtil;

import app.util.ByteUtils;

import java.lang.ref.WeakReference;

/**
 * Loads a file through a BleApi on a background thread while holding that BleApi only weakly, so a
 * finished or collected target is skipped. Each phase re-reads the reference and does nothing if
 * it was cleared. doInBackground loads the path and onPostExecute then clears the callback.
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget>
        extends AsyncTask<Params, Progress, Result> {

    /**
     * Weak so a pending task does not keep the target alive.
     */
    public final WeakReference<WeakTarget> targetRef;

    public WeakAsyncTask(WeakTarget target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void onPreExecute() {
        // The cast throws ClassCastException here if the target is not a BleApi.
        WeakTarget target = targetRef.get();
        if (target != null) {
            // The target is only required to be a BleApi here
            BleApi api=(BleApi)(target);
        }
    }

    @Override
    public Result doInBackground(Params... params) {
        WeakTarget target = targetRef.get();
        if (target != null) {


            BleApi api=(BleApi)(target);
            // Params must be a String array with at least one element, or this line throws.
            String mPath=((String[])params)[0];
            if (!TextUtils.isEmpty(mPath)) {
                ResultCallback callback=api.callback;
                if (null!= callback) {
                    api.loadFileData(((String[])params)[0], false, callback);

                    return null;
                }
            }
            // Reached when the path is empty or no callback is set; the result is null on every
            // path.
            String message = LogUtil.joinArgs("QNAsyncTask", ByteUtils.concatPair("doInBackground中数据异常:", mPath));
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            return null;
        }
        return null;
    }

    @Override
    public void onPostExecute(Result result) {
        // Clearing the callback after the load means a second task finds it null and only logs.
        WeakTarget target = targetRef.get();
        if (target != null) {
            BleApi api=(BleApi)(target);
            api.callback = null;
        }
    }
}
