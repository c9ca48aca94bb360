/*
 * Holds the ids of two mipmap images, used in calls such as setImageResource.
 */
package com.jaldetra.common;

public final class R$mipmap {
   public static final int dialog_close_icon = 2131689483;
   public static final int download_icon = 2131689484;

   private R$mipmap() {
   }
}
