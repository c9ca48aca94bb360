package sdk.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ble.log.LogUtil;
import app.ble.model.DeviceModelData.ScaleModelInfo;

import app.util.ByteUtils;

/**
 * All state is static and shared; the lists are plain ArrayLists without locking.
 */
public class DeviceRegistry {

    // Default device name
    public static String ddName = "Scale";
    public static String internalModel;
    public static String deviceName;

    // Default body flag and device code
    public static long bodyFlag = 7L;
    public static int bodyFlagstring = 4;

    public static int ddCode;
    public static int modelFlag;
    public static int deviceCount;

    public static long setLastUpdateTime;

    // Registered device models
    public static final List<ScaleModelInfo> devices = new ArrayList();
    public static final List<String> connectableNames = new ArrayList();

    /**
     * Creates a new ScaleModelInfo object representing a device with some default properties.
     */
    public static ScaleModelInfo createDefaultDevice() {
        // Builds a new object on every call and does not add it to devices.
        ScaleModelInfo device = new ScaleModelInfo();
        device.ddName = ddName;
        device.bodyFlag = bodyFlag;
        device.internalModel = "0000";
        // ddCode is taken from bodyFlagstring, which is 4 by default, not from the ddCode field.
        device.ddCode = bodyFlagstring;
        device.modelFlag = modelFlag;
        return device;
    }

    /**
     * Finds a device by internalModel, or returns a default device if none is found.
     */
    public static ScaleModelInfo findDeviceByModel(String model) {
        // Iterate through the list of devices
        Iterator iter = devices.iterator();

        ScaleModelInfo dev;
        // The first device whose internalModel equals the argument wins. Every registered device
        // needs a non-null internalModel, or equals throws.
        while (iter.hasNext()) {
            dev = (ScaleModelInfo) iter.next();
            if (dev.internalModel.equals(model)) {
                // Log the found device data
                LogUtil.logDebug("QNFileDataUtils", ByteUtils.createBuilder("getTargetDeviceData--ddName:").append(dev.ddName).append("dd:").append(dev.ddCode).append("internalModel:").append(dev.internalModel).append("bodyFlag:").append(dev.bodyFlag).toString());
                // Return the found device
                return dev;
            }
        }

        // If no device is found, return a default device
        dev = createDefaultDevice();
        // No match, including a null model, gives the default device, never null.
        return dev;
    }


}
