/*
 * Clips this frame's children to a rounded rectangle (or to a bitmap set with setTargetBitmap),
 * and can paint a linear gradient over them or draw a stroke border. The constructor stores its
 * context and attributes, then init reads the XML attributes into a shared RoundedHelper.
 * onSizeChanged gives the helper its size; the setters change it; draw reads it. draw needs a
 * non-zero size from onSizeChanged first, because it builds its layer, gradient, mask and stroke
 * bitmaps from helper width and height. Among the setters, only setTargetBitmap asks for a redraw
 * itself.
 */
package com.dorverio.worklibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import lib.view.round.corner.RoundedHelper;

import com.dorverio.dove.utils.AppUtils;
import com.dorverio.worklibrary.R;

import java.util.Objects;

public class RoundedFrameLayout extends FrameLayout {

    /**
     * Holds all drawing state for this view: radii, stroke, gradient, blur, size, paint and mask.
     * draw reads its fields but keeps no state of its own, apart from resetting the shared paint.
     */
    private RoundedHelper mHelper = new RoundedHelper();

    /**
     * The constructor fills these two fields before init runs, because init takes no parameters
     * and reads them from here.
     */
    private Context context;
    private AttributeSet attributeSet;

    /**
     * Copies the view, context, original background and a shared anti-aliased paint into the
     * helper. It then turns the XML attributes into corner radii, stroke, blur and gradient
     * settings, and lets the helper build its radii from the final corner values.
     */
    private void init() {
        // The background is captured before the transparent fallback below, so the helper receives
        // the original one, which may be null.
        Drawable background = getBackground();
        // A layout with no background is normally skipped by its parent's draw pass, which would
        // bypass the draw override. A fully transparent color gives it a background without
        // changing how it looks.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#00000000"));
        }
        mHelper.context = context;
        mHelper.view = this;
        mHelper.background = background;
        mHelper.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHelper.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // With null attributes, as from the one-argument constructor, every lookup below falls
        // back to its default.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.RoundCorner);
        if (array != null) {
            // Resolution order for a corner: explicit corner attribute, then side radius (top or
            // bottom) if above zero, then left or right radius, then rRadius. Example: rRadius 0,
            // rLeftRadius 10, no rTopRadius gives topLeft 10. Adding rTopRadius 6 gives topLeft 6.
            float radius = array.getDimension(R.styleable.RoundCorner_rRadius, 0.0f);
            float leftRadius = array.getDimension(R.styleable.RoundCorner_rLeftRadius, radius);
            float rightRadius = array.getDimension(R.styleable.RoundCorner_rRightRadius, radius);
            float topRadius = array.getDimension(R.styleable.RoundCorner_rTopRadius, radius);
            float bottomRadius = array.getDimension(R.styleable.RoundCorner_rBottomRadius, radius);
            // a side radius takes precedence over the left/right radius for its corners
            mHelper.topLeftRadius = array.getDimension(R.styleable.RoundCorner_rTopLeftRadius,
                    topRadius > 0.0f ? topRadius : leftRadius);
            mHelper.topRightRadius = array.getDimension(R.styleable.RoundCorner_rTopRightRadius,
                    topRadius > 0.0f ? topRadius : rightRadius);
            mHelper.bottomLeftRadius = array.getDimension(R.styleable.RoundCorner_rBottomLeftRadius,
                    bottomRadius > 0.0f ? bottomRadius : leftRadius);
            mHelper.bottomRightRadius = array.getDimension(R.styleable.RoundCorner_rBottomRightRadius,
                    bottomRadius > 0.0f ? bottomRadius : rightRadius);
            mHelper.strokeWidth = array.getDimension(R.styleable.RoundCorner_rStrokeWidth, 0.0f);
            // A default of -1 is opaque white as an ARGB int.
            mHelper.strokeColor = array.getColor(R.styleable.RoundCorner_rStrokeColor, -1);
            mHelper.blurRadius = array.getInteger(R.styleable.RoundCorner_blur, 0);
            // gradient colors are given as "#color1-#color2-..."
            String colorsText = array.getString(R.styleable.RoundedFrameLayout_lineargradientColor);
            // Example: "#FF0000-#0000FF" yields two colors. A part that Color.parseColor cannot
            // read throws IllegalArgumentException from the constructor.
            if (!TextUtils.isEmpty(colorsText)) {
                String[] parts = colorsText.split("-");
                mHelper.gradientColors = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    mHelper.gradientColors[i] = Color.parseColor(parts[i]);
                }
            }
            // gradient weights are given as "w1-w2-..."
            String weightsText = array.getString(R.styleable.RoundedFrameLayout_lineargradientWeight);
            // Example: "0-0.3-1" yields positions 0, 0.3 and 1. A part that is not a number throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(weightsText)) {
                String[] parts = weightsText.split("-");
                mHelper.gradientWeights = new float[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    mHelper.gradientWeights[i] = Float.parseFloat(parts[i]);
                }
            }
            int[] colors = mHelper.gradientColors;
            if (colors != null) {
                float[] weights = mHelper.gradientWeights;
                // When weights are given, their count must equal the color count. LinearGradient
                // needs one position per color. Without weights, the gradient spaces the colors
                // evenly.
                if (weights != null && colors.length != weights.length) {
                    throw new IndexOutOfBoundsException("\u989c\u8272\u7ec4\u548c\u6743\u91cd\u7ec4\u957f\u5ea6\u4e0d\u5339\u914d");
                }
            }
            mHelper.gradientDirection = array.getInteger(R.styleable.RoundedFrameLayout_lineargradientDirectionType, 0);
            // Runs after all four corner fields are set. draw later reads radii and strokeRadii
            // from the helper.
            mHelper.initRadii();
            array.recycle();
        }
    }

    /**
     * The bitmap replaces the generated rounded mask in draw. It is drawn at the top-left corner
     * without scaling, so its alpha decides which content survives.
     */
    public void setTargetBitmap(Bitmap targetBitmap) {
        Objects.requireNonNull(targetBitmap, "\u76ee\u6807\u8def\u5f84\u6e90\u56fe\u4e0d\u80fd\u4e3anull");
        mHelper.targetBitmap = targetBitmap;
        View view = mHelper.view;
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The offscreen layer keeps the DST_IN mask from erasing what lies beneath this view. The
        // mask only cuts into the pixels drawn inside this layer.
        canvas.saveLayer(new RectF(0.0f, 0.0f, mHelper.width, mHelper.height), null, Canvas.ALL_SAVE_FLAG);
        float strokeWidth = mHelper.strokeWidth;
        if (strokeWidth > 0.0f) {
            float width = mHelper.width;
            float height = mHelper.height;
            // shrink the content so the stroke fits inside the bounds
            canvas.scale(1.0f - strokeWidth / width, 1.0f - strokeWidth / height, width / 2.0f, height / 2.0f);
        }
        super.draw(canvas);
        if (mHelper.paint != null) {
            canvas.save();
            int[] colors = mHelper.gradientColors;
            if (colors != null && colors.length > 0) {
                int startX;
                int endX;
                int endY;
                // Direction 0 runs top to bottom, 1 left to right, 2 top-left to bottom-right, 3
                // top-right to bottom-left. Any other value collapses both ends onto the origin.
                switch (mHelper.gradientDirection) {
                    case 0:
                        startX = 0;
                        endX = 0;
                        endY = mHelper.height;
                        break;
                    case 1:
                        startX = 0;
                        endX = mHelper.width;
                        endY = 0;
                        break;
                    case 2:
                        startX = 0;
                        endX = mHelper.width;
                        endY = mHelper.height;
                        break;
                    case 3:
                        startX = mHelper.width;
                        endX = 0;
                        endY = mHelper.height;
                        break;
                    default:
                        startX = 0;
                        endX = 0;
                        endY = 0;
                        break;
                }
                mHelper.paint.reset();
                // A single color is passed as both ends, giving a flat fill. More colors use the
                // parsed weights as positions.
                LinearGradient gradient = colors.length == 1
                        ? new LinearGradient(startX, 0, endX, endY, colors[0], colors[0], Shader.TileMode.CLAMP)
                        : new LinearGradient(startX, 0, endX, endY,
                        mHelper.gradientColors, mHelper.gradientWeights, Shader.TileMode.CLAMP);
                mHelper.paint.setShader(gradient);
                // The gradient covers the whole view on top of the children. It is not clipped
                // yet; the mask that follows rounds it together with the content.
                canvas.drawRect(0.0f, 0.0f, mHelper.width, mHelper.height, mHelper.paint);
            }
            canvas.restore();

            // clip the content with the rounded mask
            canvas.save();
            mHelper.paint.reset();
            mHelper.paint.setAntiAlias(true);
            // DST_IN keeps each existing pixel only as far as the mask is opaque there. Everything
            // outside the rounded shape becomes transparent.
            mHelper.paint.setXfermode(mHelper.xfermode);
            Bitmap mask = mHelper.targetBitmap;
            if (mask == null) {
                // Bitmap.createBitmap rejects a zero width or height, so this path needs the size
                // that onSizeChanged set. The mask is rebuilt on every draw.
                mask = Bitmap.createBitmap(mHelper.width, mHelper.height, Bitmap.Config.ARGB_8888);
                Canvas maskCanvas = new Canvas(mask);
                Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                maskPaint.setAntiAlias(true);
                Path path = new Path();
                path.addRoundRect(new RectF(0.0f, 0.0f, mHelper.width, mHelper.height), mHelper.radii, Path.Direction.CCW);
                maskCanvas.drawPath(path, maskPaint);
            }
            canvas.drawBitmap(mask, 0.0f, 0.0f, mHelper.paint);
            mHelper.paint.setXfermode(null);
            canvas.restore();

            int[] gradientColors = mHelper.gradientColors;
            // The stroke and blur run only when no gradient colors are set. A gradient view gets
            // neither.
            if (gradientColors == null || gradientColors.length <= 0) {
                canvas.save();
                if (mHelper.strokeWidth > 0.0f) {
                    Bitmap strokeBitmap = Bitmap.createBitmap(mHelper.width, mHelper.height, Bitmap.Config.ARGB_8888);
                    Canvas strokeCanvas = new Canvas(strokeBitmap);
                    Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    strokePaint.setAntiAlias(true);
                    strokePaint.setStyle(Paint.Style.STROKE);
                    strokePaint.setColor(mHelper.strokeColor);
                    strokePaint.setStrokeWidth(mHelper.strokeWidth);
                    RectF bounds = new RectF(0.0f, 0.0f, mHelper.width, mHelper.height);
                    Path path = new Path();
                    path.addRoundRect(bounds, mHelper.strokeRadii, Path.Direction.CCW);
                    strokeCanvas.drawPath(path, strokePaint);
                    // The stroke is drawn at the unscaled full bounds with strokeRadii, so it sits
                    // in the margin that the earlier scale freed around the content.
                    canvas.drawBitmap(strokeBitmap, 0.0f, 0.0f, mHelper.paint);
                }
                canvas.restore();
                mHelper.blur(mHelper.blurRadius);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // draw reads this size for every bitmap and shape, so a view that has not been laid out
        // yet has nothing valid to draw.
        mHelper.width = w;
        mHelper.height = h;
    }

    /**
     * Applies the same radius to all four corners. Like the other corner setters, it passes them
     * to the helper in the order top-left, top-right, bottom-left, bottom-right.
     */
    public void setRadius(float radius) {
        if (mHelper.context != null) {
            mHelper.setRadius(radius, radius, radius, radius);
        }
    }

    public void setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        mHelper.setRadius(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
    }

    /**
     * The corners not named are set to 0 rather than left as they were. For example,
     * setRadiusLeft(8) squares both right corners.
     */
    public void setRadiusLeft(float radius) {
        if (mHelper.context != null) {
            mHelper.setRadius(radius, 0.0f, radius, 0.0f);
        }
    }

    public void setRadiusTop(float radius) {
        if (mHelper.context != null) {
            mHelper.setRadius(radius, radius, 0.0f, 0.0f);
        }
    }

    public void setRadiusRight(float radius) {
        if (mHelper.context != null) {
            mHelper.setRadius(0.0f, radius, 0.0f, radius);
        }
    }

    public void setRadiusBottom(float radius) {
        if (mHelper.context != null) {
            mHelper.setRadius(0.0f, 0.0f, radius, radius);
        }
    }

    /**
     * Only the top-left corner is rounded, and the other three are reset to 0.
     */
    public void setRadiusTopLeft(float radius) {
        if (mHelper.context != null) {
            mHelper.setRadius(radius, 0.0f, 0.0f, 0.0f);
        }
    }

    public void setRadiusTopRight(float radius) {
        if (mHelper.context != null) {
            mHelper.setRadius(0.0f, radius, 0.0f, 0.0f);
        }
    }

    public void setRadiusBottomLeft(float radius) {
        if (mHelper.context != null) {
            mHelper.setRadius(0.0f, 0.0f, radius, 0.0f);
        }
    }

    public void setRadiusBottomRight(float radius) {
        if (mHelper.context != null) {
            mHelper.setRadius(0.0f, 0.0f, 0.0f, radius);
        }
    }

    /**
     * Stores the color and hands it to the helper together with the current width, so the width
     * stays the same.
     */
    public void setStrokeColor(int strokeColor) {
        mHelper.strokeColor = strokeColor;
        mHelper.setStroke(mHelper.strokeWidth, strokeColor);
    }

    /**
     * The argument is in dp and is converted through AppUtils.dp2px, while the XML rStrokeWidth is
     * already in pixels.
     */
    public void setStrokeWidth(float strokeWidth) {
        Context helperContext = mHelper.context;
        if (helperContext != null) {
            // The converted pixel width is stored before setStroke, so the shrink and the stroke
            // in draw use the same value.
            mHelper.strokeWidth = AppUtils.dp2px(helperContext, strokeWidth);
            mHelper.setStroke(mHelper.strokeWidth, mHelper.strokeColor);
        }
    }

    /**
     * Calls blur on the helper right away. draw also calls blur with the stored XML blurRadius
     * whenever no gradient is set.
     */
    public void setBlur(int blurRadius) {
        mHelper.blur(blurRadius);
    }

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public RoundedFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both fields must be set before init, because init reads them instead of taking
        // parameters.
        if (this.context == null) {
            this.context = context;
        }
        if (this.attributeSet == null) {
            this.attributeSet = attrs;
        }
        init();
    }
}
