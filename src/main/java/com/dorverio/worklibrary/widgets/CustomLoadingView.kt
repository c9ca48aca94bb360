/*
 * Shows a loading view that plays an animated GIF and pauses it whenever the view is hidden, by
 * overriding setVisibility.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dorverio.worklibrary.R

class CustomLoadingView : FrameLayout {
    constructor(c: Context) : this(c, null)
    constructor(c: Context, a: AttributeSet?) : this(c, a, -1)
    constructor(c: Context, a: AttributeSet?, d: Int) : super(c, a, d) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_custom_loading, this)
        Glide.with(context).asGif()
            .load(R.drawable.loading)
            .into(
                findViewById<AppCompatImageView>(
                    R.id.iv_loading
                )
            )
    }

    /**
     * Starting or stopping only works once Glide has set a GifDrawable. A null or other drawable,
     * such as before the asynchronous load completes, makes this return without doing anything.
     */
    private fun toggleGif(start: Boolean) {
        findViewById<AppCompatImageView>(R.id.iv_loading).drawable
            .run {
                if (!(this is GifDrawable)) return
                else if (start) this.start()
                else this.stop()
            }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // INVISIBLE and GONE both stop the animation, and only VISIBLE restarts it.
        toggleGif(visibility == View.VISIBLE)
    }
}
