/*
 * Drives ScaleDecoderImpl with hand-made scale packets and watches what it broadcasts. setUp wires
 * one scale, a 175 cm male user and a ScaleBleService with its MeasurePresenter into the decoder.
 * It also registers a local receiver that records every intent of the real-time weight, real-time
 * data and stable-weight actions. feed turns ints into a packet, hands it to onDataReceived2 and
 * drains the main looper so the broadcasts arrive. withAction then picks the recorded intents of
 * one action, which the tests check alongside the decoder's state number and divisor.
 */
package ble.scale.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.scale.food.ScaleBleService;
import app.scale.service.MeasurePresenter;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The body-fat scale's packets as the SDK's decoder (QNDecoderImpl) reads them, on known bytes:
 * a handshake (0x12), two live weights (0x10, phase 0) and the final reading (0x10, phase 1).
 * Worked by hand: flags 0x01 give the divisor 100, so 0x1B4E = 6990 is 69.90 kg and 0x1B58 =
 * 7000 is 70.00 kg; the resistances are 0x01F4 = 500 and 0x01E0 = 480 ohm. For the 175 cm,
 * 30-year-old man the final reading gives BMI 70 / 1.75^2 = 22.86 -> 22.9, fat-free mass
 * -10.68 + 0.65 * 175^2 / 500 + 0.26 * 70 + 0.02 * 500 = 57.33 kg, body fat (70 - 57.33) / 70 =
 * 18.1 %.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleDecoderImplTest {

    private static final String MAC = "C4:DD:57:00:00:01";

    /**
     * Filled by the receiver on the main thread; tests read it only after the looper has been
     * drained.
     */
    private final List<Intent> received = new ArrayList<>();
    private ScaleDecoderImpl decoder;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        BleScale scale = new BleScale();
        scale.a = 100;
        scale.b_4 = MAC;
        BleUser user = new BleUser();
        user.gender = 1;
        user.height = 175;
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        // Ten days past the thirtieth birthday, so the age works out as 30 on whatever day the
        // test runs.
        born.add(Calendar.DAY_OF_YEAR, -10);
        user.birthday = born.getTime();

        ScaleBleService service = new ScaleBleService(context);
        service.scale = scale;
        service.user = user;
        service.presenter = new MeasurePresenter(MAC, context);
        decoder = new ScaleDecoderImpl(scale, user, service);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter.addAction("com.qingniu.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        // LocalBroadcastManager delivers through a main-looper handler, which is why feed idles
        // the looper after each packet.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    private void feed(int... values) {
        byte[] packet = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Values above 127 wrap to negative bytes, so 0xF4 becomes -12.
            packet[i] = (byte) values[i];
        }
        decoder.onDataReceived2(null, packet);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> withAction(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : received) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void liveWeightsThenTheFinalReadingWithItsBodyData() {
        // handshake: protocol 0x10, flags 0x01 (weights in hundredths)
        feed(0x12, 0x0F, 0x10, 0, 0, 0, 0, 0, 0, 0x00, 0x01, 0x00, 0x00, 0, 0);
        assertEquals(5, decoder.state);
        assertEquals(100.0, decoder.divisor, 0.0);

        // Byte 5 is the phase, 0 for these live readings, and bytes 3 and 4 hold the weight high
        // byte first.
        feed(0x10, 0x0B, 0x10, 0x1B, 0x4E, 0x00, 0, 0, 0, 0, 0);
        feed(0x10, 0x0B, 0x10, 0x1B, 0x58, 0x00, 0, 0, 0, 0, 0);
        assertEquals(6, decoder.state);
        List<Intent> live = withAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        assertEquals(2, live.size());
        assertEquals(69.9, live.get(0).getDoubleExtra("com.qingniu.scale.constant.EXTRA_WEIGHT", 0), 1e-9);
        assertEquals(70.0, live.get(1).getDoubleExtra("com.qingniu.scale.constant.EXTRA_WEIGHT", 0), 1e-9);
        assertEquals(MAC, live.get(1).getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS"));

        // the scale holds the weight, then sends the reading with both resistances
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        // Sent 4.6 s later on the looper's clock. Byte 5 is 1, and bytes 6–7 and 8–9 carry the two
        // resistances, high byte first.
        feed(0x10, 0x0B, 0x10, 0x1B, 0x58, 0x01, 0x01, 0xF4, 0x01, 0xE0, 0);
        // The further 200 ms lets any delayed main-thread work started by the final packet run
        // before the state and broadcasts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(9, decoder.state);
        List<Intent> results = withAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        assertEquals(1, results.size());
        assertEquals(MAC, results.get(0).getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS"));
        // The result travels as a Parcelable ScaleMeasuredBean whose scaleData holds the weight,
        // both resistances and the derived body values.
        ScaleMeasuredBean bean = results.get(0).getParcelableExtra("com.qingniu.scale.constant.EXTRA_MEASURED_DATA");
        assertNotNull(bean);
        assertEquals(70.0, bean.scaleData.getWeight(), 1e-9);
        assertEquals(500, bean.scaleData.getResistance50());
        assertEquals(480, bean.scaleData.getResistance500());
        assertEquals(22.9, bean.scaleData.getBmi(), 1e-9);
        assertEquals(18.1, bean.scaleData.getBodyfat(), 1e-9);
        // The fat-free mass of 57.33 kg from the class comment is checked at one decimal, 57.3.
        assertEquals(57.3, bean.scaleData.getLbm(), 1e-9);
        List<Intent> stable = withAction("com.qingniu.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        // Only the last stable-weight broadcast must carry 70.0; earlier ones of that action are
        // not checked.
        assertEquals(70.0, stable.get(stable.size() - 1).getDoubleExtra("com.qingniu.scale.constant.STABLE_WEIGHT", 0), 1e-9);
    }

    @Test
    public void aHandshakeWithoutTheHundredthsFlagGivesWeightsInTenths() {
        // flags 0x00: the divisor is 10, so 0x02BC = 700 is 70.0 kg
        feed(0x12, 0x0F, 0x10, 0, 0, 0, 0, 0, 0, 0x00, 0x00, 0x00, 0x00, 0, 0);
        feed(0x10, 0x0B, 0x10, 0x02, 0xBC, 0x00, 0, 0, 0, 0, 0);
        assertEquals(10.0, decoder.divisor, 0.0);
        List<Intent> live = withAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        assertEquals(70.0, live.get(0).getDoubleExtra("com.qingniu.scale.constant.EXTRA_WEIGHT", 0), 1e-9);
    }
}
