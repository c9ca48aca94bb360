/*
 * Gathers the GATT service and characteristic UUIDs that the scale code matches against incoming
 * notifications, plus a list of supported model codes. All fields are implicitly public static
 * final.
 */
package app.scale.ble;

import java.util.UUID;

public interface BleUuids {
    /**
     * Most entries place a 16-bit identifier into the Bluetooth base UUID
     * 0000xxxx-0000-1000-8000-00805f9b34fb.
     */
    UUID SERVICE_FFE0 = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFE1 = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFE3 = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");
    UUID SERVICE_FFF0 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFF1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFF2 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    //标准电池信息服务
    UUID SERVICE_BATTERY = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    /**
     * DoubleDecoder ignores single-byte notifications from this characteristic before it reaches
     * its command switch.
     */
    UUID CHARACTERISTIC_BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    //标准BLE服务
    UUID SERVICE_GENERIC_ACCESS = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    //标准设备名称信息
    UUID CHARACTERISTIC_DEVICE_NAME = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFE4 = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFE2 = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFE5 = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    /**
     * These two do not follow the base UUID pattern and differ only in their last four hex digits.
     */
    UUID CUSTOM_CHARACTERISTIC_1912 = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    UUID CUSTOM_CHARACTERISTIC_2B12 = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");
    //FEB3 服务
    UUID SERVICE_FEB3 = UUID.fromString("0000feb3-0000-1000-8000-00805f9b34fb");

    /**
     * Model codes are kept as four-character uppercase hex strings.
     */
    String[] supportedModels = new String[]{
            "03CC", "03CD", "03D0", "0400", "0407"
    };
}
