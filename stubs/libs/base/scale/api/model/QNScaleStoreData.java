// Stand-in for the vendor scale SDK's stored-measurement record (the app names it
// base.scale.api.model.QNScaleStoreData; not served by any registry): one measurement the scale
// kept while no phone was connected, as DataEventReceiver fills it.
package base.scale.api.model;

import com.qingniu.scale.model.BleScaleData;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;

import java.util.Date;

public class QNScaleStoreData {
    public double weight;
    public Date measureTime;
    public String mac;
    public int resistance50;
    public int resistance500;
    public int heartRate;
    public double height;
    public int category;
    public int type;
    public QNBleDevice device;
    public QNUser user;
    /** Set once a user is attached; a record gets its user once. */
    public boolean userSet;
    /** The raw reading, kept for records that got a user. */
    public BleScaleData bleData;
    public double rh20;
    public double lh20;
    public double t20;
    public double rf20;
    public double lf20;
    public double rh100;
    public double lh100;
    public double t100;
    public double rf100;
    public double lf100;
}
