package lib.view.round.corner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * State of a rounded-corner view (RoundedFrameLayout): its corner radii, stroke, gradient, mask
 * and size, and the background blur. The view draws with these values; the setters here keep the
 * radii arrays in step and redraw the view.
 */
public class RoundedHelper {
    public Context context;
    public View view;
    /** The view's own background, kept unblurred. */
    public Drawable background;
    public Paint paint;
    public Xfermode xfermode;

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /** Path.addRoundRect radii (x, y per corner: top-left, top-right, bottom-right, bottom-left). */
    public float[] radii = new float[8];
    /** The same corners for the stroke, which runs half a stroke inside the outline. */
    public float[] strokeRadii = new float[8];

    public float strokeWidth;
    public int strokeColor;
    public int blurRadius;

    public int[] gradientColors;
    public float[] gradientWeights;
    public int gradientDirection;

    public Bitmap targetBitmap;
    public int width;
    public int height;

    private int appliedBlur;

    public void initRadii() {
        fill(radii, 0f);
        fill(strokeRadii, strokeWidth / 2f);
    }

    private void fill(float[] out, float inset) {
        float[] corners = {topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius};
        for (int i = 0; i < 4; i++) {
            float r = Math.max(0f, corners[i] - inset);
            out[2 * i] = r;
            out[2 * i + 1] = r;
        }
    }

    public void setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomLeftRadius = bottomLeft;
        bottomRightRadius = bottomRight;
        initRadii();
        if (view != null) {
            view.invalidate();
        }
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        initRadii();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Shows the background blurred by radius pixels (box blur); 0 brings back the plain
     * background. Nothing is redone while the radius stays the same.
     */
    public void blur(int radius) {
        if (view == null || radius == appliedBlur) {
            return;
        }
        if (radius <= 0 || background == null || width <= 0 || height <= 0) {
            if (appliedBlur > 0) {
                view.setBackground(background);
            }
            appliedBlur = 0;
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.setBounds(0, 0, width, height);
        background.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, radius, true);
        boxBlur(pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        appliedBlur = radius;
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] pixels, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] =
                        (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
