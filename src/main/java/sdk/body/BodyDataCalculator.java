/*
 * Runs an eight-electrode body-composition fit on a measured scale result, using numeric inputs
 * held in public fields that callers must fill before calling calculateBodyData. The boolean picks
 * between a single-Bluetooth fit and a dual-mode fit on bean.scaleData.
 */
package sdk.body;

import android.util.Log;

import app.ble.log.LogUtil;

import com.qingniu.scale.model.ScaleMeasuredBean;

public class BodyDataCalculator {

    public double weightKg;
    public double heightCm;
    public double sexFlag;
    public double ageYears;
    public double athleteFlag;
    public double bodyFlag;
    public double fatMassFactor;
    public double waterFactor;
    public double resistanceHigh;
    public double resistanceLow;
    public double reactance;

    public Double impedance;

    public ScaleMeasuredBean calculateBodyData(ScaleMeasuredBean bean, boolean yanzhiflag) {
        // True selects the single-Bluetooth fit, false the dual-mode fit; each branch logs its
        // choice under tag "qn-ble-log" only when LogUtil.enabled is set.
        if(yanzhiflag) {
            String message = LogUtil.joinArgs("Eight", "进行单蓝牙八电极拟合");
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            // Both branches pass the same fields in the same order; the call's return value is
            // ignored and the same bean is returned.
            bean.scaleData.calcSingleSpecialtyBodyData(bean.bleUser, this.waterFactor, this.weightKg, this.heightCm, this.athleteFlag, this.bodyFlag, this.ageYears, this.sexFlag, this.resistanceHigh, this.fatMassFactor, this.reactance, this.resistanceLow);
        } else {
            String message = LogUtil.joinArgs("Eight", "进行双模八电极拟合");
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            bean.scaleData.calcDoubleSpecialtyBodyData(bean.bleUser, this.waterFactor, this.weightKg, this.heightCm, this.athleteFlag, this.bodyFlag, this.ageYears, this.sexFlag, this.resistanceHigh, this.fatMassFactor, this.reactance, this.resistanceLow);
        }
        return bean;
    }
    public BodyDataCalculator(int impedance, int sex, Double bodyParam) {
        this.impedance = bodyParam;
    }
}
