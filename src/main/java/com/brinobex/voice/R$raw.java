/*
 * Six writable int IDs from 0x7f120005 to 0x7f12000a, consecutive and rising with field name
 * order.
 */
package com.brinobex.voice;

public final class R$raw {
  public static int wheel_land=0x7f120005;

  public static int wheel_rare=0x7f120006;

  public static int wheel_reward=0x7f120007;

  public static int wheel_spin=0x7f120008;

  public static int wheel_start=0x7f120009;

  public static int wheel_tick=0x7f12000a;

  private R$raw() {}
}
