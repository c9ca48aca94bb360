package ble.callback;

import java.util.UUID;

/**
 * action:蓝牙数据回传回调
 */
public interface DataCallback {
    /**
     * 收到的设备发来的数据
     * @param uuid   uuid
     * @param data   原始数据
     */
    void onDataReceived(UUID uuid, byte[] data);

}
