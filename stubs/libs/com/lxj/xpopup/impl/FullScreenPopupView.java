// Stand-in for the XPopup library's FullScreenPopupView (com.lxj.xpopup.impl), written from this
// app's calls: a popup whose content fills the window as its layout says.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }
}
