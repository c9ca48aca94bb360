/*
 * Toggles the publish menu. When the button is already selected, it defers to the activity's
 * animateMenuOpen. Otherwise it shows and fades in the mask, rotates the publish icon 45 degrees,
 * and slides the scan, post and vis icons out from their resting place. Every animation lasts 300
 * ms, so they run in step.
 */
package app.tts

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import sdk.config.AppContextHolder

/**
 * Publish toggle listener
 */
class PublishToggleListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.isSelected) {
            activity.animateMenuOpen()
        } else {
            // The mask is made visible first, so the following fade from alpha 0 to 1 can be seen.
            AppUtils.setGone(activity.findViewById<View>(R.id.v_mask), false)

            // 使用属性动画淡入蒙层
            val maskAnimator = ObjectAnimator.ofFloat(activity.findViewById<View>(R.id.v_mask), "alpha", 0f, 1f)
            maskAnimator.duration = 300
            maskAnimator.interpolator = AccelerateDecelerateInterpolator()
            maskAnimator.start()

            val view = activity.findViewById<AppCompatImageView>(R.id.iv_publish)
            if (view != null) {
                val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 45f)
                animator.duration = 300
                animator.start()

                // Marking the icon selected makes the next click take the other branch. This only
                // happens when the view exists.
                view.isSelected = true
            }

            // Offsets are given in dp and converted to pixels, so the travel is the same physical
            // distance on every screen. Scan moves 85 dp right and 82 dp up.
            val scanAnimatorX = ObjectAnimator.ofFloat(activity.findViewById<AppCompatImageView>(R.id.iv_scan), "translationX", 0f, AppContextHolder.dp2px(85F).toFloat())
            val scanAnimatorY = ObjectAnimator.ofFloat(activity.findViewById<AppCompatImageView>(R.id.iv_scan), "translationY", 0f, -AppContextHolder.dp2px(82F).toFloat())
            val scanAnimatorSet = AnimatorSet()
            scanAnimatorSet.duration = 300
            scanAnimatorSet.interpolator = AccelerateDecelerateInterpolator()
            scanAnimatorSet.play(scanAnimatorX).with(scanAnimatorY)
            scanAnimatorSet.start()

            // Post mirrors scan, moving 85 dp left and 82 dp up.
            val postAnimatorX = ObjectAnimator.ofFloat(activity.findViewById<AppCompatImageView>(R.id.iv_post), "translationX", 0f, -AppContextHolder.dp2px(85F).toFloat())
            val postAnimatorY = ObjectAnimator.ofFloat(activity.findViewById<AppCompatImageView>(R.id.iv_post), "translationY", 0f, -AppContextHolder.dp2px(82F).toFloat())
            val postAnimatorSet = AnimatorSet()
            postAnimatorSet.duration = 300
            postAnimatorSet.interpolator = AccelerateDecelerateInterpolator()
            postAnimatorSet.play(postAnimatorX).with(postAnimatorY)
            postAnimatorSet.start()

            // Vis moves only upward by 82 dp, staying centred between the other two.
            val visAnimatorY = ObjectAnimator.ofFloat(activity.findViewById<AppCompatImageView>(R.id.iv_vis), "translationY", 0f, -AppContextHolder.dp2px(82F).toFloat())
            visAnimatorY.duration = 300
            visAnimatorY.interpolator = AccelerateDecelerateInterpolator()
            visAnimatorY.start()
        }
    }
}
