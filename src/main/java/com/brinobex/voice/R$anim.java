/*
 * Three writable static int IDs, all sharing upper half 0x7f01.
 */
package com.brinobex.voice;

public final class R$anim {
  public static int hold=0x7f01002c;

  public static int slide_in_bottom=0x7f010051;

  public static int slide_out_bottom=0x7f010053;

  private R$anim() {}
}
