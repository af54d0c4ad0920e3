/*
 * Two writable int IDs, 0x7f0f0000 and 0x7f0f0001, in name order.
 */
package com.brinobex.voice;

public final class R$menu {
  public static int guild_detail_management=0x7f0f0000;

  public static int menu_bottom=0x7f0f0001;

  private R$menu() {}
}
