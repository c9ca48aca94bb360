// Stand-in for the XPopup library's CenterPopupView (com.lxj.xpopup.core), written from this app's
// calls: a popup whose content BasePopupView centres in the window.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
