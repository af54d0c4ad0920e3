/*
 * One writable static int ID in the 0x7f03 block; it is not zero.
 */
package com.brinobex.voice;

public final class R$array {
  public static int wheel_spin_beats=0x7f03000a;

  private R$array() {}
}
