// Stand-in for the vendor scale SDK class com.qingniu.qnble.blemanage.profile.BleManager (not served
// by any registry): the GATT manager the SDK's scale managers extend (food, VA, height and WSP). It
// holds one connection (d) made by the SDK's BleProfileService, hands the GATT events to the
// subclass's callback (f(), an inner d_2), works through the setup requests d_2.a() gives once the
// required services are found (b()), then reports the device ready. Members are named as the
// callers use them.
package com.qingniu.qnble.blemanage.profile;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.profile.BleProfileCallback;

import java.util.Arrays;
import java.util.Queue;
import java.util.UUID;

public abstract class BleManager<E extends BleProfileCallback> {

    /** The client characteristic configuration descriptor. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The listener every connection event goes to. */
    public E b_4;
    /** Main-thread handler; the connection timeout (j) is posted on it. */
    public Handler c;
    /** The current connection, or null. */
    public BluetoothGatt d;
    public Context e;
    /** True while a connection attempt is under way. */
    public boolean f;
    /** Address and name of the device connected to. */
    public String h;
    public String i;
    /** Run when a connection attempt takes too long: reports the timeout and drops the attempt. */
    public Runnable j = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent("com.qingniu.ble.BROADCAST_CONNECT_OUTTIME");
            intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", h);
            LocalBroadcastManager.getInstance(e).sendBroadcast(intent);
            a();
        }
    };

    private Queue<Request> setupQueue;

    public BleManager(Context context) {
        this.e = context;
        this.c = new Handler(Looper.getMainLooper());
    }

    /** The GATT callback of this manager. */
    public abstract d_2 f();

    /** Closes the connection and forgets it. */
    public void a() {
        c.removeCallbacks(j);
        f = false;
        BluetoothGatt gatt = d;
        if (gatt != null) {
            gatt.close();
            d = null;
        }
    }

    /** Disconnects; the callback's onDisconnected follows from the GATT state change. */
    public void c() {
        c.removeCallbacks(j);
        f = false;
        BluetoothGatt gatt = d;
        if (gatt != null) {
            if (b_4 != null) {
                b_4.onDisconnecting();
            }
            gatt.disconnect();
        }
    }

    /** The characteristic of a service, or null when either is missing. */
    public BluetoothGattCharacteristic e(BluetoothGatt gatt, UUID service, UUID characteristic) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService gattService = gatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(characteristic);
    }

    /** Writes the characteristic's value to the device. */
    public boolean h(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = d;
        if (gatt == null || characteristic == null) {
            return false;
        }
        return gatt.writeCharacteristic(characteristic);
    }

    /** Reads the characteristic from the device. */
    public boolean g(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = d;
        if (gatt == null || characteristic == null) {
            return false;
        }
        return gatt.readCharacteristic(characteristic);
    }

    /** Turns indications of the characteristic on. */
    public boolean d(BluetoothGattCharacteristic characteristic) {
        return subscribe(characteristic, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    /** Turns notifications and indications of the characteristic off. */
    public boolean b(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = d;
        if (gatt == null || characteristic == null) {
            return false;
        }
        gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    private boolean subscribe(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGatt gatt = d;
        if (gatt == null || characteristic == null) {
            return false;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    /** Runs the next setup request; with none left the device is ready. */
    private void nextSetupRequest() {
        Queue<Request> queue = setupQueue;
        if (queue == null) {
            return;
        }
        Request request = queue.poll();
        if (request == null) {
            setupQueue = null;
            if (b_4 != null) {
                b_4.onDeviceReady();
            }
            return;
        }
        boolean started;
        switch (request.type) {
            case READ:
                started = g(request.characteristic);
                break;
            case WRITE:
                if (request.characteristic != null) {
                    request.characteristic.setValue(request.value);
                }
                started = h(request.characteristic);
                break;
            case ENABLE_INDICATIONS:
                started = d(request.characteristic);
                break;
            default:
                started = subscribe(request.characteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                break;
        }
        // A request that could not start has no completion to wait for.
        if (!started) {
            nextSetupRequest();
        }
    }

    /** One step of the setup after the services are found. */
    public static class Request {
        public enum Type {
            READ, WRITE, ENABLE_NOTIFICATIONS, ENABLE_INDICATIONS
        }

        public final Type type;
        public final BluetoothGattCharacteristic characteristic;
        public final byte[] value;

        public Request(Type type, BluetoothGattCharacteristic characteristic) {
            this(type, characteristic, null);
        }

        public Request(Type type, BluetoothGattCharacteristic characteristic, byte[] value) {
            this.type = type;
            this.characteristic = characteristic;
            this.value = value;
        }

        /** Turn indications on. */
        public static Request a(BluetoothGattCharacteristic characteristic) {
            return new Request(Type.ENABLE_INDICATIONS, characteristic);
        }

        /** Turn notifications on. */
        public static Request b(BluetoothGattCharacteristic characteristic) {
            return new Request(Type.ENABLE_NOTIFICATIONS, characteristic);
        }
    }

    /**
     * The GATT callback: turns the Android callbacks into the manager's steps and the subclass's
     * hooks.
     */
    public abstract class d_2 extends BluetoothGattCallback {

        /** The setup requests, in order, once the required services are found. */
        public abstract Queue<Request> a(BluetoothGatt gatt);

        /** Whether the device has the services this manager needs (looks them up). */
        public abstract boolean b(BluetoothGatt gatt);

        /** The device disconnected: drop the characteristics. */
        public abstract void i();

        /** An indication arrived. */
        public void d(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /** A notification arrived. */
        public void e(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /** A read finished. */
        public void f(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /** A write finished. */
        public void g(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /** A descriptor write finished. */
        public void h(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                c.removeCallbacks(j);
                f = false;
                d = gatt;
                b_4.onConnected();
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnecting = f;
                c.removeCallbacks(j);
                f = false;
                setupQueue = null;
                i();
                if (status != BluetoothGatt.GATT_SUCCESS && wasConnecting) {
                    b_4.onConnectionFailed();
                } else {
                    b_4.onDisconnected();
                }
            } else if (status != BluetoothGatt.GATT_SUCCESS) {
                b_4.onError(h, status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && b(gatt)) {
                b_4.onServicesDiscovered(false);
                setupQueue = a(gatt);
                nextSetupRequest();
            } else {
                b_4.onServicesNotFound();
                c();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                f(gatt, characteristic);
            }
            nextSetupRequest();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                g(gatt, characteristic);
            }
            nextSetupRequest();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                h(gatt, descriptor);
            }
            nextSetupRequest();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
            if (descriptor != null && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                d(gatt, characteristic);
            } else {
                e(gatt, characteristic);
            }
        }
    }
}
