/*
 * Decodes frames of one scale type through BaseBroadcastData. On every parsed frame it asks the
 * shared AdvertiseManager to advertise with the scale's fields and the configured unit flag.
 * Unfinished frames report realtime weight; finished frames report one result each, with repeats
 * filtered by a counter kept per instance.
 */
package app.ble.scale.broadcast;

import android.content.Context;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BaseBroadcastData;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.Calendar;
import java.util.UUID;

import app.scale.device.ScaleCallback;
import app.scale.device.ScaleDecoder;
import app.scale.device.ScaleLifecycle;
import app.ble.payload.ProtocolState;
import app.ble.broadcast.AdvertiseManager;
import app.scale.state.ScaleConfigHolder;

public class Type121BroadcastDecoder extends ScaleDecoder implements ScaleLifecycle {

    public Context context;
    public int lastCounter;
    public ProtocolState decodeState;

    public Type121BroadcastDecoder(Context context, BleScale scale, BleUser user, ScaleCallback callback) {
        super(scale, user, callback);
        this.context = context;
        decodeState = new ProtocolState();
        decodeState.limit = scale.a;
    }

    @Override
    public void onDataReceived2(UUID serviceUUID, byte[] rawData) {
        BaseBroadcastData baseBroadcastData = BaseBroadcastData.d(rawData, 121);
        // A null parse drops the frame before any advertising.
        if (baseBroadcastData == null) return;
        boolean measureOver = baseBroadcastData.e;
        packetCount = baseBroadcastData.g;
        packetIndex = baseBroadcastData.h;
        BleScaleConfig config = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
        // The listener is set and advertising requested on every parsed frame, before the finish
        // flag is checked, so realtime frames advertise too.
        AdvertiseManager.statusListener = this;
        AdvertiseManager.InstanceHolder.instance.startAdvertising(context, scale.b_4, scale.d, AppUtils.getUnitFlag(config.a));
        double weight = baseBroadcastData.b_4;
        int state;
        if (measureOver) {
            int counter = baseBroadcastData.c;
            // lastCounter starts at 0, so a first finished frame with counter 0 is dropped.
            if (lastCounter == counter) return;
            lastCounter = counter;
            int impedance = baseBroadcastData.d;
            // State 7 is set only when impedance is positive, then replaced by 9 once the result
            // is delivered.
            if (impedance > 0) {
                setState(7);
            }
            ScaleMeasuredBean bean = createMeasuredBean(buildScaleData(weight, Calendar.getInstance().getTime(), impedance, 0, false), user);
            callback.onMeasured(bean);
            state = 9;
        } else {
            callback.onRealtimeWeight(weight, 0);
            state = 6;
        }
        setState(state);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
    }
}
