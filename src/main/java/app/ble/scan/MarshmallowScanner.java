/*
 * Default controller created by BleScanner when no controller exists: it scans all advertising
 * devices in low-latency mode with no filters. startScan2 keeps the listener and starts the
 * platform scan with scanCallback. Each result's raw record is parsed into a ScanRecord on the
 * callback thread, then posted to the inherited handler and wrapped in a ScanResult with device
 * and RSSI. There it is handed to whatever listener is stored at that moment. release stops the
 * platform scan and clears the listener, which silently drops results still queued on the handler.
 */
package app.ble.scan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;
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

@TargetApi(Build.VERSION_CODES.M)
public class MarshmallowScanner extends BleScanController {
    /**
     * Written by startScan2 and release, read by runnables on the handler; a null value makes
     * queued results vanish.
     */
    public BleEventListener resultListener;

    public MarshmallowScanner(Context context) {
        super(context);
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void startScan2(BleEventListener resultListen, boolean withoutName) {
        this.resultListener = resultListen;
        List<ScanFilter> filters = new ArrayList<>();
        // Fetched once so the null check and the start call use the same scanner object.
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null)
            return;
        // No filters plus low-latency mode report every nearby advertiser at the highest scan rate
        // the platform offers.
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        String message = LogUtil.joinArgs("MarshmallowScanManager", "internalStartScan");
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void release() {
        String message = LogUtil.joinArgs("MarshmallowScanManager", "internalStopScan");
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }

        // Stop is skipped when no scanner is available, but the listener below is still cleared.
        if (adapter != null && adapter.getBluetoothLeScanner() != null)
            adapter.getBluetoothLeScanner().stopScan(scanCallback);

        this.resultListener = null;
    }

    public ScanCallback scanCallback = new ScanCallback() {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Parsed before posting, so only the wrapping and delivery run on the handler's
            // thread.
            final ScanRecord scanRecord = ScanRecord.e(result.getScanRecord().getBytes());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Local copy keeps the check and the call on one listener even if release runs
                    // in between.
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
