package app.scale.heightdecoder;

import app.scale.device.ScaleCallback;

/**
 * action:身高蓝牙连接服务管理的回调
 */
public interface BaseDecodeListener extends ScaleCallback {

}
