/*
 * Runs a broadcast-scale measuring session. It listens on LocalBroadcastManager for scan start,
 * stop, failure and device-appear actions, keeps only results whose address matches the scale,
 * feeds their advertisement bytes to the decoder, and relays decoder callbacks to the presenter
 * while scanning. A 5000 ms stop task on the main-thread handler ends the session, and each
 * matching packet re-arms it. stopScanning tears everything down: it unregisters the receiver,
 * stops the scan, reports state 0, runs an advertise start-then-stop for two decoder types, and
 * then clears listener and the static instance.
 */
package app.ble.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.scale.broadcast.BroadcastQs1Decoder;
import app.ble.scale.broadcast.DecoderCallback;
import app.ble.scale.broadcast.Type121BroadcastDecoder;
import app.scale.device.ScaleCallback;
import app.scale.device.ScaleDecoder;
import app.scale.device.ScaleLifecycle;
import app.scale.service.MeasurePresenter;
import app.ble.log.LogUtil;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.qnble.scanner.ScanResult;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.List;

/**
 * 蓝牙扫描广播 管理类
 */
public class ScaleBroadcastServiceManager implements DecoderCallback, ScaleCallback {

    /**
     * Set to null at the end of stopScanning.
     */
    public static ScaleBroadcastServiceManager instance;

    public BleScale scale;
    public Context context;
    public ScaleDecoder decoder;
    public MeasurePresenter listener;
    /**
     * Set by startScanning and cleared first in stopScanning. It gates the decoder callbacks and
     * the stop action.
     */
    public boolean scanning;
    /**
     * Bound to the main looper, so stopScanTask runs on the main thread along with the local
     * broadcasts.
     */
    public Handler handler;
    public String deviceId;


    /**
     * The receiver is registered only here. After stopScanning unregisters it, nothing in this
     * class registers it again.
     */
    public ScaleBroadcastServiceManager(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_start_scan");
        intentFilter.addAction("action_stop_scan");
        intentFilter.addAction("action_scan_fail");
        intentFilter.addAction("action_device_appear");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(scanReceiver, intentFilter);
    }

    public Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScanning();
        }
    };

    public ScaleLifecycle advertiseListener = new ScaleLifecycle() {
        @Override
        public void prepare() {
            String log = LogUtil.formatMessage(new Object[]{"ScaleBroadcastServiceManager", "stopAdvertise:onStartSuccess"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
        }

        @Override
        public void release() {
            String log = LogUtil.formatMessage(new Object[]{"ScaleBroadcastServiceManager", "stopAdvertise:onStartFailure"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
        }
    };

    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_start_scan"://开始扫描广播
                    String startReceiverId = intent.getStringExtra("extra_scan_id");
                    // Only scans tagged "BROADCAST_SCAN_ID" are handled. Starting one arms the
                    // 5000 ms stop task, so a scan that never sees the scale still ends.
                    if (startReceiverId != null && startReceiverId.equals("BROADCAST_SCAN_ID")) {
                        handler.postDelayed(stopScanTask, 5000);
                    }
                    break;
                case "action_stop_scan"://结束扫描广播
                    String stopReceiverId = intent.getStringExtra("extra_scan_id");
                    if (stopReceiverId != null && stopReceiverId.equals("BROADCAST_SCAN_ID")) {
                        // A stop action that arrives when no session is running is ignored.
                        if (!scanning) {
                            return;
                        }
                        handler.removeCallbacks(stopScanTask);
                        stopScanning();
                    }
                    break;
                case "action_scan_fail"://扫描广播失败
                    int errType = intent.getIntExtra("extra_scan_fail_type", 0);
                    // An error type of 0 is treated as no error, so the session keeps running.
                    if (errType == 0) {
                        return;
                    }
                    if (listener != null) {
                        Intent sIntent = new Intent("com.qingniu.ble.BROADCAST_ERROR");
                        sIntent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", listener.mac);
                        sIntent.putExtra("com.qingniu.ble.EXTRA_ERROR_MESSAGE", "扫描广播秤失败");
                        sIntent.putExtra("com.qingniu.ble.EXTRA_ERROR_CODE", errType);
                        // The error is sent through the presenter's context with its mac, before
                        // stopScanning clears the listener.
                        LocalBroadcastManager.getInstance(listener.context).sendBroadcast(sIntent);
                    }
                    stopScanning();
                    break;
                case "action_device_appear"://扫描到广播数据
                    ScanResult result = intent.getParcelableExtra("extra_device_appear");
                    if (result == null) {
                        return;
                    }
                    // Without scale info no result can be matched, so the session reports error
                    // 1212 and ends.
                    if (scale == null || TextUtils.isEmpty(scale.b_4)) {
                        String log = LogUtil.formatMessage(new Object[]{"ScaleBroadcastServiceManager", "广播秤中的当前设备信息异常"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log);
                        }
                        AppUtils.notifyError(context, 1212);
                        stopScanning();
                        return;
                    }
                    // Results from any other device are dropped without touching the timer.
                    if (!result.e().equals(scale.b_4)) {
                        return;
                    }
                    //扫描到目标广播体
                    byte[] advData = result.b.g;
                    // Empty or missing advertisement bytes are skipped and do not re-arm the
                    // timer.
                    if (advData == null || advData.length <= 0) {
                        return;
                    }
                    // Removing before posting keeps a single pending stop task, so the session
                    // ends 5000 ms after the last matching packet.
                    handler.removeCallbacks(stopScanTask);
                    handler.postDelayed(stopScanTask, 5000);
                    if (decoder != null) {
                        decoder.onDataReceived2(null, advData);
                    }
                    // For any scale type other than 124, each packet calls startScanning. Because
                    // of its guard, only the first call notifies the presenter.
                    if (scale.a != 124) {
                        startScanning();
                    }
                    break;
            }
        }
    };

    /**
     * 开始监听广播
     */
    public void startScanning() {
        // 通知开始
        if (!scanning && listener != null) {
            // Status 5 is sent while scanning is still false; onStatusChanged lets 5 through
            // regardless of scanning. State 1 then goes straight to the presenter.
            onStatusChanged(5);
            listener.broadcastConnectionState(1);
        }
        scanning = true;
    }

    /**
     * 结束广播监听
     */
    public final void stopScanning() {
        // Cleared first so decoder callbacks that arrive during teardown are no longer forwarded.
        scanning = false;
        try {
            // Wrapped so that a failing unregister does not skip the rest of the teardown.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same scan id the receiver filters on.
        AppUtils.stopScan(context, "BROADCAST_SCAN_ID");
        handler.removeCallbacks(stopScanTask);
        if (listener != null) {
            listener.broadcastConnectionState(0);
        }
        if (decoder != null) {
            if (decoder instanceof Type121BroadcastDecoder || decoder instanceof BroadcastQs1Decoder) {
                // Stops the self-reposting restart and timeout tasks of the dropped decoder.
                BroadcastQs1Decoder.mainHandler2.removeCallbacksAndMessages(null);
                decoder = null;
                // The static listener is assigned before the start request so that
                // advertiseCallback has a target for the outcome.
                AdvertiseManager.statusListener = advertiseListener;
                // Only whether the start request was issued is logged here; the actual result
                // comes later through advertiseListener.
                String startLog = LogUtil.formatMessage(new Object[]{"ScaleBroadcastServiceManager", "发送增强型广播:" + AdvertiseManager.InstanceHolder.instance.startAdvertising(context, "00:00:00:00:00:00", "0000", 1)});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", startLog);
                }
                AdvertiseManager.statusListener = advertiseListener;
                String stopLog = LogUtil.formatMessage(new Object[]{"ScaleBroadcastServiceManager", "stopAdvertise:" + AdvertiseManager.InstanceHolder.instance.stopAdvertising(context)});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", stopLog);
                }
            } else {
                String log = LogUtil.formatMessage(new Object[]{"ScaleBroadcastServiceManager", "不是需要停止广播的广播秤"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", log);
                }
            }
            // Cleared for every decoder type, not only the two handled above.
            decoder = null;
        } else {
            String log = LogUtil.formatMessage(new Object[]{"ScaleBroadcastServiceManager", "mDecoder为null"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
        }
        String endLog = LogUtil.formatMessage(new Object[]{"ScaleBroadcastServiceManager", "广播秤测量服务结束"});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", endLog);
        }
        if (listener != null) {
            listener = null;
        }
        // Clears the static reference after the listener so the finished manager is no longer
        // reachable through it.
        instance = null;
    }

    @Override
    public void onRealtimeWeight(double weight, double generation) {
        // Forwarded only while a session is running and a presenter is attached; the same rule
        // holds for the two measured callbacks below.
        if (listener != null && scanning) {
            listener.broadcastWeight(weight, generation);
        }
    }

    @Override
    public void onMeasured(ScaleMeasuredBean bean) {
        if (listener != null && scanning) {
            listener.broadcastMeasured(bean);
        }
    }

    @Override
    public void onMeasuredList(List<ScaleMeasuredBean> allListData) {
        if (listener != null && scanning) {
            listener.broadcastStoreData(allListData);
        }
    }

    @Override
    public void onStatusChanged(int connectStatus) {
        // Status 5 bypasses the scanning check because startScanning reports it before setting
        // scanning to true. Any other status is dropped once scanning is false.
        if (connectStatus != 5) {
            if (!scanning) {
                return;
            }
        }
        if (listener != null) {
            listener.broadcastConnectionState(connectStatus);
        }
    }
}
