// Stand-in for the XPopup library's SimpleCallback (com.lxj.xpopup.interfaces), written from this
// app's calls: a popup lifecycle callback whose methods do nothing unless overridden.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    /** Called once the popup has been dismissed. */
    public void onDismiss(BasePopupView popupView) {
    }
}
