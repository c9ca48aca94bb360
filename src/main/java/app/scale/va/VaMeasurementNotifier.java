/*
 * Republishes measured results as local broadcasts. Measurements with zero weight are dropped.
 * Otherwise the bean returned by e() is sent, with the body fat from the incoming data copied onto
 * it.
 */
package app.scale.va;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;
import app.scale.service.MeasurePresenter;

import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.ScaleMeasuredBean;

public class VaMeasurementNotifier extends MeasurePresenter {
    public VaMeasurementNotifier(String deviceAddress, Context context) {
        super(deviceAddress, context);
    }

    @Override
    public void broadcastMeasured(ScaleMeasuredBean qnScaleData) {
        if (qnScaleData.scaleData.getWeight() == 0) {
            LogUtil.logDebug("过滤掉为0的那些体重数据");
            return;
        }

        // Keep the measured body fat on the bean that is broadcast
        BleScaleData data = (BleScaleData) qnScaleData.scaleData.clone();
        // The incoming data is cloned before e() runs, so the body fat copied below comes from a
        // copy taken before that call.
        ScaleMeasuredBean notifyBean = qnScaleData.e();
        // A null bean ends the call without any broadcast.
        if (notifyBean == null)
            return;
        notifyBean.scaleData.setBodyfat(data.getBodyfat());
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_MEASURED_DATA", notifyBean);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
