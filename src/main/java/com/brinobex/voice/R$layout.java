/*
 * Gives every layout name a distinct int ID whose upper 16 bits are 0x7f0d, which keeps them apart
 * from the color, dimen and other ID sets in this package. Values rise strictly in field order,
 * from 0x7f0d001c to 0x7f0d0410, so the low half alone orders them. Each field is static and
 * writable rather than final. Every use reads the field at run time, a cached copy keeps the value
 * from the moment it was read, and no field can serve as a switch case label. Callers only read
 * these fields, and the private constructor blocks instances.
 */
package com.brinobex.voice;

public final class R$layout {
  /**
   * The activity_ IDs run from 0x7f0d001c to 0x7f0d0026 but are not one apart;
   * activity_agreement_center (0x1c) and activity_guild_people (0x1f) differ by 3.
   */
  public static int activity_agreement_center=0x7f0d001c;

  public static int activity_guild_people=0x7f0d001f;

  /**
   * activity_main 0x7f0d0020 is 2131558432 as a decimal int; like every ID here it is positive and
   * nonzero, so 0 or a negative number cannot match any field.
   */
  public static int activity_main=0x7f0d0020;

  public static int activity_mine_order_details=0x7f0d0022;

  public static int activity_splash=0x7f0d0024;

  public static int activity_web=0x7f0d0026;

  /**
   * The four auction_room_ IDs are consecutive, 0x33 through 0x36 in the low half, in the
   * alphabetical order of their suffixes bid, help, hud and stage.
   */
  public static int auction_room_bid=0x7f0d0033;

  public static int auction_room_help=0x7f0d0034;

  public static int auction_room_hud=0x7f0d0035;

  public static int auction_room_stage=0x7f0d0036;

  /**
   * chat_gift_panel 0x7f0d0056 falls between the auction_room_ run and the dialog_ run in both
   * name order and value.
   */
  public static int chat_gift_panel=0x7f0d0056;

  /**
   * The dialog_ IDs form one unbroken run from 0x7f0d00e1 to 0x7f0d0108, 40 values;
   * dialog_pk_board at 0xf2 is 17 above the start, making it the 18th.
   */
  public static int dialog_auction_guest_setup=0x7f0d00e1;

  public static int dialog_auction_pick_sheet=0x7f0d00e2;

  public static int dialog_comment_input=0x7f0d00e3;

  public static int dialog_companion_demand=0x7f0d00e4;

  public static int dialog_companion_room_sheet=0x7f0d00e5;

  public static int dialog_confirm=0x7f0d00e6;

  public static int dialog_confirm_input=0x7f0d00e7;

  public static int dialog_confirm_list=0x7f0d00e8;

  public static int dialog_game_create=0x7f0d00e9;

  public static int dialog_guild_applications=0x7f0d00ea;

  public static int dialog_guild_hot_rooms=0x7f0d00eb;

  public static int dialog_heartbeat_reveal=0x7f0d00ec;

  public static int dialog_image_preview=0x7f0d00ed;

  public static int dialog_invite_share=0x7f0d00ee;

  public static int dialog_list_pick_sheet=0x7f0d00ef;

  public static int dialog_mall_buy_confirm=0x7f0d00f0;

  public static int dialog_order_create=0x7f0d00f1;

  /**
   * The nine dialog_pk_ IDs sit together from 0xf2 to 0xfa; dialog_pk_result_info comes right
   * after dialog_pk_result because the longer name sorts later.
   */
  public static int dialog_pk_board=0x7f0d00f2;

  public static int dialog_pk_duration=0x7f0d00f3;

  public static int dialog_pk_end=0x7f0d00f4;

  public static int dialog_pk_invite_wait=0x7f0d00f5;

  public static int dialog_pk_manage=0x7f0d00f6;

  public static int dialog_pk_result=0x7f0d00f7;

  public static int dialog_pk_result_info=0x7f0d00f8;

  public static int dialog_pk_rule=0x7f0d00f9;

  public static int dialog_pk_team=0x7f0d00fa;

  public static int dialog_profile_bio=0x7f0d00fb;

  public static int dialog_profile_tag=0x7f0d00fc;

  public static int dialog_region_sheet=0x7f0d00fd;

  public static int dialog_relative_detail=0x7f0d00fe;

  /**
   * dialog_room_background_pager at 0xff and dialog_room_edit_profile at 0x100 straddle a carry
   * out of the low byte, so the low 8 bits alone do not order these IDs; compare the whole int.
   */
  public static int dialog_room_background_pager=0x7f0d00ff;

  public static int dialog_room_edit_profile=0x7f0d0100;

  public static int dialog_room_entry_password=0x7f0d0101;

  public static int dialog_room_fly_editor=0x7f0d0102;

  public static int dialog_room_follow_menu=0x7f0d0103;

  public static int dialog_room_info=0x7f0d0104;

  public static int dialog_room_manage_sheet=0x7f0d0105;

  public static int dialog_room_red_packets=0x7f0d0106;

  public static int dialog_room_settings=0x7f0d0107;

  public static int dialog_video_comment=0x7f0d0108;

  /**
   * The fragment_ IDs run unbroken from 0x7f0d011c to 0x7f0d012c, 17 values, ending at
   * fragment_tab_later.
   */
  public static int fragment_backpack_grid=0x7f0d011c;

  public static int fragment_gift_wall=0x7f0d011d;

  public static int fragment_home_follow=0x7f0d011e;

  public static int fragment_home_personal=0x7f0d011f;

  public static int fragment_home_play=0x7f0d0120;

  public static int fragment_ledger_list=0x7f0d0121;

  public static int fragment_ledger_section=0x7f0d0122;

  public static int fragment_my_room_tab=0x7f0d0123;

  public static int fragment_order_list=0x7f0d0124;

  public static int fragment_order_type=0x7f0d0125;

  public static int fragment_placeholder=0x7f0d0126;

  public static int fragment_rank_host=0x7f0d0127;

  public static int fragment_rank_list=0x7f0d0128;

  public static int fragment_rank_type=0x7f0d0129;

  public static int fragment_square_moment=0x7f0d012a;

  public static int fragment_square_video=0x7f0d012b;

  public static int fragment_tab_later=0x7f0d012c;

  /**
   * gift_wall_page at 0x13a sits 14 above fragment_tab_later, so neighbouring names need not have
   * neighbouring values.
   */
  public static int gift_wall_page=0x7f0d013a;

  public static int header_rank_podium=0x7f0d015a;

  /**
   * The six include_ IDs are consecutive, from 0x7f0d015e to 0x7f0d0163, and come 4 above
   * header_rank_podium at 0x15a.
   */
  public static int include_bottom_preview_others=0x7f0d015e;

  public static int include_bottom_preview_social=0x7f0d015f;

  public static int include_light_toolbar=0x7f0d0160;

  public static int include_w5_search=0x7f0d0161;

  public static int include_w6_mall_grid=0x7f0d0162;

  public static int include_w6_mall_tabs=0x7f0d0163;

  /**
   * The item_ IDs span 0x7f0d0164 to 0x7f0d01cc, 104 fields, and their values rise in the
   * ascending alphabetical order of the names.
   */
  public static int item_auction_bid_gift=0x7f0d0164;

  public static int item_backpack_tab=0x7f0d0165;

  public static int item_c2c_gift=0x7f0d0166;

  public static int item_chat_room_invite=0x7f0d0167;

  public static int item_dress_card=0x7f0d0168;

  public static int item_friend_room=0x7f0d0169;

  public static int item_game_room=0x7f0d016a;

  public static int item_grid_room=0x7f0d016b;

  public static int item_grid_video=0x7f0d016c;

  public static int item_guild_application=0x7f0d016d;

  public static int item_guild_hot_pick=0x7f0d016e;

  public static int item_guild_hot_room=0x7f0d016f;

  public static int item_guild_member=0x7f0d0170;

  public static int item_home_room_row=0x7f0d0171;

  public static int item_home_tab=0x7f0d0172;

  public static int item_hour_rank=0x7f0d0173;

  public static int item_invite_person=0x7f0d0174;

  public static int item_invite_record=0x7f0d0175;

  public static int item_ledger_chip_tab=0x7f0d0176;

  public static int item_message_order=0x7f0d0177;

  public static int item_mine_drawer_row=0x7f0d0178;

  public static int item_mine_drawer_section=0x7f0d0179;

  public static int item_mine_shortcut=0x7f0d017a;

  public static int item_newbie_row=0x7f0d017b;

  public static int item_order=0x7f0d017c;

  public static int item_pick_image=0x7f0d017d;

  public static int item_pk_board_row=0x7f0d017e;

  public static int item_pk_duration=0x7f0d017f;

  public static int item_pk_result_top=0x7f0d0180;

  public static int item_pk_team_user=0x7f0d0181;

  public static int item_plaza_comment=0x7f0d0182;

  public static int item_plaza_tab=0x7f0d0183;

  public static int item_privilege=0x7f0d0184;

  /**
   * item_rank through item_rank_tab take 0x185 to 0x189; the bare name comes first because a
   * prefix sorts before any name that extends it.
   */
  public static int item_rank=0x7f0d0185;

  public static int item_rank_footer=0x7f0d0186;

  public static int item_rank_podium=0x7f0d0187;

  public static int item_rank_row=0x7f0d0188;

  public static int item_rank_tab=0x7f0d0189;

  public static int item_recommendation_room=0x7f0d018a;

  public static int item_region_option=0x7f0d018b;

  public static int item_relation_invite=0x7f0d018c;

  public static int item_relative_card=0x7f0d018d;

  public static int item_relative_vacant=0x7f0d018e;

  public static int item_room_background_page=0x7f0d018f;

  public static int item_room_gift=0x7f0d0190;

  /**
   * item_room_more_cell is 0x7f0d0192, two above item_room_gift; every other step between adjacent
   * item_ fields is one.
   */
  public static int item_room_more_cell=0x7f0d0192;

  public static int item_room_red_packet=0x7f0d0193;

  public static int item_room_row=0x7f0d0194;

  public static int item_room_search_history=0x7f0d0195;

  public static int item_short_video=0x7f0d0196;

  public static int item_sud_game=0x7f0d0197;

  public static int item_txn_chip_tab=0x7f0d0198;

  public static int item_user_coupon=0x7f0d0199;

  /**
   * item_w2_098_gift (0x19a) precedes item_w2_consume_level (0x19d) because digits sort before
   * letters in the name order that the values follow.
   */
  public static int item_w2_098_gift=0x7f0d019a;

  public static int item_w2_098_moment=0x7f0d019b;

  public static int item_w2_098_video=0x7f0d019c;

  public static int item_w2_consume_level=0x7f0d019d;

  public static int item_w2_gift=0x7f0d019e;

  public static int item_w2_mic_seat=0x7f0d019f;

  public static int item_w2_online_row=0x7f0d01a0;

  public static int item_w2_public_chat=0x7f0d01a1;

  public static int item_w2_seat=0x7f0d01a2;

  public static int item_w2_user_action=0x7f0d01a3;

  public static int item_w3_block=0x7f0d01a4;

  public static int item_w3_checkin=0x7f0d01a5;

  public static int item_w3_dist_detail=0x7f0d01a6;

  public static int item_w3_follow_row=0x7f0d01a7;

  public static int item_w3_gift=0x7f0d01a8;

  public static int item_w3_profile_row=0x7f0d01a9;

  public static int item_w3_report=0x7f0d01aa;

  public static int item_w3_user_row=0x7f0d01ab;

  public static int item_w3_visitor=0x7f0d01ac;

  /**
   * The item_w4_ run covers 0x1ad to 0x1ba, 14 consecutive IDs, with no value shared with the
   * item_w3_ or item_w5_ runs on either side.
   */
  public static int item_w4_bestie_card=0x7f0d01ad;

  public static int item_w4_chat_card=0x7f0d01ae;

  public static int item_w4_chat_image=0x7f0d01af;

  public static int item_w4_chat_text=0x7f0d01b0;

  public static int item_w4_conversation=0x7f0d01b1;

  public static int item_w4_friend_row=0x7f0d01b2;

  public static int item_w4_ledger=0x7f0d01b3;

  public static int item_w4_msg_divider=0x7f0d01b4;

  public static int item_w4_notice=0x7f0d01b5;

  public static int item_w4_pack=0x7f0d01b6;

  public static int item_w4_recharge_card=0x7f0d01b7;

  public static int item_w4_recharge_sent=0x7f0d01b8;

  public static int item_w4_relation_row=0x7f0d01b9;

  public static int item_w4_room_card=0x7f0d01ba;

  public static int item_w5_comment=0x7f0d01bb;

  public static int item_w5_comment_more=0x7f0d01bc;

  public static int item_w5_companion=0x7f0d01bd;

  public static int item_w5_guild=0x7f0d01be;

  public static int item_w5_member=0x7f0d01bf;

  public static int item_w5_moment=0x7f0d01c0;

  public static int item_w5_room_card=0x7f0d01c1;

  public static int item_w5_seat=0x7f0d01c2;

  public static int item_w6_auction_card=0x7f0d01c3;

  public static int item_w6_box_cell=0x7f0d01c4;

  public static int item_w6_compose_row=0x7f0d01c5;

  public static int item_w6_fan_row=0x7f0d01c6;

  public static int item_w6_heart_seat=0x7f0d01c7;

  public static int item_w6_invite_row=0x7f0d01c8;

  public static int item_w6_mall_card=0x7f0d01c9;

  /**
   * item_w6_mall_card_on sits one above item_w6_mall_card, so the two stay distinct and ordered
   * although one name extends the other.
   */
  public static int item_w6_mall_card_on=0x7f0d01ca;

  public static int item_w6_pk_rank=0x7f0d01cb;

  public static int item_w6_seat=0x7f0d01cc;

  /**
   * lanhu_000 to lanhu_168 take 160 consecutive values, 0x7f0d01d4 to 0x7f0d0273; a field's value
   * does not follow from its suffix, e.g. lanhu_035 is 0x7f0d01f5, only one above lanhu_032.
   */
  public static int lanhu_000=0x7f0d01d4;

  public static int lanhu_001=0x7f0d01d5;

  public static int lanhu_002=0x7f0d01d6;

  public static int lanhu_003=0x7f0d01d7;

  public static int lanhu_004=0x7f0d01d8;

  public static int lanhu_005=0x7f0d01d9;

  public static int lanhu_006=0x7f0d01da;

  public static int lanhu_007=0x7f0d01db;

  public static int lanhu_008=0x7f0d01dc;

  public static int lanhu_009=0x7f0d01dd;

  public static int lanhu_010=0x7f0d01de;

  public static int lanhu_011=0x7f0d01df;

  public static int lanhu_012=0x7f0d01e0;

  public static int lanhu_013=0x7f0d01e1;

  public static int lanhu_014=0x7f0d01e2;

  public static int lanhu_015=0x7f0d01e3;

  public static int lanhu_016=0x7f0d01e4;

  public static int lanhu_017=0x7f0d01e5;

  public static int lanhu_018=0x7f0d01e6;

  public static int lanhu_019=0x7f0d01e7;

  public static int lanhu_020=0x7f0d01e8;

  public static int lanhu_021=0x7f0d01e9;

  public static int lanhu_022=0x7f0d01ea;

  public static int lanhu_023=0x7f0d01eb;

  public static int lanhu_024=0x7f0d01ec;

  public static int lanhu_025=0x7f0d01ed;

  public static int lanhu_026=0x7f0d01ee;

  public static int lanhu_027=0x7f0d01ef;

  public static int lanhu_028=0x7f0d01f0;

  public static int lanhu_029=0x7f0d01f1;

  public static int lanhu_030=0x7f0d01f2;

  public static int lanhu_031=0x7f0d01f3;

  public static int lanhu_032=0x7f0d01f4;

  public static int lanhu_035=0x7f0d01f5;

  public static int lanhu_036=0x7f0d01f6;

  public static int lanhu_037=0x7f0d01f7;

  public static int lanhu_038=0x7f0d01f8;

  public static int lanhu_039=0x7f0d01f9;

  public static int lanhu_040=0x7f0d01fa;

  public static int lanhu_041=0x7f0d01fb;

  public static int lanhu_042=0x7f0d01fc;

  public static int lanhu_043=0x7f0d01fd;

  public static int lanhu_044=0x7f0d01fe;

  public static int lanhu_046=0x7f0d01ff;

  public static int lanhu_047=0x7f0d0200;

  public static int lanhu_048=0x7f0d0201;

  public static int lanhu_050=0x7f0d0202;

  public static int lanhu_051=0x7f0d0203;

  public static int lanhu_052=0x7f0d0204;

  public static int lanhu_053=0x7f0d0205;

  public static int lanhu_054=0x7f0d0206;

  public static int lanhu_055=0x7f0d0207;

  public static int lanhu_056=0x7f0d0208;

  public static int lanhu_057=0x7f0d0209;

  public static int lanhu_058=0x7f0d020a;

  public static int lanhu_059=0x7f0d020b;

  public static int lanhu_060=0x7f0d020c;

  public static int lanhu_061=0x7f0d020d;

  public static int lanhu_062=0x7f0d020e;

  public static int lanhu_063=0x7f0d020f;

  public static int lanhu_065=0x7f0d0210;

  public static int lanhu_066=0x7f0d0211;

  public static int lanhu_067=0x7f0d0212;

  public static int lanhu_068=0x7f0d0213;

  public static int lanhu_069=0x7f0d0214;

  public static int lanhu_070=0x7f0d0215;

  public static int lanhu_071=0x7f0d0216;

  public static int lanhu_072=0x7f0d0217;

  public static int lanhu_073=0x7f0d0218;

  public static int lanhu_074=0x7f0d0219;

  public static int lanhu_075=0x7f0d021a;

  public static int lanhu_076=0x7f0d021b;

  public static int lanhu_077=0x7f0d021c;

  public static int lanhu_078=0x7f0d021d;

  public static int lanhu_079=0x7f0d021e;

  public static int lanhu_080=0x7f0d021f;

  public static int lanhu_081=0x7f0d0220;

  public static int lanhu_082=0x7f0d0221;

  public static int lanhu_083=0x7f0d0222;

  public static int lanhu_084=0x7f0d0223;

  public static int lanhu_085=0x7f0d0224;

  public static int lanhu_086=0x7f0d0225;

  public static int lanhu_087=0x7f0d0226;

  public static int lanhu_088=0x7f0d0227;

  public static int lanhu_089=0x7f0d0228;

  public static int lanhu_090=0x7f0d0229;

  public static int lanhu_091=0x7f0d022a;

  public static int lanhu_092=0x7f0d022b;

  public static int lanhu_093=0x7f0d022c;

  public static int lanhu_094=0x7f0d022d;

  public static int lanhu_095=0x7f0d022e;

  public static int lanhu_096=0x7f0d022f;

  public static int lanhu_097=0x7f0d0230;

  public static int lanhu_098=0x7f0d0231;

  public static int lanhu_099=0x7f0d0232;

  /**
   * lanhu_100 is 0x7f0d0233, which is 95 above lanhu_000, not 100, so its position in the run is
   * 95.
   */
  public static int lanhu_100=0x7f0d0233;

  public static int lanhu_102=0x7f0d0234;

  public static int lanhu_103=0x7f0d0235;

  public static int lanhu_104=0x7f0d0236;

  public static int lanhu_105=0x7f0d0237;

  public static int lanhu_106=0x7f0d0238;

  public static int lanhu_107=0x7f0d0239;

  public static int lanhu_108=0x7f0d023a;

  public static int lanhu_109=0x7f0d023b;

  public static int lanhu_110=0x7f0d023c;

  public static int lanhu_111=0x7f0d023d;

  public static int lanhu_112=0x7f0d023e;

  public static int lanhu_113=0x7f0d023f;

  public static int lanhu_114=0x7f0d0240;

  public static int lanhu_115=0x7f0d0241;

  public static int lanhu_116=0x7f0d0242;

  public static int lanhu_117=0x7f0d0243;

  public static int lanhu_118=0x7f0d0244;

  public static int lanhu_119=0x7f0d0245;

  public static int lanhu_120=0x7f0d0246;

  public static int lanhu_121=0x7f0d0247;

  public static int lanhu_122=0x7f0d0248;

  public static int lanhu_123=0x7f0d0249;

  public static int lanhu_124=0x7f0d024a;

  public static int lanhu_125=0x7f0d024b;

  public static int lanhu_127=0x7f0d024c;

  public static int lanhu_128=0x7f0d024d;

  public static int lanhu_129=0x7f0d024e;

  public static int lanhu_130=0x7f0d024f;

  public static int lanhu_131=0x7f0d0250;

  public static int lanhu_132=0x7f0d0251;

  public static int lanhu_133=0x7f0d0252;

  public static int lanhu_134=0x7f0d0253;

  public static int lanhu_135=0x7f0d0254;

  public static int lanhu_136=0x7f0d0255;

  public static int lanhu_137=0x7f0d0256;

  public static int lanhu_138=0x7f0d0257;

  public static int lanhu_139=0x7f0d0258;

  public static int lanhu_140=0x7f0d0259;

  public static int lanhu_141=0x7f0d025a;

  public static int lanhu_142=0x7f0d025b;

  public static int lanhu_143=0x7f0d025c;

  public static int lanhu_144=0x7f0d025d;

  public static int lanhu_145=0x7f0d025e;

  public static int lanhu_146=0x7f0d025f;

  public static int lanhu_147=0x7f0d0260;

  public static int lanhu_148=0x7f0d0261;

  public static int lanhu_149=0x7f0d0262;

  public static int lanhu_150=0x7f0d0263;

  public static int lanhu_151=0x7f0d0264;

  public static int lanhu_152=0x7f0d0265;

  public static int lanhu_153=0x7f0d0266;

  public static int lanhu_154=0x7f0d0267;

  public static int lanhu_155=0x7f0d0268;

  public static int lanhu_156=0x7f0d0269;

  public static int lanhu_157=0x7f0d026a;

  public static int lanhu_158=0x7f0d026b;

  public static int lanhu_159=0x7f0d026c;

  public static int lanhu_160=0x7f0d026d;

  public static int lanhu_161=0x7f0d026e;

  public static int lanhu_162=0x7f0d026f;

  public static int lanhu_163=0x7f0d0270;

  public static int lanhu_165=0x7f0d0271;

  public static int lanhu_166=0x7f0d0272;

  public static int lanhu_168=0x7f0d0273;

  /**
   * panel_pk (0x35e) and panel_pk_cross (0x35f) are adjacent, but panel_pk sits 235 above
   * lanhu_168 at 0x273, so prefix groups are not packed together.
   */
  public static int panel_pk=0x7f0d035e;

  public static int panel_pk_cross=0x7f0d035f;

  /**
   * The four popup_ IDs are consecutive, 0x364 to 0x367 in the low half.
   */
  public static int popup_anchor_menu=0x7f0d0364;

  public static int popup_w2_follow=0x7f0d0365;

  public static int popup_w2_gift_filter=0x7f0d0366;

  public static int popup_w2_gift_qty=0x7f0d0367;

  /**
   * relation_request_actions (0x37f), room_gift_panel (0x381) and room_gift_recipient (0x382)
   * still rise with name order, though the first two are two apart.
   */
  public static int relation_request_actions=0x7f0d037f;

  public static int room_gift_panel=0x7f0d0381;

  public static int room_gift_recipient=0x7f0d0382;

  /**
   * The view_ IDs from 0x40b to 0x40e are consecutive, and view_voice_room_window at 0x7f0d0410 is
   * the largest value in the class.
   */
  public static int view_game_room_chat=0x7f0d040b;

  public static int view_room_game_controls=0x7f0d040c;

  public static int view_room_game_entry=0x7f0d040d;

  public static int view_room_search_history=0x7f0d040e;

  public static int view_voice_room_window=0x7f0d0410;

  /**
   * With the class final, this private constructor makes the type a static holder only, never
   * instantiated or extended.
   */
  private R$layout() {}
}
