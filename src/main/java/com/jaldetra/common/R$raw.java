/*
 * Holds the id of a raw resource, which Resources.openRawResource opens as a stream.
 */
package com.jaldetra.common;

public final class R$raw {
   public static final int zxl_beep = 2131820545;

   private R$raw() {
   }
}
