/*
 * More 16-bit identifiers (0x8018 and 0x8020 through 0x8023) expanded into the Bluetooth base UUID
 * as implicit static final constants.
 */
package app.scale.ble;

import java.util.UUID;

public interface ExtraUuids {
    UUID UUID_8018 = UUID.fromString("00008018-0000-1000-8000-00805f9b34fb");

    UUID UUID_8020 = UUID.fromString("00008020-0000-1000-8000-00805f9b34fb");

    UUID UUID_8021 = UUID.fromString("00008021-0000-1000-8000-00805f9b34fb");

    UUID UUID_8022 = UUID.fromString("00008022-0000-1000-8000-00805f9b34fb");

    UUID UUID_8023 = UUID.fromString("00008023-0000-1000-8000-00805f9b34fb");
}
