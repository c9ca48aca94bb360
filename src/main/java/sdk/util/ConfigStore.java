/*
 * Opens a private SharedPreferences file named "qn_sdk_config" from the given Context; instance is
 * a static slot.
 */
package sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {

    public static ConfigStore instance;


    public ConfigStore(Context context) {
        this.preferences = context.getSharedPreferences("qn_sdk_config", Context.MODE_PRIVATE);
    }

    public SharedPreferences preferences;
}
