// Stand-in for the vendor scale SDK class com.qn.device.constant.CheckStatus (not served by any
// registry): the result codes its API reports, with only the constants the app names.
package com.qn.device.constant;

public enum CheckStatus {
    OK(0, "success"),
    ERROR_NOT_INIT_SDK(1, "the SDK is not initialised"),
    ERROR_INIT_FILE(2, "the SDK config file could not be read"),
    ERROR_FIRST_DATA_FILE_URI(3, "the SDK config file path is wrong"),
    ERROR_INVALIDATE_APP_ID(4, "the app id is not valid"),
    ERROR_PACKAGE_NAME(5, "the package name is not allowed by the config file"),
    ERROR_ILLEGAL_ARGUMENT(6, "illegal argument"),
    ERROR_BLUETOOTH_UNSUPPORTED(7, "the phone does not support Bluetooth LE"),
    ERROR_BLUETOOTH_CLOSED(8, "Bluetooth is off"),
    ERROR_LOCATION_PERMISSION(9, "no location permission"),
    ERROR_MISS_DISCOVERY_LISTENER(10, "no discovery listener set"),
    ERROR_MISS_DATA_LISTENER(11, "no data listener set"),
    ERROR_BLE_CONNECT_OVERTIME(12, "the connection timed out"),
    ERROR_DEVICE_TYPE(13, "wrong device type"),
    ERROR_NOCOMPLETE_MEASURE(14, "the measurement is not complete"),
    ERROR_USER_ID_EMPTY(15, "the user id is empty"),
    ERROR_USER_GENDER(16, "the user's gender is wrong"),
    ERROR_USER_BIRTHDAY(17, "the user's birthday is wrong"),
    ERROR_USER_ATHLETE_TYPE(18, "the user's athlete type is wrong"),
    ERROR_USER_SHAPE_GOAL_TYPE(19, "no algorithm matches the user's shape and goal"),
    ERROR_USER_INDEX(20, "the user index is wrong"),
    ERROR_USER_SECRET(21, "the user secret is wrong"),
    ERROR_WIFI_PARAMS(22, "the Wi-Fi parameters are wrong");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
