/*
 * Rounds a boxed Double with Math.round, so 2.5 gives 3 and -2.5 gives -2.
 */
package sdk.util;

import java.text.DecimalFormat;

public class NumberUtils {

    static {
        new DecimalFormat("0.0");
        new DecimalFormat("0.00");
    }

    public static int roundToInt(Double value) {
        return (int) Math.round(value.doubleValue());
    }
 }
