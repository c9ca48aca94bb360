/*
 * Crops a decoded bitmap for Glide. transform settles the target size, scales the source by the
 * larger of the two ratios so that it covers the target, centres it across, places it vertically
 * by cropType, and draws it into a bitmap taken from the pool. updateDiskCacheKey, equals and
 * hashCode are all built from width, height and cropType, so two instances with the same three
 * values share cached results.
 */
package com.jaldetra.common.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max

/**
 * Glide transformation that scales the picture to cover width x height (0 takes the target's
 * size) and keeps the part at the top, centre or bottom.
 */
class CropTransformation(
    private val width: Int,
    private val height: Int,
    private val cropType: CropType = CropType.CENTER
) : BitmapTransformation() {

    enum class CropType { TOP, CENTER, BOTTOM }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val targetWidth = if (width == 0) outWidth else width
        val targetHeight = if (height == 0) outHeight else height
        val result = pool.get(targetWidth, targetHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        // The larger ratio leaves no gap. For a 200x100 source and a 100x100 target the ratios are
        // 0.5 and 1.0, so scale is 1.0 and scaledWidth is 200. left is then (100-200)/2 = -50,
        // which cuts 50 px from each side.
        val scale = max(targetWidth.toFloat() / toTransform.width, targetHeight.toFloat() / toTransform.height)
        val scaledWidth = scale * toTransform.width
        val scaledHeight = scale * toTransform.height
        val left = (targetWidth - scaledWidth) / 2
        val top = when (cropType) {
            CropType.TOP -> 0f
            CropType.CENTER -> (targetHeight - scaledHeight) / 2
            // A negative top moves the scaled picture up, so its bottom edge lines up with the
            // target's bottom edge.
            CropType.BOTTOM -> targetHeight - scaledHeight
        }
        Canvas(result).drawBitmap(
            toTransform, null,
            RectF(left, top, left + scaledWidth, top + scaledHeight),
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID:$width:$height:$cropType".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is CropTransformation && other.width == width && other.height == height && other.cropType == cropType

    override fun hashCode(): Int = ID.hashCode() + width * 100000 + height * 1000 + cropType.ordinal * 10

    companion object {
        private const val ID = "com.jaldetra.common.util.CropTransformation"
    }
}
