/*
 * Callback contract that a decoder reports to. ScaleDecoder.setState calls onStatusChanged only
 * when the state value actually changes.
 */
package app.scale.device;

import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.List;

public abstract interface ScaleCallback {
    void onMeasured(ScaleMeasuredBean measuredBean);

    void onMeasuredList(List<ScaleMeasuredBean> list);

    void onStatusChanged(int status);

    void onRealtimeWeight(double weight, double value);
}
