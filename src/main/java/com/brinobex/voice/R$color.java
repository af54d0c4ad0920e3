/*
 * Gives each color name a distinct int ID whose upper 16 bits are 0x7f06, so none can equal an ID
 * in the sibling classes, which each use a different upper half. Values rise strictly in field
 * order, from 0x7f060025 to 0x7f060655. The fields are static but not final, so every use reads
 * the current value at run time, and a write to any field changes every later lookup. They are not
 * constant expressions, so they cannot be switch case labels. The private constructor leaves the
 * class as a static holder only.
 */
package com.brinobex.voice;

public final class R$color {
  /**
   * The auction_ fields run one apart from 0x7f060025 to 0x7f06003a, 22 IDs in all; for example,
   * auction_gold is 0x2b, which is 6 above auction_bg_bottom at 0x25.
   */
  public static int auction_bg_bottom=0x7f060025;

  public static int auction_bg_mid=0x7f060026;

  public static int auction_bg_top=0x7f060027;

  public static int auction_bronze=0x7f060028;

  public static int auction_cyan=0x7f060029;

  public static int auction_cyan_deep=0x7f06002a;

  public static int auction_gold=0x7f06002b;

  public static int auction_gold_deep=0x7f06002c;

  public static int auction_neon=0x7f06002d;

  public static int auction_panel_fill=0x7f06002e;

  public static int auction_panel_fill_deep=0x7f06002f;

  public static int auction_pink=0x7f060030;

  public static int auction_pink_deep=0x7f060031;

  public static int auction_purple=0x7f060032;

  public static int auction_purple_deep=0x7f060033;

  public static int auction_purple_light=0x7f060034;

  public static int auction_ring_silver=0x7f060035;

  public static int auction_seat_fill=0x7f060036;

  public static int auction_silver=0x7f060037;

  public static int auction_stroke_dim=0x7f060038;

  public static int auction_text=0x7f060039;

  public static int auction_text_muted=0x7f06003a;

  /**
   * sel_tab_text (low half 0x567) and switch_blacklist_track_tint (0x573) sit far from both
   * neighbouring runs, so IDs sharing a name prefix are not packed into one range across the
   * class.
   */
  public static int sel_tab_text=0x7f060567;

  public static int switch_blacklist_track_tint=0x7f060573;

  public static int voice_action_end=0x7f060612;

  public static int voice_bg=0x7f060613;

  public static int voice_companion_online=0x7f060614;

  public static int voice_companion_price=0x7f060615;

  public static int voice_companion_tag=0x7f060616;

  public static int voice_cover_1=0x7f060617;

  public static int voice_cover_2=0x7f060618;

  public static int voice_cover_3=0x7f060619;

  public static int voice_cover_4=0x7f06061a;

  public static int voice_danger=0x7f06061b;

  public static int voice_dialog_primary_fill=0x7f06061c;

  public static int voice_divider=0x7f06061d;

  public static int voice_field_hint=0x7f06061e;

  public static int voice_field_outline=0x7f06061f;

  public static int voice_field_surface=0x7f060620;

  public static int voice_guild_intro=0x7f060621;

  public static int voice_guild_rank_1=0x7f060622;

  public static int voice_guild_rank_2=0x7f060623;

  public static int voice_guild_rank_3=0x7f060624;

  public static int voice_guild_rank_n=0x7f060625;

  public static int voice_header_cyan_top=0x7f060626;

  public static int voice_header_pink_top=0x7f060627;

  public static int voice_heat=0x7f060628;

  public static int voice_icon=0x7f060629;

  public static int voice_input=0x7f06062a;

  public static int voice_invite_cream=0x7f06062b;

  public static int voice_invite_gold=0x7f06062c;

  public static int voice_invite_gold_deep=0x7f06062d;

  public static int voice_invite_ink=0x7f06062e;

  public static int voice_invite_muted=0x7f06062f;

  public static int voice_invite_stamp=0x7f060630;

  public static int voice_link=0x7f060631;

  public static int voice_live=0x7f060632;

  public static int voice_muted=0x7f060633;

  /**
   * voice_overlay is 0x7f060635, two above voice_muted, so even the voice_ IDs are not strictly
   * consecutive; match a color by its field, not by a numeric range.
   */
  public static int voice_overlay=0x7f060635;

  public static int voice_page=0x7f060636;

  public static int voice_page_find=0x7f060637;

  public static int voice_page_mist=0x7f060638;

  public static int voice_page_top=0x7f060639;

  public static int voice_primary=0x7f06063b;

  public static int voice_primary_dark=0x7f06063c;

  public static int voice_rank_bronze=0x7f06063d;

  public static int voice_rank_gold=0x7f06063e;

  public static int voice_rank_silver=0x7f06063f;

  public static int voice_relative_lemon_bottom=0x7f060640;

  public static int voice_relative_lemon_top=0x7f060641;

  public static int voice_relative_lilac_bottom=0x7f060642;

  public static int voice_relative_lilac_top=0x7f060643;

  public static int voice_relative_meta=0x7f060644;

  public static int voice_relative_mint_bottom=0x7f060645;

  public static int voice_relative_mint_top=0x7f060646;

  public static int voice_relative_peach_bottom=0x7f060647;

  public static int voice_relative_peach_top=0x7f060648;

  public static int voice_relative_rose_bottom=0x7f060649;

  public static int voice_relative_rose_top=0x7f06064a;

  public static int voice_relative_sky_bottom=0x7f06064b;

  public static int voice_relative_sky_top=0x7f06064c;

  public static int voice_selection_surface=0x7f06064d;

  public static int voice_splash_top=0x7f06064e;

  public static int voice_surface=0x7f06064f;

  public static int voice_tab_off=0x7f060650;

  public static int voice_text=0x7f060651;

  public static int voice_text_hint=0x7f060652;

  public static int voice_text_primary=0x7f060653;

  public static int voice_text_secondary=0x7f060654;

  /**
   * voice_white holds the largest value in the class, 0x7f060655, which is 2131101269 as a signed
   * int and positive, like every other value here.
   */
  public static int voice_white=0x7f060655;

  /**
   * Together with the final class, this private constructor means no instance or subclass can
   * exist, so fields are reached only statically.
   */
  private R$color() {}
}
