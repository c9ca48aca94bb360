/*
 * Base class for BLE scanners. It holds the context, the Bluetooth adapter from AppUtils and a
 * main-looper handler, and leaves starting a scan to startScan2() and releasing it to release() in
 * subclasses.
 */
package app.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorverio.dove.utils.AppUtils;

public abstract class BleScanController {

    public Context context;

    public BluetoothAdapter adapter;

    public static BleScanController instance;

    public volatile boolean running = false;

    public final Handler handler;

    public BleScanController(Context context) {
        this.context = context;
        this.adapter = AppUtils.getBluetoothAdapter(context);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public abstract void release();


    public void addListener(BleEventListener listener) {

    }

    public void setListenerWithFlag(BleEventListener listener, boolean fullSearch) {

    }


    public abstract void startScan2(BleEventListener listener, boolean fullSearch);

    /** Stops the scan the listener was given. */
    public void stopScan(BleEventListener listener) {
        // The listener argument is ignored, so stopping for any listener runs the whole of
        // release().
        release();
    }

}
