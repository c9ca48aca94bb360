/*
 * Shows a row of TextViews, one per code digit, and fills them from key events rather than from an
 * editable text field. The constructor reads the text size, color, font, spacing and underline
 * drawables from attributes, builds viewCount cells and highlights the first one. onKeyDown edits
 * codeBuilder by deleting the last character or appending a digit while a cell is free.
 * refreshViews then redraws every cell from codeBuilder and tells completeListener whether all
 * cells are filled. Touches take focus and show the soft keyboard, which is hidden again once
 * every cell is filled or Enter is pressed.
 */
package com.jaldetra.common.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.picker.OnResultListener
import com.jaldetra.common.R
import sdk.config.AppContextHolder

class VerifyCodeEditText : LinearLayout {
    /**
     * Holds the typed code; its length is both the number of filled cells and the index of the
     * next cell to fill.
     */
    private var codeBuilder: StringBuilder? = null
    /**
     * Called after every refreshViews with true only when the code length equals the cell count.
     */
    private var completeListener: OnResultListener? = null
    /**
     * Cells in left-to-right order; the cell at index i shows codeBuilder[i].
     */
    private lateinit var viewList: ArrayList<TextView>
    private var textSize: Float = 0.toFloat()
    private var textColor: Int = 0
    /**
     * Font resource id, or Integer.MIN_VALUE when none is given, in which case the cells keep the
     * default typeface.
     */
    private var textFont: Int = 0
    private var unselectedIcon: Drawable? = null
    /**
     * Underline for the next cell to fill; every other cell gets unselectedIcon.
     */
    private var selectedIcon: Drawable? = null
    private var errorIcon: Drawable? = null

    /**
     * Number of cells, default 4; a value of zero or less builds no cells and leaves viewList
     * empty.
     */
    private var viewCount: Int = 0
    /**
     * Serves as each cell's margin on both sides and, halved, as its horizontal padding, so the
     * 18dp default puts 36dp between neighbouring cells and 9dp of padding beside each digit.
     */
    private var itemSpaceSize: Int = 0
    private var iconHeight: Int = 0
    /**
     * Underline width; setItemBackground ignores every drawable while this is zero or less.
     */
    private var iconWidth: Int = 0


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        // Lets the layout take focus from a touch, so that it receives key events and the keyboard
        // can attach to it.
        isFocusableInTouchMode = true
        if (codeBuilder == null) {
            codeBuilder = StringBuilder()
        }
        if (!::viewList.isInitialized) {
            viewList = ArrayList()
        }
        val typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.VerifyCodeEditText, defStyleAttr, 0)
        // Defaults are converted from dp through AppContextHolder: 18dp text, 18dp spacing and a
        // 32dp by 1dp underline.
        textSize = typedArray.getDimensionPixelSize(
                R.styleable.VerifyCodeEditText_TextSize, AppContextHolder.dpToPx(18f)).toFloat()
        textColor = typedArray.getColor(R.styleable.VerifyCodeEditText_TextColor,
                Color.BLACK)
        textFont = typedArray.getResourceId(R.styleable.VerifyCodeEditText_TextFont,
                Integer.MIN_VALUE)
        unselectedIcon = typedArray.getDrawable(
                R.styleable.VerifyCodeEditText_BottomUnSelectedIcon)
        // Each underline drawable falls back to a bundled resource when its attribute is absent.
        if (unselectedIcon == null) {
            unselectedIcon = loadDrawable(R.drawable.bottom_unselected_icon)
        }
        selectedIcon = typedArray.getDrawable(R.styleable.VerifyCodeEditText_BottomSelectedIcon)
        if (selectedIcon == null) {
            selectedIcon = loadDrawable(R.drawable.bottom_selected_icon)
        }
        errorIcon = typedArray
                .getDrawable(R.styleable.VerifyCodeEditText_BottomErrorIcon)
        if (errorIcon == null) {
            errorIcon = loadDrawable(R.drawable.bottom_error_icon)
        }
        viewCount = typedArray.getInt(R.styleable.VerifyCodeEditText_ViewCount, 4)
        itemSpaceSize = typedArray.getDimensionPixelSize(
                R.styleable.VerifyCodeEditText_ItemSpaceSize, AppContextHolder.dpToPxSize(
                18f))
        iconHeight = typedArray.getDimensionPixelSize(
                R.styleable.VerifyCodeEditText_BottomIconHeight, AppContextHolder.dpToPxSize(1f))
        iconWidth = typedArray.getDimensionPixelSize(
                R.styleable.VerifyCodeEditText_BottomIconWidth, AppContextHolder.dpToPx(32f))
        typedArray.recycle()
        //移除原有的所有view
        for (view in viewList) {
            removeView(view)
        }
        viewList.clear()
        if (viewCount > 0) {
            for (i in 0 until viewCount) {
                val textView = TextView(context)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                textView.gravity = Gravity.CENTER
                if (textFont != Integer.MIN_VALUE) {
                    textView.typeface = ResourcesCompat.getFont(textView.context,
                            textFont)
                }
                textView.setTextColor(textColor)
                textView.setPadding(itemSpaceSize / 2, 0, itemSpaceSize / 2, 0)
                // Only the first cell starts with the selected underline, which marks where the
                // first digit will go.
                setItemBackground(textView,
                        if (i == 0) selectedIcon else unselectedIcon,
                        iconWidth, iconHeight)
                viewList.add(textView)
                val layoutParams = FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                // Applies itemSpaceSize as the margin on each side of every cell.
                layoutParams.setMargins(itemSpaceSize, 0, itemSpaceSize, 0)
                addView(textView, layoutParams)
            }
        }
    }

    fun setItemBackground(textView: TextView, drawable: Drawable?,
                          iconWidth: Int, iconHeight: Int) {
        // A null drawable or a non-positive width leaves the cell's current background unchanged.
        if (drawable != null && iconWidth > 0) {
            drawable.setBounds(0, 0, iconWidth, iconHeight)
            textView.background = drawable
        }
    }

    /**
     * A null result here is ignored later by setItemBackground.
     */
    fun loadDrawable(drawableRes: Int): Drawable? {
        return ContextCompat.getDrawable(context, drawableRes)
    }

    /**
     * Repaints every cell from codeBuilder: all underlines are reset to unselected, each cell
     * shows its character or is blanked, and the cell after the last digit is then selected. For
     * example, with 4 cells and "12", the cells show 1, 2, blank, blank and cell 2 is selected;
     * with "1234" no cell is selected, because the last index has no successor.
     */
    fun refreshViews() {
        if (codeBuilder == null || !::viewList.isInitialized) {
            return
        }
        if (viewList.size > 0) {
            for (textView in viewList) {
                setItemBackground(textView, unselectedIcon, iconWidth, iconHeight)
            }
            if (viewList.size > 0) {
                for (i in viewList.indices) {
                    viewList[i].setText("")
                    // Cells beyond the code length stay blank after the reset on the line above.
                    if (i < codeBuilder!!.length) {
                        viewList[i].setText(codeBuilder!![i].toString()) //获取要显示的位置字符
                    }
                    // 高亮下一个待输入的位置；尚未输入时高亮第一个
                    if (i == codeBuilder!!.length - 1 &&
                            i != viewList.size - 1) {
                        setItemBackground(viewList[i + 1], selectedIcon,
                                iconWidth, iconHeight)
                    }
                    if (codeBuilder!!.length == 0) {
                        setItemBackground(viewList[0], selectedIcon,
                                iconWidth, iconHeight)
                    }
                }
            }
            // Runs on every refresh, deletions included, so a listener sees false again when a
            // full code loses a digit.
            if (completeListener != null) {

                completeListener?.onResult(codeBuilder!!.length == viewList.size)
            }
        }
    }

    /**
     * The code as typed so far; an empty string when no builder exists.
     */
    val text: String
        get() = if (codeBuilder != null) {
            codeBuilder!!.toString()
        } else ""


    /**
     * A BaseInputConnection that is not a full editor turns committed keyboard text into key
     * events, which then arrive at onKeyDown; the number input type requests a numeric keypad.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val baseInputConnection = BaseInputConnection(this, false)
        outAttrs.actionLabel = null
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE
        return baseInputConnection
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (codeBuilder == null) {
            codeBuilder = StringBuilder()
        }
        // Delete on an empty code falls through and changes nothing.
        if (keyCode == KeyEvent.KEYCODE_DEL && codeBuilder!!.length > 0) {
            codeBuilder!!.deleteCharAt(codeBuilder!!.length - 1)
            refreshViews()
            //0-9 的数字
        } else if (event?.number?.code in 48..57) {
            // Digits typed after the last cell is filled are dropped.
            if (codeBuilder!!.length < viewList.size) {
                codeBuilder!!.append(event?.number)
                refreshViews()
            }
        }
        // This check runs after every key, so any key pressed on a full code hides the keyboard
        // again, and Enter hides it at any length.
        if (codeBuilder!!.length >= viewList.size || keyCode == KeyEvent.KEYCODE_ENTER) {
            //验证码输入完成，收起软键盘
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
        // The key is still passed to the default LinearLayout handling, and that return value
        // decides whether the event counts as consumed.
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Focus is requested on every touch event, not only on down, before the keyboard is shown.
        requestFocus()
        if (event.action == MotionEvent.ACTION_DOWN) {
            //点击显示软键盘
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, which onKeyDown
            // does once the code is complete.
            imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
        }
        // Consuming every touch keeps the whole gesture on this view.
        return true
    }

    /**
     * 设置录入完成监听
     *
     * @param codeCompleteListener 录入完成监听
     */
    fun setCompleteListener(codeCompleteListener: OnResultListener) {
        this.completeListener = codeCompleteListener
    }

    /**
     * Replaces the whole code without limiting it to the cell count or filtering it to digits; a
     * longer value fills only the first cells and reports false to the listener.
     */
    fun setText(value: String) {
        codeBuilder = StringBuilder(value)
        refreshViews()
    }


}
