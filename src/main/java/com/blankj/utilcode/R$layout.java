/*
 * Holds the Android resource ID of the toast view layout.
 */
package com.blankj.utilcode;

public final class R$layout {
    public static final int utils_toast_view = 2131558759;

    private R$layout() {
    }
}
