/*
 * Pairs a GATT characteristic with a byte array of data.
 */
package app.ble.payload;

import android.bluetooth.BluetoothGattCharacteristic;

public class CharacteristicData {
    public BluetoothGattCharacteristic characteristic;
    public byte[] data;
}
