/*
 * Handles OTA broadcasts for the single device held in the public device field, which must be set
 * before intents arrive. A null intent is ignored. A missing device or an empty MAC logs an error
 * under "qn-ble-log" when LogUtil.enabled is set, then returns. Only after both checks does it
 * switch on the action.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.ble.log.LogUtil;

public class OtaEventReceiver extends BroadcastReceiver {

    /**
     * Starts null, and until it is assigned every non-null intent takes the logging return below.
     */
    public QNBleDevice device;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }

        if (null == device) {
            String s = LogUtil.buildMessage(new Object[]{"QNBleOTAEventReceiver", "当前device为null"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", s);
            }
            return;
        }

        // TextUtils.isEmpty treats both a null MAC and an empty one as missing.
        if (TextUtils.isEmpty(device.mac)) {
            String s = LogUtil.buildMessage(new Object[]{"QNBleOTAEventReceiver", "当前curMac为null"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", s);
            }
            return;
        }

        // every OTA event ends in a NullPointerException here
        switch (intent.getAction()) {
            case "action_ota_progress": {
                int progress = intent.getIntExtra("extra_ota_progress", 0);
                throw new NullPointerException();
            }
            case "com.qingniu.ble.BROADCAST_ERROR":
            case "action_ota_failed": {
                int error = intent.getIntExtra("com.qingniu.ble.EXTRA_ERROR_CODE", 0);
                throw new NullPointerException();
            }
            case "action_ota_completed": {
                throw new NullPointerException();
            }
            case "action_ota_start": {
                throw new NullPointerException();
            }
            case "action_ota_upgrading": {
                throw new NullPointerException();
            }
        }
    }
}
