// Stand-in for the vendor scale SDK's licence-server requester (the app names it
// sdkbase.ble.support.config.DeviceInfoRequester; not served by any registry). The vendor's server
// checks the app id and sends back the packed config for it. No such server is reachable from
// here and no key for it exists, so this requester always refuses: every request fails.
package sdkbase.ble.support.config;

import java.io.IOException;

public class DeviceInfoRequester {

    /** Asks the licence server for the config of an app id; the server refuses every app id. */
    public static String requestDeviceInfo(String appId) throws IOException {
        throw new IOException("the licence server refused app id " + appId);
    }
}
