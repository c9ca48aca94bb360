/*
 * Decodes a scale's raw advertisement bytes directly, without a parser and without phone-side
 * advertising. Each frame of at least 17 bytes yields a realtime weight, or, when the finish bit
 * is set, one final result deduplicated by a counter byte.
 */
package app.ble.scale.broadcast;

import android.content.Context;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.Calendar;
import java.util.UUID;

import app.scale.device.ScaleCallback;
import app.scale.device.ScaleDecoder;
import app.ble.payload.ProtocolState;

public class SimpleBroadcastDecoder extends ScaleDecoder {
    public int lastCounter;
    public ProtocolState decodeState;

    public SimpleBroadcastDecoder(Context context, BleScale scale, BleUser user, ScaleCallback callback) {
        super(scale, user, callback);
        decodeState = new ProtocolState();
        decodeState.index = 0;
        decodeState.limit = scale.a;
    }

    @Override
    public void onDataReceived2(UUID serviceUUID, byte[] rawData) {
        if (rawData == null) return;
        // Frames shorter than 17 bytes are ignored, although only bytes 4 to 10 are read.
        if (rawData.length < 17) return;
        byte[] result = rawData;
        // Byte 7 is read unsigned and multiplied by 10: 0xC8 gives 200 * 10 = 2000.
        int impedance = (0xff & result[7]) * 10;
        int flag = result[10];
        int weightUnitFlag = (flag >> 1) & 0x03;
        // Bit 0 of byte 10 marks a finished reading; bits 1 and 2 of the same byte form a two-bit
        // unit value.
        boolean measureOver = (result[10] & 1) == 1;
        double weight = AppUtils.bytesToInt(result[5], result[6]);
        weight = divideToRange((int) weight, 100);
        if (impedance > 0) {
            setState(7);
        }
        if (measureOver) {
            ScaleMeasuredBean bean = createMeasuredBean(buildScaleData(weight, Calendar.getInstance().getTime(), impedance, 0, false), user);
            // Byte 4 blocks repeats. It is read as a signed byte and recorded on every finished
            // frame, and since lastCounter starts at 0, a first finished frame with counter 0 is
            // not delivered.
            if (lastCounter != result[4]) {
                callback.onMeasured(bean);
                setState(9);
            }
            lastCounter = result[4];
        } else {
            callback.onRealtimeWeight(weight, 0);
            setState(6);
        }
    }
}
