/*
 * Abstract holder of public text styling fields for titles, captions, subtitles, labels, hints,
 * errors, footers and body text, with no behavior of its own.
 */
package app.ui.style;

import android.graphics.Typeface;

public abstract class TextStyle {
    public String titleText;

    public Typeface titleTypeface;

    /**
     * titleSize and bodySize start at 12; every other field starts at its Java default of null, 0
     * or false.
     */
    public int titleSize=12;

    public int captionColor;

    public int titleColor;

    public int capitionSize;

    public String captionText;

    public String subtitleText;

    public int subtitleSize;

    public String subtitleColor;

    public Typeface subtitleTypeface;

    public boolean isBold;

    public boolean isItalic;

    public boolean isUnderlined;

    public int alignmentValue;

    public int gravityValue;

    public String hintText;

    public int letterSpacing;

    public int lineSpacing;

    public String errorText;

    public int labelColor;

    public String labelText;

    public String footerText;

    public String bodyText;

    public int bodyColor;

    public String bodyFontName;

    public int bodySize=12;

    public Typeface bodyTypeface;
}
