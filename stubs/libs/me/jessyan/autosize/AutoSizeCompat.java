// Stand-in for the AndroidAutoSize library's AutoSizeCompat (me.jessyan.autosize), written from this
// app's calls. AutoSize rescales a screen's density to a design width in dp that the app declares
// in its manifest (design_width_in_dp); this app declares none, so the global density to re-apply
// is the one the system set, and the resources are left as they are.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
