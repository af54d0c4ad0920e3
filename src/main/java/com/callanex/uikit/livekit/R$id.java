/*
 * Defines one public static int per named view id, so code can name a view by a field instead of a
 * raw number. The class is final and its only constructor is private, so nothing creates an
 * instance and callers read values statically as R$id.name. The values rise strictly in the same
 * order as the field names sorted by character code. They all share the upper sixteen bits 0x7f0a
 * and none repeats, so each name maps to exactly one id. No field is final, so the numbers are not
 * compile-time constants: any code can reassign them, and Java will not accept them as switch case
 * labels.
 */
package com.callanex.uikit.livekit;

/**
 * Being final with no public constructor, the class is only a holder of static fields: it has no
 * instance state and no methods, and no subclass can add any.
 */
public final class R$id {
  /**
   * This is the smallest value in the class, 0x7f0a007c, and wrap_chat_panel at the end is the
   * largest, 0x7f0a0f83, so every id here falls within that span. Each field is public, static and
   * not final, so an assignment anywhere changes what every later reader sees. Reading the field
   * at the point of use picks up such a change; a copy taken earlier keeps the old number.
   */
  public static int anchor_bottom_menu = 0x7f0a007c;

  public static int anchor_overlay_view = 0x7f0a007d;

  public static int anchor_preview_view = 0x7f0a007e;

  public static int anchor_top_right_bar = 0x7f0a007f;

  /**
   * The values are not contiguous. anchor_top_right_bar is 0x7f0a007f and this field is
   * 0x7f0a0086, a step of seven, so an id can never be found by adding an offset to its
   * neighbour's value.
   */
  public static int application_count = 0x7f0a0086;

  public static int atomic_btn_accept = 0x7f0a008b;

  public static int atomic_btn_connect = 0x7f0a008c;

  public static int atomic_btn_follow = 0x7f0a008d;

  public static int atomic_btn_hang_up = 0x7f0a008e;

  public static int atomic_btn_invite = 0x7f0a008f;

  public static int atomic_btn_jump_live_room = 0x7f0a0090;

  public static int atomic_btn_reject = 0x7f0a0091;

  public static int atomic_btn_start = 0x7f0a0092;

  public static int atomic_btn_start_pk = 0x7f0a0093;

  public static int atomic_exit_pk = 0x7f0a0094;

  public static int auction_help_slot = 0x7f0a0095;

  public static int audience_overlay_view = 0x7f0a0096;

  public static int audience_root = 0x7f0a0097;

  public static int audio_container = 0x7f0a0098;

  /**
   * The jump from audio_container (0x7f0a0098) to this field (0x7f0a00b9) is 33. Together with the
   * other uneven steps, this means the position of a name in this list says nothing about its
   * exact number.
   */
  public static int badge_chat_unread = 0x7f0a00b9;

  public static int barrage_input_view = 0x7f0a00c5;

  public static int barrage_stream_view = 0x7f0a00c6;

  public static int barrier_above_seats = 0x7f0a00c8;

  public static int beauty_ll_seek_bar = 0x7f0a00ca;

  public static int beauty_seek_bar = 0x7f0a00cb;

  public static int beauty_tv_seek_bar_level = 0x7f0a00cc;

  public static int beauty_tv_seek_bar_type = 0x7f0a00cd;

  public static int bottom_menu = 0x7f0a00df;

  public static int bottom_menu_view = 0x7f0a00e0;

  public static int box_ch_audition = 0x7f0a00e8;

  public static int box_ch_barrage = 0x7f0a00e9;

  public static int box_ch_keys = 0x7f0a00ea;

  public static int box_ch_stage = 0x7f0a00eb;

  public static int box_hb_progress = 0x7f0a00f2;

  /**
   * This name sits after box_hb_progress (0x7f0a00f2) and takes 0x7f0a00f7 because "br" sorts
   * after "bo". Value order follows name order everywhere in the class, which makes a field's
   * place in the list predictable from its name alone.
   */
  public static int breuty_panel_title = 0x7f0a00f7;

  public static int btn_apply_link_mic = 0x7f0a0104;

  public static int btn_barrage_image = 0x7f0a010e;

  public static int btn_barrage_voice = 0x7f0a010f;

  public static int btn_ch_guest_queue = 0x7f0a0123;

  public static int btn_ch_ledger = 0x7f0a0124;

  public static int btn_chat_headlines = 0x7f0a0128;

  public static int btn_chat_panel = 0x7f0a0129;

  /**
   * Because the field is not final, a switch over clicked view ids cannot use R$id.btn_confirm as
   * a case label. Matching against it has to be an if/else chain of == comparisons on the int.
   */
  public static int btn_confirm = 0x7f0a0137;

  public static int btn_copy_show_id = 0x7f0a0144;

  public static int btn_float_screen = 0x7f0a0170;

  public static int btn_follow_action = 0x7f0a017c;

  public static int btn_gift = 0x7f0a0186;

  public static int btn_gift_records = 0x7f0a0189;

  public static int btn_hb_action = 0x7f0a0194;

  public static int btn_join_chorus = 0x7f0a01a4;

  public static int btn_live_list_column_type = 0x7f0a01b0;

  public static int btn_mic = 0x7f0a01b5;

  public static int btn_more_bar = 0x7f0a01be;

  public static int btn_msg_agree = 0x7f0a01c0;

  public static int btn_multi_function = 0x7f0a01c2;

  public static int btn_negative = 0x7f0a01c9;

  public static int btn_notice = 0x7f0a01ce;

  public static int btn_positive = 0x7f0a01ec;

  public static int btn_red_packet_entry = 0x7f0a01ff;

  public static int btn_request_music = 0x7f0a020c;

  public static int btn_room_rank = 0x7f0a0210;

  public static int btn_select_song = 0x7f0a0216;

  public static int btn_send_barrage = 0x7f0a0218;

  public static int btn_speaker = 0x7f0a022c;

  public static int btn_start_live = 0x7f0a0231;

  public static int btn_waiting_pass = 0x7f0a0247;

  public static int cd_delete = 0x7f0a027f;

  /**
   * Mixed-case names sort by character code together with the lowercase ones. cd_delete
   * (0x7f0a027f) comes before centerCrop (0x7f0a0282) because "d" precedes "e" at the second
   * letter.
   */
  public static int centerCrop = 0x7f0a0282;

  public static int chip_hb_intro = 0x7f0a02a9;

  public static int chip_hb_reveal = 0x7f0a02aa;

  public static int chip_hb_select = 0x7f0a02ab;

  public static int ci_pager = 0x7f0a02b7;

  public static int cl_link_audio = 0x7f0a02c3;

  public static int cl_link_video = 0x7f0a02c4;

  public static int cl_root = 0x7f0a02c9;

  public static int co_guest_seat_list_view = 0x7f0a02e4;

  /**
   * Android's framework keeps its own android.R.id.content in a different class. This field's
   * value 0x7f0a0307 is not that constant, so the two are not interchangeable in a lookup.
   */
  public static int content = 0x7f0a0307;

  public static int conversation_host = 0x7f0a0318;

  public static int cover_image = 0x7f0a0332;

  public static int disable_message_container = 0x7f0a035e;

  public static int divider = 0x7f0a0363;

  public static int dividing_line = 0x7f0a0368;

  public static int duration = 0x7f0a037a;

  public static int emoji_group_tabs = 0x7f0a03a2;

  public static int empty_seat_container = 0x7f0a03a3;

  public static int empty_view_container = 0x7f0a03a5;

  public static int end_button = 0x7f0a03a8;

  public static int end_button_container = 0x7f0a03a9;

  public static int enter_room = 0x7f0a03ad;

  public static int et_input_message = 0x7f0a03c4;

  public static int et_stream_name = 0x7f0a03da;

  public static int featured_host_container = 0x7f0a03f3;

  /**
   * fitCenter (0x7f0a040b) and fitXY (0x7f0a040f) are plain int view ids like every other field.
   * Here they carry no meaning beyond naming a view.
   */
  public static int fitCenter = 0x7f0a040b;

  public static int fitXY = 0x7f0a040f;

  public static int fl_avatar_container = 0x7f0a0412;

  public static int fl_bottom_placeholder = 0x7f0a0413;

  public static int fl_center = 0x7f0a0414;

  public static int fl_component_container = 0x7f0a0415;

  public static int fl_container = 0x7f0a0416;

  public static int fl_content_container = 0x7f0a0417;

  public static int fl_cover_edit = 0x7f0a0418;

  public static int fl_empty_seat = 0x7f0a041b;

  public static int fl_exit_request = 0x7f0a041c;

  public static int fl_follow_container = 0x7f0a041d;

  public static int fl_follow_panel = 0x7f0a041e;

  public static int fl_function = 0x7f0a041f;

  public static int fl_header_container = 0x7f0a0420;

  public static int fl_order_index = 0x7f0a0423;

  public static int fl_playing = 0x7f0a0424;

  public static int fl_playing_root = 0x7f0a0425;

  public static int fl_preview_audience_video = 0x7f0a0426;

  public static int fl_recover = 0x7f0a0427;

  /**
   * fl_root (0x7f0a0428), cl_root (0x7f0a02c9), ll_root (0x7f0a0727), rl_root (0x7f0a0978) and
   * root_view (0x7f0a09de) are five separate ids. A lookup with the wrong one returns a different
   * view or none, even though the names look alike.
   */
  public static int fl_root = 0x7f0a0428;

  public static int fl_score = 0x7f0a0429;

  public static int fl_screen_share_overlay = 0x7f0a042a;

  public static int fl_seat_list_container = 0x7f0a042b;

  public static int fl_switch_orientation_button = 0x7f0a042f;

  public static int fl_video_grid_container = 0x7f0a0431;

  public static int fl_video_mask = 0x7f0a0432;

  public static int fl_video_view_container = 0x7f0a0433;

  public static int flip_camera_container = 0x7f0a0438;

  /**
   * Uppercase letters sort before the underscore by character code, so giftLayout (0x7f0a047c)
   * precedes gift_anim_view (0x7f0a047d). The same rule places layoutGiftValue (0x7f0a0689) before
   * layout_container (0x7f0a068d) and liveEntrance (0x7f0a06da) before live_core_view
   * (0x7f0a06db).
   */
  public static int giftLayout = 0x7f0a047c;

  public static int gift_anim_view = 0x7f0a047d;

  public static int gift_group = 0x7f0a047e;

  public static int gift_image_anim_view = 0x7f0a047f;

  public static int gift_list_view = 0x7f0a0480;

  public static int gift_play_view = 0x7f0a0481;

  public static int gift_runway_crown = 0x7f0a0482;

  public static int gift_runway_effect = 0x7f0a0483;

  public static int gift_runway_message = 0x7f0a0484;

  public static int gift_text_group = 0x7f0a0485;

  public static int guide_ch_card_end = 0x7f0a04ec;

  public static int guideline = 0x7f0a04ed;

  public static int hand_up = 0x7f0a04f9;

  public static int hand_up_container = 0x7f0a04fa;

  public static int head_icon_group = 0x7f0a04fc;

  public static int header_bar = 0x7f0a04fd;

  public static int header_container = 0x7f0a04fe;

  public static int heart_layout = 0x7f0a0500;

  public static int heartbeat_hat_ring = 0x7f0a0501;

  public static int horizontal_divider = 0x7f0a0509;

  public static int image = 0x7f0a0517;

  public static int image_selected_container = 0x7f0a052a;

  public static int img_lucky_gift_av = 0x7f0a0551;

  public static int img_lucky_gift_icon = 0x7f0a0552;

  public static int img_switch_orientation_button_icon = 0x7f0a0565;

  public static int in_connection_pk_view = 0x7f0a056e;

  public static int inbox_back = 0x7f0a056f;

  public static int inbox_close = 0x7f0a0570;

  public static int inbox_content = 0x7f0a0571;

  public static int inbox_face = 0x7f0a0572;

  public static int inbox_handle = 0x7f0a0573;

  public static int inbox_online = 0x7f0a0574;

  public static int inbox_row_face = 0x7f0a0575;

  public static int inbox_row_name = 0x7f0a0576;

  public static int inbox_row_online = 0x7f0a0577;

  public static int inbox_row_preview = 0x7f0a0578;

  public static int inbox_row_time = 0x7f0a0579;

  public static int inbox_row_unread = 0x7f0a057a;

  public static int invite_button = 0x7f0a0587;

  public static int item_content = 0x7f0a059c;

  public static int item_image = 0x7f0a059e;

  public static int item_text = 0x7f0a05a2;

  /**
   * ivBack (0x7f0a05a6) and iv_back (0x7f0a05b6) differ only in case and an underscore, but they
   * are distinct ids sixteen apart. A view tagged with one is never found by looking up the other.
   */
  public static int ivBack = 0x7f0a05a6;

  public static int iv_auction_crown = 0x7f0a05ab;

  public static int iv_audio = 0x7f0a05ac;

  public static int iv_audio_effect = 0x7f0a05af;

  public static int iv_audio_status = 0x7f0a05b0;

  public static int iv_avatar = 0x7f0a05b3;

  public static int iv_avatar_bg = 0x7f0a05b4;

  public static int iv_back = 0x7f0a05b6;

  public static int iv_battle_result = 0x7f0a05b7;

  public static int iv_battle_start = 0x7f0a05b8;

  public static int iv_beauty = 0x7f0a05b9;

  public static int iv_bg_image = 0x7f0a05bb;

  public static int iv_ch_avatar = 0x7f0a05c2;

  public static int iv_ch_heading = 0x7f0a05c3;

  public static int iv_ch_talk_art = 0x7f0a05c4;

  public static int iv_close = 0x7f0a05c6;

  public static int iv_compact_exit_room = 0x7f0a05c7;

  public static int iv_cover = 0x7f0a05cb;

  public static int iv_delete = 0x7f0a05d1;

  public static int iv_device_temp = 0x7f0a05d3;

  public static int iv_disable_audio = 0x7f0a05d4;

  public static int iv_disable_message = 0x7f0a05d5;

  public static int iv_divider = 0x7f0a05d6;

  public static int iv_edit_stream_name = 0x7f0a05da;

  public static int iv_empty_icon = 0x7f0a05db;

  public static int iv_empty_ring = 0x7f0a05dc;

  public static int iv_empty_seat = 0x7f0a05dd;

  public static int iv_enable_mic = 0x7f0a05de;

  public static int iv_enable_video = 0x7f0a05df;

  public static int iv_enable_volume = 0x7f0a05e0;

  public static int iv_end_link = 0x7f0a05e1;

  public static int iv_featured_host = 0x7f0a05e5;

  public static int iv_first_apply_link_audience = 0x7f0a05e6;

  public static int iv_flip = 0x7f0a05e7;

  public static int iv_flip_camera = 0x7f0a05e8;

  public static int iv_fly_bg = 0x7f0a05e9;

  public static int iv_follow = 0x7f0a05ea;

  public static int iv_followed_check = 0x7f0a05ec;

  public static int iv_gift = 0x7f0a05f1;

  public static int iv_gift_icon = 0x7f0a05f2;

  public static int iv_gift_runway_bg = 0x7f0a05f4;

  public static int iv_gift_value = 0x7f0a05f5;

  public static int iv_hand_up = 0x7f0a05f9;

  public static int iv_hb_dot_intro = 0x7f0a05fd;

  public static int iv_hb_dot_reveal = 0x7f0a05fe;

  public static int iv_hb_dot_select = 0x7f0a05ff;

  public static int iv_hb_heading = 0x7f0a0600;

  public static int iv_hb_progress = 0x7f0a0601;

  public static int iv_hb_track = 0x7f0a0602;

  public static int iv_head = 0x7f0a0603;

  public static int iv_head_container = 0x7f0a0604;

  public static int iv_heartbeat_hat = 0x7f0a0605;

  public static int iv_heartbeat_heart = 0x7f0a0606;

  public static int iv_host_absent = 0x7f0a0609;

  public static int iv_icon = 0x7f0a060c;

  public static int iv_invite = 0x7f0a060d;

  public static int iv_kick_out_room = 0x7f0a060f;

  public static int iv_kick_out_seat = 0x7f0a0610;

  public static int iv_ktv = 0x7f0a0611;

  public static int iv_layout = 0x7f0a0612;

  public static int iv_like = 0x7f0a0613;

  public static int iv_link_audio = 0x7f0a0614;

  public static int iv_link_settings = 0x7f0a0615;

  public static int iv_link_video = 0x7f0a0616;

  public static int iv_lock = 0x7f0a0618;

  public static int iv_mic_mute = 0x7f0a061a;

  public static int iv_mute = 0x7f0a061d;

  public static int iv_mute_audio = 0x7f0a061e;

  public static int iv_network_status = 0x7f0a061f;

  public static int iv_next = 0x7f0a0620;

  /**
   * iv_online_0 through iv_online_3 happen to take consecutive values, 0x7f0a0622 to 0x7f0a0625,
   * but nothing in the class ties a value to its trailing digit. Code that picks one by index
   * should map each index to its field explicitly rather than add the index to iv_online_0. The
   * step after iv_online_3 to iv_order_music (0x7f0a0627) is already two, not one.
   */
  public static int iv_online_0 = 0x7f0a0622;

  public static int iv_online_1 = 0x7f0a0623;

  public static int iv_online_2 = 0x7f0a0624;

  public static int iv_online_3 = 0x7f0a0625;

  public static int iv_order_music = 0x7f0a0627;

  public static int iv_original = 0x7f0a0628;

  public static int iv_pause = 0x7f0a062c;

  public static int iv_pin = 0x7f0a062e;

  public static int iv_pk = 0x7f0a062f;

  public static int iv_pk_team = 0x7f0a0635;

  public static int iv_play_pause = 0x7f0a063a;

  public static int iv_playing = 0x7f0a063d;

  public static int iv_ranking = 0x7f0a063f;

  public static int iv_recover = 0x7f0a0641;

  public static int iv_room_more = 0x7f0a064c;

  public static int iv_room_owner = 0x7f0a064d;

  public static int iv_screen_share_bg = 0x7f0a0650;

  public static int iv_seat = 0x7f0a0652;

  public static int iv_seat_emoji = 0x7f0a0659;

  public static int iv_seat_management = 0x7f0a065a;

  public static int iv_second_apply_link_audience = 0x7f0a065b;

  public static int iv_send_user_icon = 0x7f0a065c;

  /**
   * iv_setting (0x7f0a065d) and iv_settings (0x7f0a065e) are adjacent but separate ids. Dropping
   * or adding the trailing "s" in a lookup selects a different view.
   */
  public static int iv_setting = 0x7f0a065d;

  public static int iv_settings = 0x7f0a065e;

  public static int iv_song_request = 0x7f0a0662;

  public static int iv_song_request_bg = 0x7f0a0663;

  public static int iv_start_stop = 0x7f0a0664;

  public static int iv_stream_privacy_status_arrow = 0x7f0a0665;

  public static int iv_take_seat = 0x7f0a0667;

  public static int iv_talk_border = 0x7f0a0669;

  public static int iv_user_avatar = 0x7f0a066c;

  public static int iv_video = 0x7f0a066e;

  public static int iv_video_setting = 0x7f0a0670;

  public static int iv_video_status = 0x7f0a0671;

  public static int kick_out_room_container = 0x7f0a067f;

  public static int ktv_view = 0x7f0a0680;

  public static int layoutGiftValue = 0x7f0a0689;

  public static int layout_container = 0x7f0a068d;

  public static int layout_dismiss_message = 0x7f0a068f;

  public static int layout_kick_out = 0x7f0a0691;

  public static int layout_quality = 0x7f0a0693;

  public static int layout_tab_group = 0x7f0a0696;

  public static int lin_lucky_gift = 0x7f0a06a0;

  public static int link_audio_text = 0x7f0a06a6;

  public static int link_mic_audience_icon = 0x7f0a06a7;

  public static int link_video_text = 0x7f0a06a9;

  public static int liveEntrance = 0x7f0a06da;

  public static int live_core_view = 0x7f0a06db;

  public static int live_core_view_mask = 0x7f0a06dc;

  public static int live_list_view = 0x7f0a06dd;

  public static int live_list_view_pager = 0x7f0a06de;

  public static int live_stream_category = 0x7f0a06df;

  public static int livekit_avatar_frame_image = 0x7f0a06e0;

  public static int ll_audience_count = 0x7f0a06e4;

  public static int ll_audio_info = 0x7f0a06e5;

  public static int ll_bottom = 0x7f0a06ec;

  public static int ll_clock = 0x7f0a06f1;

  public static int ll_disable_audio = 0x7f0a06f8;

  public static int ll_end_link = 0x7f0a06fc;

  public static int ll_fans = 0x7f0a06ff;

  public static int ll_gift = 0x7f0a0702;

  public static int ll_gift_root = 0x7f0a0703;

  public static int ll_host_stream_status = 0x7f0a0709;

  public static int ll_input_view = 0x7f0a070a;

  public static int ll_invite = 0x7f0a070b;

  public static int ll_kick_out_seat = 0x7f0a0711;

  public static int ll_ktv = 0x7f0a0712;

  public static int ll_lock = 0x7f0a0714;

  public static int ll_music_info = 0x7f0a0716;

  public static int ll_mute = 0x7f0a0717;

  public static int ll_network_info = 0x7f0a071a;

  public static int ll_order_music = 0x7f0a071d;

  public static int ll_outside_view = 0x7f0a071e;

  public static int ll_recommend_root = 0x7f0a0722;

  public static int ll_right_icons = 0x7f0a0726;

  public static int ll_root = 0x7f0a0727;

  public static int ll_seat_item_root = 0x7f0a0732;

  public static int ll_seat_list = 0x7f0a0733;

  public static int ll_stream_privacy_status = 0x7f0a073d;

  public static int ll_tab_container = 0x7f0a073e;

  public static int ll_time_bar = 0x7f0a0740;

  public static int ll_transparent_bg = 0x7f0a0745;

  public static int ll_user_info = 0x7f0a0746;

  public static int ll_video_info = 0x7f0a0748;

  public static int ll_video_status = 0x7f0a0749;

  public static int ll_voice_room = 0x7f0a074a;

  /**
   * Every value in the class is positive and non-zero, so none equals View.NO_ID, which is -1, or
   * the default 0 of an unset int. A field can therefore be told apart from "no id" by value
   * alone.
   */
  public static int main = 0x7f0a0760;

  public static int message_list_overlay = 0x7f0a0796;

  public static int more = 0x7f0a07c7;

  public static int mute_container = 0x7f0a07fc;

  public static int network_info_view = 0x7f0a0809;

  public static int nsv_scroll_view = 0x7f0a082c;

  public static int online_face_stack = 0x7f0a0831;

  public static int panel_arrival_fly = 0x7f0a0860;

  public static int panel_auction = 0x7f0a0861;

  public static int panel_auction_bid = 0x7f0a0862;

  public static int panel_auction_stage = 0x7f0a0863;

  public static int panel_companion = 0x7f0a0864;

  public static int panel_companion_card = 0x7f0a0865;

  public static int panel_fly = 0x7f0a0866;

  public static int panel_gift_lane = 0x7f0a0867;

  public static int panel_gift_runway = 0x7f0a0868;

  public static int panel_heartbeat = 0x7f0a0869;

  public static int panel_pk_host = 0x7f0a086a;

  public static int pb_progress_bar = 0x7f0a087c;

  public static int preview_audience_video = 0x7f0a08bd;

  /**
   * progress (0x7f0a08ca) follows preview_audience_video (0x7f0a08bd) by 13. Steps like this
   * confirm that ids can only be compared for equality, never ranged over.
   */
  public static int progress = 0x7f0a08ca;

  public static int recommend_title = 0x7f0a091d;

  public static int recycler_view = 0x7f0a0925;

  public static int refresh_recommendation_list = 0x7f0a092a;

  public static int rl_anchor_preview_mask = 0x7f0a095d;

  public static int rl_apply_link_audience = 0x7f0a095e;

  public static int rl_audience_list = 0x7f0a095f;

  public static int rl_audio_effect = 0x7f0a0960;

  public static int rl_barrage_button = 0x7f0a0961;

  public static int rl_beauty = 0x7f0a0962;

  public static int rl_ellipsis = 0x7f0a0967;

  public static int rl_emoticons = 0x7f0a0968;

  public static int rl_end_view = 0x7f0a0969;

  public static int rl_first_apply_link_audience = 0x7f0a096a;

  public static int rl_flip = 0x7f0a096b;

  public static int rl_function = 0x7f0a096c;

  public static int rl_gift = 0x7f0a096d;

  public static int rl_layout = 0x7f0a096e;

  public static int rl_like = 0x7f0a0973;

  public static int rl_live_info_edit_view = 0x7f0a0974;

  public static int rl_room_info = 0x7f0a0977;

  public static int rl_root = 0x7f0a0978;

  public static int rl_second_apply_link_audience = 0x7f0a0979;

  public static int rl_settings_item_root = 0x7f0a097a;

  public static int rl_statistics_data = 0x7f0a097b;

  public static int rl_video_setting = 0x7f0a097d;

  public static int room_activity_pager = 0x7f0a0980;

  public static int room_campaign_entry_slot = 0x7f0a0981;

  public static int room_chat_area = 0x7f0a0985;

  public static int room_chat_heading = 0x7f0a0986;

  public static int room_emoji_pager = 0x7f0a0987;

  public static int room_game_controls = 0x7f0a0989;

  public static int room_game_surface = 0x7f0a098c;

  public static int room_gift_records = 0x7f0a098d;

  public static int room_gift_records_art = 0x7f0a098e;

  public static int room_header_flame = 0x7f0a098f;

  public static int room_header_heat = 0x7f0a0990;

  public static int room_header_heat_value = 0x7f0a0991;

  public static int room_inbox_peers = 0x7f0a0996;

  public static int room_inbox_sheet = 0x7f0a0997;

  public static int room_inbox_state = 0x7f0a0998;

  public static int room_info_view = 0x7f0a099e;

  public static int room_notice_image = 0x7f0a09a5;

  public static int room_quick_phrases = 0x7f0a09a7;

  public static int room_recruit_prompt = 0x7f0a09a8;

  public static int room_scene_dim = 0x7f0a09ab;

  public static int root_barrage_view = 0x7f0a09da;

  public static int root_bg = 0x7f0a09db;

  /**
   * Strict ascent means no two fields share a value. Any new field must take a number not already
   * present, or two names would resolve to the same view and a lookup by either would return
   * whichever view holds that id.
   */
  public static int root_view = 0x7f0a09de;

  public static int row_show_id = 0x7f0a0a27;

  public static int rv_apply_link_user_list = 0x7f0a0a35;

  public static int rv_audience_list = 0x7f0a0a37;

  public static int rv_battle_recommend_list = 0x7f0a0a39;

  public static int rv_beauty_list = 0x7f0a0a3a;

  public static int rv_change_voice = 0x7f0a0a3d;

  public static int rv_connecting_user_list = 0x7f0a0a3e;

  public static int rv_connection_recommend_list = 0x7f0a0a3f;

  public static int rv_emoji_list = 0x7f0a0a41;

  public static int rv_emoji_pack = 0x7f0a0a42;

  public static int rv_gifts = 0x7f0a0a44;

  public static int rv_image = 0x7f0a0a45;

  public static int rv_in_co_list = 0x7f0a0a47;

  public static int rv_link_user_list = 0x7f0a0a49;

  public static int rv_media_info = 0x7f0a0a4b;

  public static int rv_mirror_options = 0x7f0a0a4c;

  public static int rv_msg = 0x7f0a0a4e;

  public static int rv_music_list = 0x7f0a0a4f;

  public static int rv_ordered_list = 0x7f0a0a51;

  public static int rv_recommendation_user_list = 0x7f0a0a54;

  public static int rv_resolution_options = 0x7f0a0a55;

  public static int rv_reverb = 0x7f0a0a56;

  public static int rv_seat_application = 0x7f0a0a5b;

  public static int rv_seat_invitation = 0x7f0a0a5c;

  public static int rv_seat_list = 0x7f0a0a5d;

  public static int rv_selected_songs = 0x7f0a0a60;

  public static int rv_settings_list = 0x7f0a0a61;

  public static int rv_song_browser_list = 0x7f0a0a62;

  public static int rv_song_library = 0x7f0a0a63;

  public static int rv_sound_wave = 0x7f0a0a64;

  public static int rv_template = 0x7f0a0a65;

  public static int rv_template_co_host = 0x7f0a0a66;

  public static int sb_audio_volume = 0x7f0a0a6d;

  public static int sb_capture_volume = 0x7f0a0a6e;

  public static int sb_ear_return_volume = 0x7f0a0a6f;

  public static int sb_music_pitch = 0x7f0a0a71;

  public static int sb_people_volume = 0x7f0a0a72;

  public static int sb_playout_volume = 0x7f0a0a73;

  public static int sc_enable_ear = 0x7f0a0a74;

  public static int sc_enable_link = 0x7f0a0a75;

  public static int sc_enable_origin = 0x7f0a0a76;

  public static int sc_enable_pip = 0x7f0a0a77;

  public static int sc_enable_score = 0x7f0a0a78;

  public static int scroll_ch_body = 0x7f0a0a83;

  public static int scroll_view = 0x7f0a0a92;

  public static int seat_application_title = 0x7f0a0aa9;

  public static int seat_container = 0x7f0a0aab;

  public static int seat_grid_container = 0x7f0a0aac;

  public static int seat_invitation_title = 0x7f0a0aad;

  public static int seat_list_title = 0x7f0a0aae;

  public static int seat_name_row = 0x7f0a0aaf;

  public static int single_battle_score_view = 0x7f0a0adf;

  public static int srl_recommendation_user_list = 0x7f0a0b0f;

  public static int svga_frame = 0x7f0a0b31;

  public static int svga_wave = 0x7f0a0b32;

  public static int swipe_layout = 0x7f0a0b3b;

  public static int switch_need_request = 0x7f0a0b43;

  public static int switch_seat_mode = 0x7f0a0b45;

  /**
   * tab (0x7f0a0b46) and tab_text (0x7f0a0b73) are 45 apart despite sharing a prefix. Related
   * names need not be near each other in value.
   */
  public static int tab = 0x7f0a0b46;

  public static int tab_text = 0x7f0a0b73;

  public static int text_action = 0x7f0a0ba2;

  public static int text_cancel = 0x7f0a0ba3;

  public static int text_waiting_pass = 0x7f0a0bb3;

  public static int tips_link_type_panel = 0x7f0a0bc3;

  public static int title = 0x7f0a0bc5;

  public static int title_link_audio_settings = 0x7f0a0bcb;

  public static int title_link_type_panel = 0x7f0a0bcc;

  public static int toolbar_live = 0x7f0a0bd4;

  public static int top_right_view = 0x7f0a0bdb;

  public static int top_view = 0x7f0a0bdd;

  /**
   * The largest step in the class is here: top_view is 0x7f0a0bdd and this field is 0x7f0a0ccd, a
   * difference of 0xf0, or 240. Sorting by name still holds across it, since "to" precedes "tv".
   */
  public static int tv_all_loaded = 0x7f0a0ccd;

  public static int tv_anchor_name = 0x7f0a0ccf;

  public static int tv_apply_link_audience_count = 0x7f0a0cd0;

  public static int tv_arrival_fly = 0x7f0a0cd1;

  public static int tv_artist = 0x7f0a0cd2;

  public static int tv_auction_guest_badge = 0x7f0a0cd4;

  public static int tv_audience_count = 0x7f0a0cd5;

  public static int tv_audience_count_info = 0x7f0a0cd6;

  public static int tv_audio = 0x7f0a0cd7;

  public static int tv_audio_bitrate = 0x7f0a0cd8;

  public static int tv_audio_sample_rate = 0x7f0a0cdb;

  public static int tv_audio_status = 0x7f0a0cdc;

  public static int tv_audio_volume = 0x7f0a0cdd;

  public static int tv_battle = 0x7f0a0cdf;

  public static int tv_battle_time = 0x7f0a0ce0;

  public static int tv_cancel = 0x7f0a0cfa;

  public static int tv_cancel_co_guest = 0x7f0a0cfb;

  public static int tv_capture_volume = 0x7f0a0cfc;

  public static int tv_ch_amount = 0x7f0a0cfe;

  public static int tv_ch_audition_name = 0x7f0a0cff;

  public static int tv_ch_body = 0x7f0a0d00;

  public static int tv_ch_guest_queue_count = 0x7f0a0d01;

  public static int tv_ch_talent_heading = 0x7f0a0d02;

  public static int tv_ch_talk_hint = 0x7f0a0d03;

  public static int tv_ch_title = 0x7f0a0d04;

  public static int tv_connected_title = 0x7f0a0d29;

  public static int tv_connection_status = 0x7f0a0d2a;

  public static int tv_countdown = 0x7f0a0d2f;

  public static int tv_danmaku = 0x7f0a0d39;

  public static int tv_default = 0x7f0a0d3c;

  public static int tv_describe = 0x7f0a0d3e;

  public static int tv_device_status = 0x7f0a0d4d;

  public static int tv_disable_audio = 0x7f0a0d51;

  public static int tv_disable_message = 0x7f0a0d53;

  public static int tv_disconnect = 0x7f0a0d54;

  public static int tv_dismiss = 0x7f0a0d55;

  /**
   * tv_downLoss (0x7f0a0d56) and tv_down_loss (0x7f0a0d57) are two separate ids. The camel-case
   * form sorts first because "L" comes before "_", and a layout using one is not reached through
   * the other.
   */
  public static int tv_downLoss = 0x7f0a0d56;

  public static int tv_down_loss = 0x7f0a0d57;

  public static int tv_duration = 0x7f0a0d5f;

  public static int tv_ear_return_volume = 0x7f0a0d60;

  public static int tv_emoji_pack_title = 0x7f0a0d61;

  public static int tv_end_link = 0x7f0a0d67;

  public static int tv_end_live = 0x7f0a0d68;

  public static int tv_exit_room = 0x7f0a0d6d;

  public static int tv_exit_seat = 0x7f0a0d6e;

  public static int tv_fans = 0x7f0a0d6f;

  public static int tv_fans_indicator = 0x7f0a0d70;

  public static int tv_featured_host = 0x7f0a0d72;

  public static int tv_finish = 0x7f0a0d79;

  public static int tv_flip_camera = 0x7f0a0d7a;

  public static int tv_gift_count = 0x7f0a0d92;

  public static int tv_gift_income = 0x7f0a0d93;

  public static int tv_gift_name = 0x7f0a0d97;

  public static int tv_gift_people = 0x7f0a0d99;

  public static int tv_gift_price = 0x7f0a0d9a;

  public static int tv_gift_runway = 0x7f0a0d9b;

  public static int tv_gift_title = 0x7f0a0d9e;

  public static int tv_gift_value = 0x7f0a0d9f;

  public static int tv_hang_up = 0x7f0a0dae;

  public static int tv_heartbeat_host_pick = 0x7f0a0db3;

  public static int tv_invite = 0x7f0a0dcd;

  public static int tv_kick_out_room = 0x7f0a0dd5;

  public static int tv_kick_out_seat = 0x7f0a0dd6;

  public static int tv_level = 0x7f0a0dda;

  public static int tv_like = 0x7f0a0ddd;

  public static int tv_live_time = 0x7f0a0de1;

  public static int tv_liveroom_id = 0x7f0a0de2;

  public static int tv_liveroom_id_indicator = 0x7f0a0de3;

  public static int tv_loading_data = 0x7f0a0de4;

  public static int tv_lock = 0x7f0a0de6;

  public static int tv_lock_status = 0x7f0a0de7;

  public static int tv_message = 0x7f0a0df3;

  public static int tv_mic_down_title = 0x7f0a0df5;

  public static int tv_mic_up_title = 0x7f0a0df6;

  public static int tv_mirror = 0x7f0a0dfb;

  public static int tv_mirror_label = 0x7f0a0dfc;

  public static int tv_msg_content = 0x7f0a0dfe;

  public static int tv_music = 0x7f0a0dff;

  public static int tv_music_artist = 0x7f0a0e00;

  public static int tv_music_name = 0x7f0a0e01;

  public static int tv_music_pitch = 0x7f0a0e02;

  public static int tv_mute = 0x7f0a0e03;

  public static int tv_name = 0x7f0a0e08;

  public static int tv_network_status = 0x7f0a0e0c;

  public static int tv_no_more_data = 0x7f0a0e0f;

  public static int tv_notice = 0x7f0a0e12;

  public static int tv_online_count = 0x7f0a0e16;

  public static int tv_order_index = 0x7f0a0e19;

  public static int tv_pause_tips = 0x7f0a0e23;

  public static int tv_people_volume = 0x7f0a0e25;

  public static int tv_playout_volume = 0x7f0a0e32;

  public static int tv_quality_label = 0x7f0a0e39;

  public static int tv_quality_value = 0x7f0a0e3a;

  public static int tv_recommend_title = 0x7f0a0e40;

  public static int tv_red_packet_badge = 0x7f0a0e42;

  public static int tv_requester = 0x7f0a0e55;

  public static int tv_requester_name = 0x7f0a0e56;

  public static int tv_resolution = 0x7f0a0e57;

  public static int tv_resolution_text = 0x7f0a0e58;

  public static int tv_room_name = 0x7f0a0e6c;

  public static int tv_rtt = 0x7f0a0e7e;

  public static int tv_score = 0x7f0a0e91;

  public static int tv_score_left = 0x7f0a0e92;

  public static int tv_score_right = 0x7f0a0e93;

  public static int tv_screen_share_tip = 0x7f0a0e96;

  public static int tv_seat_index = 0x7f0a0e9a;

  public static int tv_seg = 0x7f0a0ea1;

  public static int tv_send_user_name = 0x7f0a0ea6;

  public static int tv_show_id = 0x7f0a0eab;

  public static int tv_singer = 0x7f0a0ead;

  public static int tv_song_name = 0x7f0a0eb1;

  public static int tv_speech = 0x7f0a0eb2;

  public static int tv_stop_co_guest = 0x7f0a0eb4;

  public static int tv_stream_privacy_status = 0x7f0a0eb5;

  public static int tv_switch_network = 0x7f0a0eba;

  public static int tv_tab_title = 0x7f0a0ec0;

  public static int tv_tip = 0x7f0a0ecc;

  public static int tv_title = 0x7f0a0ece;

  public static int tv_title_pip = 0x7f0a0ecf;

  public static int tv_unfollow = 0x7f0a0ed6;

  /**
   * tv_upLoss (0x7f0a0ed9) and tv_up_loss (0x7f0a0eda) repeat the tv_downLoss pattern. They are
   * distinct ids one apart, so the exact spelling in a lookup decides which view is returned.
   */
  public static int tv_upLoss = 0x7f0a0ed9;

  public static int tv_up_loss = 0x7f0a0eda;

  public static int tv_user_id = 0x7f0a0ee0;

  public static int tv_user_name = 0x7f0a0ee1;

  public static int tv_video = 0x7f0a0ee3;

  public static int tv_video_bitrate = 0x7f0a0ee4;

  public static int tv_video_fps = 0x7f0a0ee5;

  public static int tv_video_quality = 0x7f0a0ee7;

  public static int tv_video_resolution = 0x7f0a0ee8;

  public static int tv_video_status = 0x7f0a0ee9;

  public static int tv_viewers = 0x7f0a0eea;

  public static int tv_waiting_tips = 0x7f0a0ef3;

  public static int txt_bibi_num = 0x7f0a0efa;

  public static int txt_lucky_gift_name = 0x7f0a0efd;

  public static int txt_name = 0x7f0a0efe;

  public static int user_controller_container = 0x7f0a0f13;

  /**
   * user_id (0x7f0a0f16) and tv_user_id (0x7f0a0ee0) are distinct, as are user_name (0x7f0a0f19)
   * and tv_user_name (0x7f0a0ee1). The prefix is part of the name that selects the id.
   */
  public static int user_id = 0x7f0a0f16;

  public static int user_name = 0x7f0a0f19;

  /**
   * v_divider (0x7f0a0f22), view_divider (0x7f0a0f46), vertical_divider (0x7f0a0f2a), divider
   * (0x7f0a0363) and dividing_line (0x7f0a0368) are all separate ids. Each must be looked up by
   * its own exact name.
   */
  public static int v_divider = 0x7f0a0f22;

  public static int vertical_divider = 0x7f0a0f2a;

  public static int video_container = 0x7f0a0f2d;

  public static int video_settings_apply_tips = 0x7f0a0f34;

  public static int video_settings_options = 0x7f0a0f35;

  public static int video_view_background = 0x7f0a0f38;

  public static int video_view_container = 0x7f0a0f39;

  public static int video_view_foreground = 0x7f0a0f3a;

  public static int view_ch_wave = 0x7f0a0f41;

  public static int view_container = 0x7f0a0f43;

  public static int view_divider = 0x7f0a0f46;

  public static int view_separation = 0x7f0a0f51;

  /**
   * The value order still follows name order this close to the end: widget_view (0x7f0a0f7e) is
   * below wrap_chat_panel (0x7f0a0f83) because "i" precedes "r".
   */
  public static int widget_view = 0x7f0a0f7e;

  /**
   * This is the highest value in the class, 0x7f0a0f83. It still lies well below Integer.MAX_VALUE
   * (0x7fffffff), so every id here fits in a positive int with no overflow.
   */
  public static int wrap_chat_panel = 0x7f0a0f83;

  /**
   * The private, empty constructor is the only one, so no other class can create an instance. All
   * use of this class goes through its static fields.
   */
  private R$id() {
  }
}
