/*
 * Nine int constants share the prefix 0x7f15, with indices 0 through 8 climbing in name order.
 * This prefix differs from those of the other classes, so no value here equals one of theirs.
 */
package com.dorverio.tt;

public final class R$xml {
  public static final int file_paths=0x7f150000;
  public static final int provider_paths=0x7f150001;
  public static final int ps_file_paths=0x7f150002;
  public static final int standalone_badge=0x7f150003;
  public static final int standalone_badge_gravity_bottom_end=0x7f150004;
  public static final int standalone_badge_gravity_bottom_start=0x7f150005;
  public static final int standalone_badge_gravity_top_start=0x7f150006;
  public static final int standalone_badge_offset=0x7f150007;
  public static final int util_code_provider_paths=0x7f150008;

  private R$xml() {}
}
