// Stand-in for the WheelPicker library's OnDatePickedListener
// (com.github.gzuliyujiang.wheelpicker.contract), written from this app's calls: the type of a
// listener of the picked date. This app's implementer (DatePickedCallback) overrides nothing and its
// popup reads the date from the wheels itself, so the type declares no method.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
}
