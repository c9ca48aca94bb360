/*
 * Base class for scale protocol decoders. It holds the scale, user and callback, and tracks a
 * status code whose changes are reported to the callback. It also offers helpers that scale raw
 * values and build measurement objects. Subclasses decode notifications in onDataReceived2 and
 * post delayed work on mainHandler.
 */
package app.scale.device;

import android.os.Handler;
import android.os.Looper;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.Date;
import java.util.UUID;

public abstract class ScaleDecoder {
    public BleUser user;
    public ScaleCallback callback;
    public BleScale scale;

    public int packetIndex;
    public int packetCount;
    /**
     * 当前状态
     */
    public int state = 1;

    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread builds the
     * decoder.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ScaleDecoder(BleScale scale, BleUser user, ScaleCallback callback) {
        this.scale = scale;
        this.user = user;
        this.callback = callback;
    }

    /**
     * 设置当前状态
     * 只有状态改变之后，才通知上层
     */
    public void setState(int newState) {
        if (this.state == newState) {
            return;
        }

        this.state = newState;
        if (this.callback != null) {
            this.callback.onStatusChanged(this.state);
        }
    }

    /**
     * 相除，结果大于250时不断除以10
     */
    public double divideToRange(int value, double divisor) {
        double c = value / divisor;
        while (c > 250) {
            c = c / 10;
        }
        return c;
    }

    /**
     * 相乘，结果大于250时不断除以10
     */
    public double multiplyToRange(int value, double factor) {
        double c = value * factor;
        while (c > 250) {
            c = c / 10;
        }
        return c;
    }

    public ScaleMeasuredBean createMeasuredBean(BleScaleData scaleData, BleUser user) {
        ScaleMeasuredBean data = new ScaleMeasuredBean();
        data.scaleData = scaleData;
        data.bleUser = user;

        return data;
    }

    /**
     * Reads scale.b_4 and scale.c, so it needs a non-null scale. Each impedance fills both its raw
     * and its true resistance field.
     */
    public BleScaleData buildScaleData(double weight, Date measureTime, int impedance, int impedance2, boolean isWeight) {
        BleScaleData scaleData = new BleScaleData();
        scaleData.setHasMeasured(isWeight);
        scaleData.setWeight(weight);
        scaleData.setMeasureTime(measureTime);
        scaleData.setResistance50(impedance);
        scaleData.setResistance500(impedance2);
        scaleData.setTrueResistance50(impedance);
        scaleData.setTrueResistance500(impedance2);
        scaleData.setMac(scale.b_4);
        scaleData.setMethod(scale.c);
        return scaleData;
    }

    public abstract void onDataReceived2(UUID uuid, byte[] data);
}
