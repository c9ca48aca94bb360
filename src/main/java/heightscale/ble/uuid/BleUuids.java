/*
 * Two sets of service, notify and write UUIDs that HeightScaleGattCallback selects between with
 * isCp30a. All six follow the Bluetooth base UUID form with a 16-bit value.
 */
package heightscale.ble.uuid;

import java.util.UUID;

public interface BleUuids {
    UUID legacyServiceUuid = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb");
    UUID legacyNotifyUuid = UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb");
    UUID legacyWriteUuid = UUID.fromString("0000abf2-0000-1000-8000-00805f9b34fb");

    UUID cp30aServiceUuid = UUID.fromString("000078B2-0000-1000-8000-00805f9b34fb");
    UUID cp30aNotifyUuid = UUID.fromString("00008A82-0000-1000-8000-00805f9b34fb");
    UUID cp30aWriteUuid = UUID.fromString("00008A83-0000-1000-8000-00805f9b34fb");
}
