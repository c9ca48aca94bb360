/*
 * Extends MeasurePresenter with a single post-processing step on a ScaleMeasuredBean, which
 * changes the bean's scaleData object in place rather than building a new one.
 */
package app.scale.measure;

import android.content.Context;

import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import app.scale.service.MeasurePresenter;

public class BodyCompositionScale extends MeasurePresenter {
    public BodyCompositionScale(String mac, Context context) {
        super(mac, context);
    }

    /**
     * Recalculates the specialty body data for the user, then restores the
     * regular values; muscle, protein and water are stored as percentages of the weight.
     */
    public final void processBodyComposition(ScaleMeasuredBean bleScaleData) {
        BleScaleData scaleData = bleScaleData.scaleData;
        BleUser mUser = bleScaleData.bleUser;
        // Snapshot taken before calcSpecialtyBodyData so the setters below read the values from
        // before the recalculation; any field not copied back keeps its recalculated value.
        BleScaleData data = (BleScaleData) scaleData.clone();
        scaleData.calcSpecialtyBodyData(mUser);
        scaleData.setBmi(data.getBmi());
        scaleData.setBodyAge(data.getBodyAge());
        scaleData.setBodyfat(data.getBodyfat());
        scaleData.setBodyShape(data.getBodyShape());
        scaleData.setBone(data.getBone());
        scaleData.setHeartRate(data.getHeartRate());
        scaleData.setHeartIndex(data.getHeartIndex());
        // Turns a mass into a percent of weight: muscle 30 at weight 60 gives 50.0. A weight of 0
        // yields Infinity or NaN under double division instead of throwing.
        scaleData.setMuscle(data.getMuscle() * 100.0D / data.getWeight());
        scaleData.setMuscleMass(data.getMuscleMass());
        scaleData.setProtein(data.getProtein() * 100.0D / data.getWeight());
        scaleData.setWater(data.getWater() * 100.0D / data.getWeight());
        scaleData.setVisfat(data.getVisfat());
        scaleData.setSubfat(data.getSubfat());

        bleScaleData.scaleData = scaleData;
    }
}
