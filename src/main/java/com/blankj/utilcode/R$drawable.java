/*
 * Holds the Android resource ID of the toast background drawable.
 */
package com.blankj.utilcode;

public final class R$drawable {
    public static final int utils_toast_bg = 2131231289;

    private R$drawable() {
    }
}
