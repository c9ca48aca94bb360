// Stand-in for the vendor scale SDK enum com.qn.device.constant.UserShape (not served by any
// registry), with only the constants the app names; codes follow the app's own 0-4 mapping in
// BleScaleManager.createQNUser.
package com.qn.device.constant;

public enum UserShape {
    SHAPE_NONE(0),
    SHAPE_SLIM(1),
    SHAPE_NORMAL(2),
    SHAPE_STRONG(3),
    SHAPE_PLIM(4);

    private final int code;

    UserShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
