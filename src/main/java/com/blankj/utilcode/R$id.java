/*
 * Holds integer Android view IDs for the bottom, left, right and top icon views.
 */
package com.blankj.utilcode;

public final class R$id {
    public static final int utvBottomIconView = 2131363214;
    public static final int utvLeftIconView = 2131363215;
    public static final int utvRightIconView = 2131363216;
    public static final int utvTopIconView = 2131363217;

    private R$id() {
    }
}
