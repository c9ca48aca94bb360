package app.scale.heightdecoder;

import ble.callback.DataCallback;

/**
 * action:身高一体机操作接口类
 */

public interface HeightDecoder extends DataCallback {

}
