/*
 * Closes the video collection screen by finishing VideoCollectActivity on click.
 */
package app.video.collect

import android.view.View
import com.dorverio.tt.ui.personal.collect.video.VideoCollectActivity

class VideoCollectCloseListener(val activity: VideoCollectActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }

}
