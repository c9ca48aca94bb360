/*
 * Holds a device's reported properties as twenty-two nullable strings, each defaulting to null, so
 * an instance can be created empty and filled in field by field. The class adds only a readable
 * toString. Equality, hashing and copy come from the data class and cover every constructor
 * property.
 */
package com.dorverio.dove.bean

data class DeviceBean(
    var uuid: String? = null, var deviceSn: String? = null, var qrcode: String? = null,
    var language: String? = null, var totalMem: String? = null, var totalStorage:String? = null,
    var speechswitch: String? = null, var speechInitSuccess:String? = null, var speechctrl: String? = null,
    var sleeptime: String? = null, var brightness: String? = null, var majorVersion: String? = null,
    var minorVersion: String? = null, var softVersionNo: String? = null, var mcuVersionNo: String? = null,
    var mcuInfo: String? = null, var systemInfo: String? = null, var mac: String? = null,
    var model: String? = null, var cpuMainFreq: String? = null, var cpuNum: String? = null,
    var voiceness: String? = null,
) {

    /**
     * Prints every property in declaration order as name=value. Unset fields appear as the text
     * null, for example uuid=null.
     */
    override fun toString(): String {
        return "DeviceBean(uuid=$uuid, deviceSn=$deviceSn, qrcode=$qrcode, " +
                "language=$language, totalMem=$totalMem, totalStorage=$totalStorage, " +
                "speechswitch=$speechswitch, speechInitSuccess=$speechInitSuccess, " +
                "speechctrl=$speechctrl, sleeptime=$sleeptime, brightness=$brightness, " +
                "majorVersion=$majorVersion, minorVersion=$minorVersion, " +
                "softVersionNo=$softVersionNo, mcuVersionNo=$mcuVersionNo, mcuInfo=$mcuInfo, " +
                "systemInfo=$systemInfo, mac=$mac, model=$model, cpuMainFreq=$cpuMainFreq, " +
                "cpuNum=$cpuNum, voiceness=$voiceness)"
    }
}
