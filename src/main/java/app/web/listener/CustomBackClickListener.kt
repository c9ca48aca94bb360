/*
 * Click handler that finishes the given CustomActivity without checking any web history first.
 */
package app.web.listener

import android.view.View
import com.dorverio.tt.ui.web.CustomActivity

class CustomBackClickListener(private val activity: CustomActivity) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.finish()
    }
    
}
