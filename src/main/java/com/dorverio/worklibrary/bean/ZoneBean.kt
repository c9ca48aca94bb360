/*
 * Holds a single mutable image resource id that starts at 0 until set.
 */
package com.dorverio.worklibrary.bean

class ZoneBean {
    var imageResId: Int = 0
}
