// Stand-in for the XPopup library's AttachPopupView (com.lxj.xpopup.core), written from this app's
// calls: a popup whose content BasePopupView places under popupInfo.atView.
package com.lxj.xpopup.core;

import android.content.Context;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
