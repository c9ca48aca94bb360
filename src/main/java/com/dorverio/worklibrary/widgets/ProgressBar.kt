/*
 * A custom Android View that draws a staged progress bar: stage labels on top, a marker bitmap
 * showing the current value, a gray track filled up to that value with divider marks and boundary
 * values beneath, and a rounded gray box of wrapped info text at the bottom. setData supplies the
 * stages, boundaries, current value and title. onMeasure derives the bar width and view height.
 * onDraw turns the current value into a count of full segments plus a partial length and hands
 * both to drawTopView and drawCenterProgress, then always calls drawBottomView. Every step shares
 * one Paint and resets only the color, size or alignment it needs, so a step inherits whatever the
 * previous one left.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.dorverio.worklibrary.R

import kotlin.math.ceil

class ProgressBar : View {

    /**
     * The half-round caps sit outside the track, so the track itself starts at
     * BarMarginLeftAndRgith + radius.
     */
    private val radius = dip2px((5f)).toFloat()                   //进度条圆角// 进度条弧形半径
    private val BarMarginTop = dip2px(70f).toFloat()              //进度条顶部距离
    private val BarMarginLeftAndRgith = dip2px(20f).toFloat()     //进度条距离左右边界
    /**
     * Stays zero until onMeasure runs, and is the length that PassageSum splits into equal
     * segments.
     */
    private var BarWidth = 0f;                                    //进度条宽度
    private var BarHeight = dip2px(10f).toFloat()                 //进度条高度
    private var BarColor = "#F4F4F6";                             //进度条颜色
    private var CurrentBarPercent = 0f;                           //当前百分比
    /**
     * setData sets this to the added last boundary, which is twice the last given one.
     */
    private var TotolBarPercent = 0f;
    /**
     * Number of equal-width segments; onDraw divides BarWidth by it, and setData sets it to
     * status.size.
     */
    private var PassageSum = 5                                    //设置默认分五个阶段
    private var BarTitle = "";                                    //bar类型
    private val FontMarginTop = dip2px(45f).toFloat()             //第一行字体离进度条的距离
    private var ViewHeight = dip2px(140f);                        //设置整个View的高度
    private var TextBackImage = R.mipmap.ic_progress_green_back   //当前百分比背景图
    private var FontSize = spToPixels(11f).toFloat()              //第一行字体大小
    private val LineFontMarginTop = dip2px(30f).toFloat()         //第二行字体离进度条顶端的距离
    private var TopFontSize = spToPixels(14f).toFloat()           //第二行字体大小
    /**
     * Computed once at construction from BarMarginTop and BarHeight, so a later change to
     * BarHeight does not move it.
     */
    private val BottomFontMarginTop =
        BarMarginTop + BarHeight + dip2px(30f)     //第三行字体距离进度条底端的距离
    private var BottomFontSize = spToPixels(11f).toFloat()        //第三行字体大小
    /**
     * onMeasure reassigns this, and sets it to 0 when the bar is not shown, so the info box moves
     * to the top.
     */
    private var InfoTextBackMarginTop =
        BottomFontMarginTop + dip2px(15f)  //底部信息的灰色框离进度条的距离
    private var InfoTextMarginTop = InfoTextBackMarginTop         //底部信息离进度条的距离
    private var InfoTextSize = spToPixels(14f).toFloat()          //底部信息字体的大小
    var BottomIntoTextContent: String = ""                        //底部信息的内容
    /**
     * The default holds one empty string, so status.isNotEmpty() is already true before setData.
     */
    private var status = arrayOf("");
    private var selectStatus = ""                                 //设置选择的状态
    /**
     * Boundary values: segment i spans scale[i] to scale[i+1] and is drawn at x = average * i from
     * the track start.
     */
    private var scale = arrayListOf<Float>();                     //设置节点
    private var paint: Paint = Paint();                           //绘制
    /**
     * Invoked at the end of each onDraw while set and while status is not empty.
     */
    private var call: (() -> Unit)? = null                        //绘制完成-回调
    /**
     * Written by getColors, then used in onDraw to pick the fill color.
     */
    var statusIndex = 0;                                          //当前状态的下标

    constructor(context: Context) : super(context)
    /**
     * Only this constructor reads XML attributes and seeds scale; with the others scale stays
     * empty until setData, so onMeasure and onDraw skip the bar.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(attributeSet);
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Restores the track gray before each gray part is drawn, because earlier steps leave other
     * colors on the shared paint.
     */
    fun ReplyPaintColor() {
        paint.color = Color.parseColor("#F4F4F6");
    }

    //dp转px
    fun dip2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5,
        // which is 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Runs in this order: the paint gets the default BarColor before the attribute overwrites
     * BarColor, and the range check runs last, once both values are read.
     */
    fun init(attrs: AttributeSet){
        scale.add(0f)                                    //设置默认范围在0-100
        scale.add(100f)
        paint.color = Color.parseColor(BarColor)        //设置画笔的颜色
        paint.style = Paint.Style.FILL                  //设置画笔的样式
        paint.isAntiAlias = true                        //设置抗锯齿
        paint.strokeWidth = spToPixels(10f).toFloat()   //设置画笔的宽度

        //得到自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar)
        TotolBarPercent = typedArray.getFloat(R.styleable.ProgressBar_totle, 100f)
        CurrentBarPercent = typedArray.getFloat(R.styleable.ProgressBar_current, 0f)
        BarColor = typedArray.getString(R.styleable.ProgressBar_barcolor).toString()
        TextBackImage = typedArray.getResourceId(
            R.styleable.ProgressBar_currentImage,
            R.mipmap.ic_progress_green_back
        )
        BottomIntoTextContent =
            typedArray.getString(R.styleable.ProgressBar_info).orEmpty()
        // With no attributes the check compares 0 against 100 and passes.
        if (CurrentBarPercent > TotolBarPercent) {
            throw IndexOutOfBoundsException("CurrentBarPercent不能大于TotolBarPercent")

        }
    }

    //获得颜色
    fun getColors(): Array<String>? {
        for (position in 0..status.size - 1) {
            if (status[position] == selectStatus) {
                statusIndex = position;
            }
        }
        return ProgressBarColorManager.getColors(BarTitle);
    }

    /**
     * section is the number of fully filled segments and residueValue the filled length inside the
     * next one, both computed in onDraw.
     */
    fun drawTopView(canvas: Canvas, average: Float, section: Int, residueValue: Float) {
        //绘制第二行文字
        for (i in 0..status.size-1) {
            paint.textSize = TopFontSize
            paint.textAlign = Paint.Align.LEFT;
            val textWidth = paint.measureText(status[i])
            if (status[i] == selectStatus) {
                paint.color = Color.parseColor("#333333")
            } else {
                paint.color = Color.parseColor("#999999")
            }
            // Centers each label in its segment, e.g. average 100, width 40, i = 1: track start +
            // 100 + 50 - 20 = track start + 130.
            canvas.drawText(
                status[i], average * i + BarMarginLeftAndRgith + radius + average / 2f - textWidth / 2f,
                LineFontMarginTop, paint
            )
        }

        //绘制进度
        ReplyPaintColor();
        // The bitmap is decoded and scaled 2x on every draw.
        val srcBitmap = BitmapFactory.decodeResource(resources, TextBackImage)
        val matrix = Matrix()
        matrix.postScale(2f, 2f) //长和宽放大缩小的比例
        val resizeBmp = Bitmap.createBitmap(
            srcBitmap,
            0,
            0,
            srcBitmap.width,
            srcBitmap.height,
            matrix,
            true
        )
        val k: Int = resizeBmp.width / 2
        //绘制填充的百分比
        val matrix2 = Matrix()
        // Shifts the marker left by half its width so it is centered on the end of the fill.
        matrix2.setTranslate(
            ((BarMarginLeftAndRgith + radius) + average * section + residueValue - k.toFloat()),
            FontMarginTop
        )
        canvas.drawBitmap(resizeBmp, matrix2, paint)
        //绘制字体
        paint.textSize = FontSize
        paint.textAlign = Paint.Align.LEFT;
        val textWidth = paint.measureText("$CurrentBarPercent")
        // Horizontal offset that centers the value text inside the marker; the baseline sits 8dp
        // above the marker's bottom.
        val left = (resizeBmp.width - textWidth) / 2
        canvas.drawText(
            "$CurrentBarPercent",
            BarMarginLeftAndRgith + radius + average * section + residueValue + left - k.toFloat(),
            FontMarginTop + resizeBmp.height - dip2px(8f),
            paint
        )

    }

    fun drawCenterProgress(
        canvas: Canvas,
        average: Float,
        section: Int,
        residueValue: Float
    ) {
        //绘制灰色进度条
        ReplyPaintColor();
        // The full gray track is drawn first, and the colored fill and divider marks are painted
        // over it.
        canvas.drawRect(
            RectF(
                BarMarginLeftAndRgith + radius,
                BarMarginTop,
                BarMarginLeftAndRgith + radius + BarWidth,
                BarMarginTop + BarHeight
            ),
            paint
        )
        //绘制填充的圆弧半径
        if (CurrentBarPercent != 0f) {
            paint.color = Color.parseColor(BarColor)
        }
        val oval1 = RectF(
            BarMarginLeftAndRgith,
            BarMarginTop,
            BarMarginLeftAndRgith + radius * 2,
            BarMarginTop + BarHeight
        )
        // The arc starts at 90° and sweeps 180°, giving the left half-circle; it takes BarColor
        // only when the current value is nonzero.
        canvas.drawArc(oval1, 90f, 180f, true, paint)
        val rightOval1 = RectF(
            BarMarginLeftAndRgith + radius + BarWidth - radius,
            BarMarginTop,
            BarMarginLeftAndRgith + radius + BarWidth + radius,
            BarMarginTop + BarHeight
        )
        //绘制白色的横向圆弧
        ReplyPaintColor()
        // The right cap is centered on the track end, sweeps 270° to 90° through the right side
        // and always stays gray.
        canvas.drawArc(rightOval1, 270f, 180f, true, paint)

        //绘制百分比
        val percentLength: Float =
            (BarWidth - BarMarginLeftAndRgith * 2 - radius * 2) * (CurrentBarPercent / TotolBarPercent)
        if (percentLength != 0f) {
            paint.color = Color.parseColor(BarColor)
            // The first rectangle covers the whole segments and the second the partial length
            // after them.
            val rect1 = RectF(
                BarMarginLeftAndRgith + radius,
                BarMarginTop,
                BarMarginLeftAndRgith + radius + average * section,
                BarMarginTop + BarHeight
            )
            canvas.drawRect(rect1, paint)
            val rect2 = RectF(
                BarMarginLeftAndRgith + radius + average * section,
                BarMarginTop,
                BarMarginLeftAndRgith + radius + average * section + residueValue,
                BarMarginTop + BarHeight
            )
            canvas.drawRect(rect2, paint)
        }
        //绘制横虚线
        paint.color = Color.parseColor("#DCDCDC")
        // One mark per inner boundary, skipping 0 and the added last one: scale [0,20,50,100,200]
        // gives marks at i = 1, 2 and 3.
        for (i in 1..scale.size - 2) {
            val line = RectF(
                BarMarginLeftAndRgith + radius + average * i,
                BarMarginTop,
                BarMarginLeftAndRgith + radius + average * i + dip2px(1.5f),
                BarMarginTop + BarHeight
            )
            canvas.drawRect(line, paint)
        }
        //绘制字体
        paint.color = Color.parseColor("#999999")
        paint.textSize = BottomFontSize
        // Draws scale[i] under boundary i for each stage after the first, offset by half the width
        // of the text of TotolBarPercent / PassageSum.
        for (i in 1 until status.size) {
            val textWidth = paint.measureText("${TotolBarPercent / PassageSum}")
            canvas.drawText(
                "${(scale[i]) }",
                BarMarginLeftAndRgith + radius + average * i - textWidth / 2f,
                BottomFontMarginTop,
                paint
            )
        }

    }

    fun drawBottomView(canvas: Canvas) {
        //绘制底部的文字背景
        var rect = Rect();
        // Measures with whatever text size the paint holds at this point, which the previous
        // drawing step left behind.
        paint.getTextBounds(BottomIntoTextContent, 0, BottomIntoTextContent.length, rect);
        // Places the baseline at InfoTextMarginTop + 40dp - (40dp - h) / 2 in integer pixels: with
        // 40dp = 110 and h = 30 that is InfoTextMarginTop + 70.
        var InfoTextMarginTopBack = InfoTextMarginTop +
                dip2px(40f) - (dip2px(40f) - rect.height()) / 2;
        var NextTextLeft = BarMarginLeftAndRgith + dip2px(10f);
        var NextTextHeight = rect.height();
        paint.color = Color.parseColor("#F4F5F7")
        val rect2 = RectF(
            BarMarginLeftAndRgith,
            InfoTextBackMarginTop,
            BarMarginLeftAndRgith + BarWidth,
            InfoTextBackMarginTop + getTextHeight(BottomIntoTextContent) + dip2px(10f)
        )
        canvas.drawRoundRect(rect2, 20f, 20f, paint)
        //绘制底部的文字
        paint.color = Color.parseColor("#999999")
        paint.textSize = InfoTextSize

        //逐个字符绘制，超出宽度时换行
        var NextTextStartMarg = 0
        var NextTextEndMarg = 1;
        // Each pass draws one character and advances x by its width; empty text draws nothing.
        while (NextTextEndMarg <= BottomIntoTextContent.length) {
            canvas.drawText(
                BottomIntoTextContent.substring(NextTextStartMarg, NextTextEndMarg),
                NextTextLeft,
                InfoTextMarginTopBack,
                paint
            );
            NextTextLeft += paint.measureText(BottomIntoTextContent.substring(NextTextStartMarg, NextTextEndMarg))
            // The check runs after drawing, so the character that crosses the limit still ends the
            // current line, and the next one starts 5dp plus a line height lower.
            if (NextTextLeft >= BarWidth - BarMarginLeftAndRgith + dip2px(10f)) {
                NextTextLeft = BarMarginLeftAndRgith + dip2px(10f)
                InfoTextMarginTopBack += NextTextHeight + dip2px(5f);
            }
            NextTextStartMarg = NextTextEndMarg;
            NextTextEndMarg++;
        }

    }

    fun getTextHeight(str : String) : Float{
        val rect = Rect();
        paint.textSize = InfoTextSize;
        paint.getTextBounds(str, 0, str.length, rect);
        // Text that fits between the line's start, 10dp into the box, and the wrap limit takes one
        // line plus 15dp of padding. Each wrap adds another line height plus 5dp.
        if(BarMarginLeftAndRgith + dip2px(10f) + rect.width() < BarWidth - BarMarginLeftAndRgith + dip2px(10f)) {
            return (rect.height() + dip2px(15f)).toFloat();
        } else {
            // Replays the wrap loop of drawBottomView without drawing, so the box height matches
            // the lines it holds; it also leaves InfoTextSize on the shared paint.
            var NextTextLeft = BarMarginLeftAndRgith + dip2px(10f)
            var height = 0f
            var NextTextStartMarg = 0
            var NextTextEndMarg = 1;
            while (NextTextEndMarg <= str.length) {
                NextTextLeft += paint.measureText(str.substring(NextTextStartMarg, NextTextEndMarg))
                if (NextTextLeft >= BarWidth - BarMarginLeftAndRgith + dip2px(10f)) {
                    NextTextLeft = BarMarginLeftAndRgith + dip2px(10f)
                    height += rect.height() + dip2px(5f);
                }
                NextTextStartMarg = NextTextEndMarg;
                NextTextEndMarg++;
            }
            // E.g. line height 40, 5dp = 14, 15dp = 41 and two wraps: 2 × (40 + 14) + 40 + 41 =
            // 189.
            return height + rect.height() + dip2px(15f)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // E.g. width 1080 at density 3: 1080 - 2 × 60 - 2 × 15 = 930.
        BarWidth = measuredWidth - BarMarginLeftAndRgith * 2 - radius * 2         //初始化BarWidth
        // getColors also updates statusIndex here, and a null result or an empty scale makes the
        // view only as tall as the info box.
        if (status.isNotEmpty() && scale.isNotEmpty() && getColors() != null) {
            InfoTextBackMarginTop = BottomFontMarginTop + dip2px(15f)
            InfoTextMarginTop = InfoTextBackMarginTop
            setMeasuredDimension(
                measuredWidth,
                ViewHeight + getTextHeight(BottomIntoTextContent).toInt()
            );      //初始化View的高度
        } else {
            InfoTextBackMarginTop = 0f    //底部信息的灰色框离进度条的距离
            InfoTextMarginTop = 0f         //底部信息离进度条的距离
            setMeasuredDimension(measuredWidth, getTextHeight(BottomIntoTextContent).toInt() + dip2px(10f));
        }

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //范围除以占比
        val average: Float = BarWidth / PassageSum

        // This branch requires the same condition as onMeasure, so the bar is drawn only when
        // onMeasure reserved space for it.
        val colors = getColors();
        if (status.isNotEmpty() && scale.isNotEmpty() && colors != null) {
            BarColor = colors[statusIndex];
            TextBackImage =
                ProgressBarColorManager.getImageResource2(BarColor);
            var LengthValue = 0f                     //最小值
            var index = 0;                    //第几个
            //动态绘制进度
            for (i in 0..scale.size - 1) {
                //找到当前百分值的范围,取得最小值
                if (CurrentBarPercent > scale[i]) {
                    // Keeps the last boundary strictly below the current value, e.g. scale
                    // [0,20,50,100,200] and 35 give LengthValue 20 and index 2.
                    LengthValue = scale[i];
                    index = i + 1;
                }
            }

            //计算当前阶段内的填充长度
            var residueValue = 0f;

            // In the example, residue = average × (35 - 20) / (50 - 20) = average / 2, and index
            // then drops to 1, so one full segment is filled plus half of the next.
            if (index > 0 && index < scale.size) {
                residueValue =
                    (average) * ((CurrentBarPercent - LengthValue) / (scale[index] - scale[index - 1]));
            } else if (index >= scale.size) {
                //如果是最后一个
                index = scale.size - 1;
                // Reached when the value exceeds the last boundary: for 250 it gives average × (50
                // / 100) × 2 = average, and the cap limits it to one segment.
                residueValue =
                    (average) * ((CurrentBarPercent - LengthValue) / (scale[index - 1])) * 2f;
                if (residueValue > average) {
                    residueValue = average;
                }
            }
            // Turns the boundary index into the count of full segments; 0 means the value is at or
            // below the first boundary, so nothing is filled.
            index = if (index == 0) 0 else index - 1;
            //绘制顶部
            drawTopView(canvas!!, average, index, residueValue);
            //绘制中间
            drawCenterProgress(canvas, average, index, residueValue)
        }
        //绘制底部信息
        drawBottomView(canvas!!)

        //回调
        if (call != null && status.isNotEmpty()) {
            call!!.invoke();
        }
    }

    fun spToPixels(sp: Float): Int {
        // Rounds up, e.g. 11sp at scaled density 3 gives 33.
        return ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics).toDouble()).toInt()
    }

    /**
     * 设置更新数据
     */
    fun setData(
        status: Array<String>,                      //状态
        scale: Array<Float>,                        //range
        currentPercent: Float,                      //当前百分比
        BottomStr: String = "",                     //底部说明信息
        selectStatus: String = "",                  //当前状态
        BarTitle: String                            //Bar类型
    ) {
        // The title is checked first, so a blank title throws before any field changes.
        if (TextUtils.isEmpty(BarTitle)) {
            throw NullPointerException("Bar标题不能为空");
        }
        this.BarTitle = BarTitle;
        this.selectStatus = selectStatus;
        BottomIntoTextContent = BottomStr;
        this.status = status;
        PassageSum = status.size;        //设置显示的阶段
        //初始化
        this.scale.clear();
        // Builds [0, given..., last × 2], e.g. [20,50,100] becomes [0,20,50,100,200] with a total
        // of 200. An empty array leaves scale empty, and the bar is then skipped.
        if(scale.isNotEmpty()){
            this.scale.add(0f)
            for (i in scale) {
                this.scale.add(i)
            }
            this.scale.add(scale[scale.size-1]*2)
            TotolBarPercent = this.scale[this.scale.size-1]
        }
        CurrentBarPercent = currentPercent;
        // A layout pass is needed because the height depends on the new bottom text, and a redraw
        // because the progress may change while the size stays.
        requestLayout();
        invalidate();
    }

    public fun setFun(method: () -> Unit) {
        // Replaces any earlier callback.
        call = method;
    }
}
