/*
 * Checks BodyDataCalculator on the hand-worked eight-electrode reading that measurement() builds.
 * The boolean of calculateBodyData must not change BMI, body fat or trunk muscle for the same
 * reading. A reading with no resistance must still give the BMI from weight and height, while body
 * fat and BMR stay 0. Asserting 22.9 to within 1e-9 holds only if the results are rounded to one
 * decimal.
 */
package sdk.body;

import static org.junit.Assert.assertEquals;

import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * An eight-electrode reading of a 70 kg, 175 cm, 30-year-old man with 500 ohm at 50 kHz and
 * segment resistances 300 (arms), 25 (trunk) and 250 ohm (legs) at 20 kHz, worked out by hand:
 * BMI 70 / 1.75^2 = 22.857 -> 22.9; fat-free mass -10.68 + 0.65 * 175^2 / 500 + 0.26 * 70
 * + 0.02 * 500 = 57.3325 -> 57.3; body fat (70 - 57.3325) / 70 = 18.096 % -> 18.1; BMR
 * 370 + 21.6 * 57.3325 = 1608.4 -> 1608; muscle mass 57.3325 * 0.96 = 55.04 -> 55.0, of which the
 * trunk (1/25 of 1/300 + 1/300 + 1/25 + 1/250 + 1/250, i.e. 0.7317) holds 40.24 -> 40.2 and each
 * arm (0.0610) 3.35 -> 3.4; fat mass 70 - 57.3 = 12.7, trunk 9.29 -> 9.3.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyDataCalculatorTest {

    private ScaleMeasuredBean measurement() {
        BleUser user = new BleUser();
        user.gender = 1;
        user.height = 175;
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        // The extra 10 days keep the age at 30 whole years whatever today's date, instead of
        // landing on the birthday boundary.
        born.add(Calendar.DAY_OF_YEAR, -10);
        user.birthday = born.getTime();
        BleScaleData data = new BleScaleData();
        data.setResistance50(500);
        data.setResistanceRH20(300);
        data.setResistanceLH20(300);
        data.setResistanceT20(25);
        data.setResistanceRF20(250);
        data.setResistanceLF20(250);
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.scaleData = data;
        bean.bleUser = user;
        return bean;
    }

    @Test
    public void singleBluetoothFittingWorksOutTheBodyDataOfTheReading() {
        BodyDataCalculator calculator = new BodyDataCalculator(500, 1, 0.0);
        // The weight is set on the calculator, not on the reading, and the first test expects
        // these 70 kg back as the result's weight.
        calculator.weightKg = 70;

        // true selects the fitting this test's name calls single Bluetooth; the next test passes
        // false for dual mode and expects the same figures.
        BleScaleData data = calculator.calculateBodyData(measurement(), true).scaleData;

        assertEquals(70.0, data.getWeight(), 0.0);
        assertEquals(22.9, data.getBmi(), 1e-9);
        assertEquals(18.1, data.getBodyfat(), 1e-9);
        assertEquals(57.3, data.getLbm(), 1e-9);
        assertEquals(1608, data.getBmr());
        assertEquals(55.0, data.getMuscleMass(), 1e-9);
        assertEquals(40.2, data.getMuscleT(), 1e-9);
        assertEquals(3.4, data.getMuscleRH(), 1e-9);
        assertEquals(9.3, data.getFatT(), 1e-9);
        // The reading carries all five 20 kHz segment resistances, and the result must be flagged
        // as eight-electrode data.
        assertEquals(true, data.isEightData());
    }

    @Test
    public void dualModeFittingGivesTheSameBodyDataForTheSameReading() {
        BodyDataCalculator calculator = new BodyDataCalculator(500, 1, 0.0);
        calculator.weightKg = 70;

        BleScaleData data = calculator.calculateBodyData(measurement(), false).scaleData;

        assertEquals(22.9, data.getBmi(), 1e-9);
        assertEquals(18.1, data.getBodyfat(), 1e-9);
        assertEquals(40.2, data.getMuscleT(), 1e-9);
    }

    @Test
    public void withoutAnyResistanceOnlyTheBmiIsKnown() {
        ScaleMeasuredBean bean = measurement();
        // An empty BleScaleData replaces the reading, so no resistance at all is set, and the
        // calculator gets 0 where the other tests pass 500.
        bean.scaleData = new BleScaleData();
        BodyDataCalculator calculator = new BodyDataCalculator(0, 1, 0.0);
        calculator.weightKg = 70;

        BleScaleData data = calculator.calculateBodyData(bean, true).scaleData;

        assertEquals(22.9, data.getBmi(), 1e-9);
        assertEquals(0.0, data.getBodyfat(), 0.0);
        assertEquals(0, data.getBmr());
    }
}
