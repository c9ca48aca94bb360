/*
 * Controller for API 21 and above that runs an unfiltered low-latency BLE scan through the
 * adapter's BluetoothLeScanner. startScan2 stores the listener and starts the scan with
 * scanCallback. Each platform result has its raw record parsed into a ScanRecord on the callback
 * thread. The parsed record is posted to the inherited handler, wrapped in a ScanResult with
 * device and RSSI, and passed to the stored listener. release stops the scan and drops the
 * listener, so results already posted but not yet run are discarded.
 */
package app.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.ble.log.LogUtil;

import com.qingniu.qnble.scanner.ScanRecord;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopScanner extends BleScanController {

    /**
     * Set by startScan2 and cleared by release; the posted runnables read it when they run, not
     * when they are posted.
     */
    public BleEventListener resultListener;

    public LollipopScanner(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void startScan2(BleEventListener resultListen, boolean withoutName) {
        this.resultListener = resultListen;
        // An empty filter list reports every advertising device.
        List<ScanFilter> filters = new ArrayList<>();
        // The scanner can be null, for example while Bluetooth is off; then nothing starts, though
        // the listener is already stored.
        if (adapter.getBluetoothLeScanner() == null)
            return;
        adapter.getBluetoothLeScanner().startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        String message = LogUtil.joinArgs("LollipopScanManager", "internalStartScan");
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void release() {
        String message = LogUtil.joinArgs("LollipopScanManager", "internalStopScan");
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }

        // The listener is cleared even when the guards skip the stop call.
        if (adapter != null && adapter.getBluetoothLeScanner() != null && scanCallback != null)
            adapter.getBluetoothLeScanner().stopScan(scanCallback);

        this.resultListener = null;
    }

    public ScanCallback scanCallback = new ScanCallback() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Parsing happens on the callback thread, so the posted runnable only builds the
            // wrapper.
            final ScanRecord scanRecord = ScanRecord.e(result.getScanRecord().getBytes());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Read once so the null check and the call use the same listener even if
                    // release runs meanwhile.
                    BleEventListener listener = resultListener;
                    if (listener != null) {
                        com.qingniu.qnble.scanner.ScanResult scanResult = new com.qingniu.qnble.scanner.ScanResult(result.getDevice(), scanRecord, result.getRssi());
                        listener.onDeviceFound(scanResult);
                    }
                }
            });

        }
    };
}
