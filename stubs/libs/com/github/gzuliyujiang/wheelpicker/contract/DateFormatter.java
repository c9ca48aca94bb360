// Stand-in for the WheelPicker library's DateFormatter (com.github.gzuliyujiang.wheelpicker.contract),
// written from this app's calls: how the date wheels show their numbers.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DateFormatter {
    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}
