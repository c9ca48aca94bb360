/*
 * Recolors tv_score_home and tv_unit_home by score band and writes the score text; a null score or
 * a missing view changes nothing.
 */
package app.ui.home.listener

import androidx.lifecycle.Observer
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.home.HomeFragment

class ScoreObserver(private val fragment: HomeFragment) :  Observer<Float?> {
    override fun onChanged(score: Float?) {
        if (score == null) {
            return;
        }
        // The bands are below 50, 50 up to but not including 80, and 80 and above; e.g. 65 takes
        // the middle color, while exactly 80 takes the last.
        if (score < 50) {
            fragment.view?.findViewById<MultiTextView>(R.id.tv_score_home)?.setTextColor(0xffed2c19.toInt())
            fragment.view?.findViewById<MultiTextView?>(R.id.tv_unit_home)?.setTextColor(0xffed2c19.toInt())
        } else if (score < 80) {
            fragment.view?.findViewById<MultiTextView?>(R.id.tv_score_home)?.setTextColor(0xffffab67.toInt())
            fragment.view?.findViewById<MultiTextView?>(R.id.tv_unit_home)?.setTextColor(0xffffab67.toInt())
        } else {
            fragment.view?.findViewById<MultiTextView?>(R.id.tv_score_home)?.setTextColor(0xff2cced1.toInt())
            fragment.view?.findViewById<MultiTextView?>(R.id.tv_unit_home)?.setTextColor(0xff2cced1.toInt())
        }
        // The text is score.toString(), e.g. 72.5 gives "72.5"; a missing view skips this step.
        fragment.view?.findViewById<MultiTextView?>(R.id.tv_score_home)?.let { AppUtils.setNumberText(it, score.toString()) }
    }
}
