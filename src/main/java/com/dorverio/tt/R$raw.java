/*
 * Two int constants share the prefix 0x7f11, with indices 0 and 1 in name order.
 */
package com.dorverio.tt;

public final class R$raw {
  public static final int ps_click_music=0x7f110000;
  public static final int zxl_beep=0x7f110001;

  private R$raw() {}
}
