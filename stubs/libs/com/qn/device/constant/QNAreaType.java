// Stand-in for the vendor scale SDK enum com.qn.device.constant.QNAreaType (not served by any
// registry), with only the constant the app names.
package com.qn.device.constant;

public enum QNAreaType {
    AreaTypeAsia(1);

    private final int code;

    QNAreaType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
