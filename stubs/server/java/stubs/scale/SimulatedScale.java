// Stand-in for the Bluetooth body-fat scale, which is not rebuilt here. It lives in Robolectric's
// Bluetooth stack (the shadows give the adapter, the remote device and its GATT connection) and
// feeds the callbacks the scale SDK listens on: while the SDK's scanner (BleScanner) scans, it hands
// it the scale's advert; a GATT connection to its address is answered as the scale would (service
// FFF0 with the notify characteristic FFF1 and the write characteristic FFF2); once notifications
// are on, it sends the handshake (0x12), a few live weights rising to the weight it is set to
// (0x10, phase 0), holds the weight, and then sends the final reading with its two resistances
// (0x10, phase 1), in the packet layout the SDK's decoder (QNDecoderImpl) reads. The body data are
// worked out by the SDK from that reading and the user's data.
package stubs.scale;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.ble.scan.BleScanner;

import com.qingniu.qnble.scanner.ScanRecord;
import com.qingniu.qnble.scanner.ScanResult;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public final class SimulatedScale {
    public static final String MAC = "C4:DD:57:5C:A1:E0";
    /** The SDK's body-fat scale screen takes only scales whose name begins with "Scale". */
    public static final String NAME = "Scale-BF";

    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID MEASURE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID CONTROL = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Protocol type the scale announces in its handshake. */
    static final int PROTOCOL = 0x10;
    static final long ADVERT_PERIOD_MS = 1000;
    static final long PACKET_PERIOD_MS = 300;
    /** The SDK counts a reading as fully measured once the weight has held this long. */
    static final long HOLD_MS = 4600;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private double weightKg;
    private int resistance50;
    private int resistance500;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic measure;
    private boolean advertising;

    private SimulatedScale(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Gives the phone Bluetooth LE, switches it on and puts the scale beside it, set to show this weight and
     * these resistances (ohm at 50 and 500 kHz) to whoever stands on it.
     */
    public static SimulatedScale place(Context context, double weightKg, int resistance50, int resistance500) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(NAME);
        SimulatedScale scale = new SimulatedScale(device);
        scale.set(weightKg, resistance50, resistance500);
        shadowOf(device).setGattConnectionInterceptor(scale::onConnection);
        scale.advertising = true;
        scale.handler.post(scale.advert);
        return scale;
    }

    /** Changes what the next person on the scale weighs. */
    public void set(double weightKg, int resistance50, int resistance500) {
        this.weightKg = weightKg;
        this.resistance50 = resistance50;
        this.resistance500 = resistance500;
    }

    /** Takes the scale away: no more adverts, and a connection is dropped. */
    public void remove() {
        advertising = false;
        handler.removeCallbacksAndMessages(null);
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(MAC);
            gatt = null;
        }
    }

    /** The advertising packet: flags, service FFF0, manufacturer data (model 0001, registered) and the name. */
    byte[] advertData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        out.write(new byte[]{3, 0x03, (byte) 0xF0, (byte) 0xFF}, 0, 4);
        byte[] manufacturer = {(byte) 0xFF, (byte) 0xFF, 0x00, 0x01, 0x00, 0x01};
        out.write(manufacturer.length + 1);
        out.write(0xFF);
        out.write(manufacturer, 0, manufacturer.length);
        byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        return out.toByteArray();
    }

    /** Seen by the SDK's scanner while it scans. */
    private final Runnable advert = new Runnable() {
        @Override
        public void run() {
            if (!advertising) {
                return;
            }
            if (gatt != null && shadowOf(gatt).isClosed()) {
                gatt = null; // the phone let go of the scale: it advertises for the next person
            }
            BleScanner scanner = BleScanner.instance;
            if (scanner != null && scanner.scanning && gatt == null) {
                scanner.resultListener.onDeviceFound(new ScanResult(device, ScanRecord.e(advertData()), -58));
            }
            handler.postDelayed(this, ADVERT_PERIOD_MS);
        }
    };

    /** A phone connects: the scale offers its service and then waits for notifications to be switched on. */
    private void onConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        measure = new BluetoothGattCharacteristic(MEASURE, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        measure.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(CONTROL,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(measure);
        service.addCharacteristic(control);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(measure);
        handler.post(() -> shadow.notifyConnection(MAC));
        handler.postDelayed(this::measureWhenSubscribed, PACKET_PERIOD_MS);
    }

    private void measureWhenSubscribed() {
        if (gatt == null) {
            return;
        }
        BluetoothGattDescriptor cccd = measure.getDescriptor(CCCD);
        if (cccd.getValue() == null || !Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            handler.postDelayed(this::measureWhenSubscribed, PACKET_PERIOD_MS);
            return;
        }
        // handshake: protocol, flags bit 0 = weights in hundredths of a kilogram
        send(new int[]{0x12, 0x0F, PROTOCOL, 0, 0, 0, 0, 0, 0, 0x00, 0x01, 0x00, 0x00, 0, 0});
        double[] steps = {0.55, 0.85, 0.97, 1.0};
        long at = PACKET_PERIOD_MS;
        for (double step : steps) {
            final int hundredths = (int) Math.round(weightKg * step * 100);
            handler.postDelayed(() -> sendWeight(hundredths, 0, 0, 0), at);
            at += PACKET_PERIOD_MS;
        }
        final int hundredths = (int) Math.round(weightKg * 100);
        handler.postDelayed(() -> sendWeight(hundredths, 1, resistance50, resistance500), at - PACKET_PERIOD_MS + HOLD_MS);
    }

    private void sendWeight(int hundredths, int phase, int r50, int r500) {
        send(new int[]{0x10, 0x0B, PROTOCOL, hundredths >> 8 & 0xFF, hundredths & 0xFF, phase,
                r50 >> 8 & 0xFF, r50 & 0xFF, r500 >> 8 & 0xFF, r500 & 0xFF, 0});
    }

    /** One notification on FFF1, as the phone's GATT client receives it. */
    private void send(int[] values) {
        BluetoothGatt current = gatt;
        if (current == null) {
            return;
        }
        byte[] packet = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            packet[i] = (byte) values[i];
        }
        measure.setValue(packet);
        BluetoothGattCallback callback = shadowOf(current).getGattCallback();
        if (callback != null) {
            callback.onCharacteristicChanged(current, measure);
        }
    }
}
