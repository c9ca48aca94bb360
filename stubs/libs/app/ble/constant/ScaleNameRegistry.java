// Stand-in for the vendor scale SDK's list of its own scales' advertised names (the app names it
// app.ble.constant.ScaleNameRegistry; not served by any registry). The scan code only logs whether
// a name is on it; it holds the scale names the SDK layer itself recognises.
package app.ble.constant;

import java.util.Arrays;
import java.util.List;

public class ScaleNameRegistry {
    public static final List<String> qnDeviceNames = Arrays.asList("QN-Scale", "QN-S3", "QN-HS", "Yolanda-CS10C");
}
