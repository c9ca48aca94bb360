package com.dorverio.tt.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

/**
 * The app's video player: the GSY player with a cover picture shown in its cover area until the
 * video starts.
 */
class MyPlayer : GSYBaseVideoPlayer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val coverImage: ImageView by lazy {
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            thumbImageViewLayout.addView(
                this, 0, RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /** Shows the picture at url as the cover; res stands in while it loads and when it fails. */
    fun loadCover(url: String?, res: Int) {
        Glide.with(context.applicationContext).load(url).placeholder(res).error(res).into(coverImage)
    }

    /** The same cover, as the home banner calls it. */
    fun loadCoverImage(url: String?, res: Int) = loadCover(url, res)
}
