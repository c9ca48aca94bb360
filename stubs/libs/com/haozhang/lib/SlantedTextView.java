// Stand-in for the SlantedTextView library's SlantedTextView (com.haozhang.lib), written from this
// app's calls: a corner label, a band across the top-left corner with its text along the band.
// The callers set only the text; the band is drawn red with white text.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SlantedTextView extends View {
    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mBand = new Path();
    private final float mSlantedLength;
    private String mText = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBandPaint.setStyle(Paint.Style.FILL);
        mBandPaint.setColor(0xFFE53935);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mSlantedLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
    }

    public SlantedTextView setText(int res) {
        mText = getResources().getString(res);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float band = Math.min(mSlantedLength, Math.min(w, h));
        // The band runs from (w - band, 0)-(w, 0) on the top edge to (0, h)-(0, h - band) on the left.
        mBand.reset();
        mBand.moveTo(w - band, 0);
        mBand.lineTo(w, 0);
        mBand.lineTo(0, h);
        mBand.lineTo(0, h - band);
        mBand.close();
        canvas.drawPath(mBand, mBandPaint);
        canvas.save();
        // Turned along the band, whose middle line lies band / (2 * sqrt 2) above-left of the centre.
        canvas.rotate(-45, w / 2f, h / 2f);
        float baseline = h / 2f - band / (2f * (float) Math.sqrt(2))
                - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
        canvas.drawText(mText, w / 2f, baseline, mTextPaint);
        canvas.restore();
    }
}
