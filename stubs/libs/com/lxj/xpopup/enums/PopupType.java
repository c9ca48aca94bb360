// Stand-in for the XPopup library's PopupType (com.lxj.xpopup.enums), written from this app's calls.
package com.lxj.xpopup.enums;

public enum PopupType {
    Center,
    Bottom,
    AttachView
}
