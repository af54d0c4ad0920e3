/*
 * Eight writable int IDs sharing upper half 0x7f07; nav_back_padding 0x7f0703b9 and nav_back_size
 * 0x7f0703ba are adjacent values.
 */
package com.brinobex.voice;

public final class R$dimen {
  public static int auction_gift_pick_sheet_height=0x7f070054;

  public static int gift_cell_height=0x7f07011f;

  public static int gift_filter_popup_height=0x7f070120;

  public static int gift_filter_popup_width=0x7f070121;

  public static int gift_grid_3_row_height=0x7f070122;

  public static int nav_back_padding=0x7f0703b9;

  public static int nav_back_size=0x7f0703ba;

  public static int voice_room_list_sheet_height=0x7f070448;

  private R$dimen() {}
}
