/*
 * Turns connection changes and decoded scale results into local broadcasts, each tagged with the
 * mac given at construction. Measured results are filtered before sending: zero weights and
 * results whose e returns null are dropped. History lists are sent only when non-empty.
 */
package app.scale.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;

import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

/**
 * [用户测量结果发送类]
 */
public class MeasurePresenter {

    /**
     * Sent as the device address extra on every broadcast.
     */
    public String mac;
    public Context context;

    public MeasurePresenter(String mac, Context context) {
        this.mac = mac;
        this.context = context;
    }

    public void broadcastConnectionState(int state) {
        LogUtil.logDebug("MeasurePresenter", "onMeasureStateChange--newState:" + state);
        final Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", state);
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", mac);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    public void broadcastWeight(double weight, double leftWeight) {
        final Intent nowBroadcast = new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        // A real-time weight always carries a connection state of 1 alongside the two weights.
        nowBroadcast.putExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 1);
        nowBroadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", mac);
        nowBroadcast.putExtra("com.qingniu.scale.constant.EXTRA_WEIGHT", weight);
        nowBroadcast.putExtra("com.qingniu.scale.constant.EXTRA_WEIGHT_LEFT", leftWeight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(nowBroadcast);
    }

    public void broadcastMeasured(ScaleMeasuredBean data) {
        // This is an exact comparison with 0.0, so any non-zero weight, however small, passes.
        if (data.scaleData.getWeight() == 0.0) {
            LogUtil.logDebug("过滤掉为0的那些体重数据");
            return;
        }
        // The broadcast carries the bean returned by e, not the one passed in; when e gives null,
        // the result is only logged.
        ScaleMeasuredBean b = data.e();
        if (b == null) {
            String message = LogUtil.buildMessage(new Object[]{""});
            if (LogUtil.enabled) {
                Log.e("", message);
            }
            return;
        }
        String message = LogUtil.buildMessage(new Object[]{"" + b.toString()});
        if (LogUtil.enabled) {
            Log.e("", message);
        }
        final Intent nowBroadcast = new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        nowBroadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", mac);
        nowBroadcast.putExtra("com.qingniu.scale.constant.EXTRA_MEASURED_DATA", b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(nowBroadcast);
    }

    public void broadcastStoreData(List<ScaleMeasuredBean> storageDatas) {
        // Null and empty lists send nothing.
        if (storageDatas == null || storageDatas.isEmpty()) {
            return;
        }
        //历史记录测量
        LogUtil.logDebug("MeasurePresenter", "BROADCAST_GET_STORE_DATA--onGetStoreData:" + storageDatas.size());
        final Intent broadcast = new Intent("com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA");
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", mac);
        // The raw cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        broadcast.putParcelableArrayListExtra("com.qingniu.scale.constant.EXTRA_STORE_DATAS", (ArrayList) storageDatas);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }
}
