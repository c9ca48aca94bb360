package com.jaldetra.common.widgets

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text that shows its first FOLD_LINES lines, ending in an ellipsis, until expand is set; it can
 * fold when the whole text needs more lines than that at the view's width.
 */
class FolderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var expand = false
        set(value) {
            field = value
            applyFold()
        }

    init {
        applyFold()
    }

    private fun applyFold() {
        maxLines = if (expand) Int.MAX_VALUE else FOLD_LINES
        ellipsize = if (expand) null else TextUtils.TruncateAt.END
    }

    fun canFold(): Boolean {
        val textWidth = width - compoundPaddingLeft - compoundPaddingRight
        if (textWidth <= 0 || text.isNullOrEmpty()) return false
        val full = StaticLayout.Builder.obtain(text, 0, text.length, paint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
        return full.lineCount > FOLD_LINES
    }

    fun isFoldable(): Boolean = canFold()

    companion object {
        const val FOLD_LINES = 3
    }
}
