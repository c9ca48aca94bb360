// Stand-in for the vendor scale SDK's device model table entry (the app names it
// app.ble.model.DeviceModelData.ScaleModelInfo; not served by any registry): one scale model of
// the SDK config file, as DeviceRegistry keeps them.
package app.ble.model;

public class DeviceModelData {

    public static class ScaleModelInfo {
        /** The model's name ("model"). */
        public String ddName;
        /** Bit n-1 set: the model measures item type n ("body_index_flag"). */
        public long bodyFlag;
        /** The model code the scale advertises ("internal_model"). */
        public String internalModel;
        /** The body-data algorithm of the model ("method"). */
        public int ddCode;
        /** Extra items the model measures; 1: the extended set ("added_index_flag"). */
        public int modelFlag;

        /** Whether the model measures the item of this type. */
        public boolean supports(int type) {
            return type >= 1 && type <= 64 && ((bodyFlag >> (type - 1)) & 1L) == 1L;
        }
    }
}
