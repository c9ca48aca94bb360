// Stand-in for the vendor scale SDK's config-file model (the app names it
// scalelib.sdk.api.model.ApiModel; not served by any registry): the fields BleApi reads from the
// unpacked config file, with the scale models as DeviceRegistry keeps them.
package scalelib.sdk.api.model;

import app.ble.model.DeviceModelData;

import java.util.ArrayList;

public class ApiModel {
    public String appId;
    public int serverType;
    public String packageNameArray;
    public int connectOther;
    public String defaultModel;
    public int defaultMethod;
    public long defaultIndexFlag;
    public int defaultAddedFlag;
    public long updateTimeStamp;
    public int physiqueFlag;
    public String dockerSecretKey;
    public String defaultScaleName;
    public int followMethodFlag;
    public ArrayList<DeviceModelData.ScaleModelInfo> models;

    @Override
    public String toString() {
        return "ApiModel{appId=" + appId + ", serverType=" + serverType + ", packageNameArray=" + packageNameArray
                + ", connectOther=" + connectOther + ", defaultModel=" + defaultModel + ", defaultMethod=" + defaultMethod
                + ", updateTimeStamp=" + updateTimeStamp + ", models=" + (models == null ? 0 : models.size()) + "}";
    }
}
