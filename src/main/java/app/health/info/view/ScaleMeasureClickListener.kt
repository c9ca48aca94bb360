/*
 * Starts a measurement when clicked. Without the stored hasBleDevice flag, which defaults to
 * false, it opens HealthReportActivity. With the flag set it opens BleScaleActivity in measure
 * mode and passes the stored BLE user.
 */
package app.health.info.view

import android.content.Intent
import android.view.View
import app.content.ContentStore
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.dorverio.tt.ui.ble.BleScaleActivity
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity

class ScaleMeasureClickListener(val activity: HealthInfoActivity):View.OnClickListener {
    override fun onClick(view: View?){
        if (!KvStore.getBoolean(
                "hasBleDevice",
                false
            )
        ) {
            activity.startActivity(Intent(activity, HealthReportActivity::class.java))
        } else {
            val bleUser = ContentStore.getBleUser()
            val intent = Intent(activity, BleScaleActivity::class.java)
            // The user is sent as a JSON string under intent_ble_user, so the receiving screen has
            // to parse it back.
            intent.putExtra("intent_ble_user", JSON.toJSONString(bleUser))
            intent.putExtra("intent_ble_measure_model", true)
            activity?.startActivity(intent)
        }
    }

}
