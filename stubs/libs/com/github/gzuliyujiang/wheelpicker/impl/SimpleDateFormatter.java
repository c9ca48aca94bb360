// Stand-in for the WheelPicker library's SimpleDateFormatter
// (com.github.gzuliyujiang.wheelpicker.impl), written from this app's calls: plain numbers, month
// and day in two digits, for wheels whose units are shown as labels beside them.
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;

import java.util.Locale;

public class SimpleDateFormatter implements DateFormatter {
    @Override
    public String formatYear(int year) {
        return String.valueOf(year);
    }

    @Override
    public String formatMonth(int month) {
        return String.format(Locale.ROOT, "%02d", month);
    }

    @Override
    public String formatDay(int day) {
        return String.format(Locale.ROOT, "%02d", day);
    }
}
