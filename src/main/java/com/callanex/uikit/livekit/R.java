package com.callanex.uikit.livekit;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int rotate_animation = 0x7f010050;

        private anim() {}
    }

    public static final class animator {
        public static int gift_shimmer = 0x7f020009;

        public static int gift_spark_blink = 0x7f02000a;

        private animator() {}
    }

    public static final class array {
        public static int common_stream_privacy_status = 0x7f030003;

        private array() {}
    }

    public static final class attr {
        public static int animLength = 0x7f040039;

        public static int animLengthRand = 0x7f04003a;

        public static int anim_duration = 0x7f04003b;

        public static int bezierFactor = 0x7f040088;

        public static int color = 0x7f040145;

        public static int heart_height = 0x7f0402b3;

        public static int heart_width = 0x7f0402b4;

        public static int initX = 0x7f0402e9;

        public static int initY = 0x7f0402ea;

        public static int ripple_color = 0x7f040493;

        public static int ripple_inner_radius = 0x7f040494;

        public static int ripple_outer_radius = 0x7f040495;

        public static int start_radius = 0x7f0404f3;

        public static int svga_autoPlay = 0x7f040525;

        public static int svga_loopCount = 0x7f040526;

        public static int svga_scaleType = 0x7f040527;

        public static int xPointFactor = 0x7f040637;

        public static int xRand = 0x7f040638;

        private attr() {}
    }

    public static final class color {
        public static int audio_effect_switch_thumb_bg = 0x7f06003b;

        public static int audio_effect_switch_track_bg = 0x7f06003c;

        public static int common_barrage_color_msg_1 = 0x7f0600de;

        public static int common_barrage_color_msg_2 = 0x7f0600df;

        public static int common_barrage_color_msg_3 = 0x7f0600e0;

        public static int common_barrage_color_msg_4 = 0x7f0600e1;

        public static int common_barrage_color_msg_5 = 0x7f0600e2;

        public static int common_barrage_color_msg_6 = 0x7f0600e3;

        public static int common_barrage_color_msg_7 = 0x7f0600e4;

        public static int common_barrage_g8 = 0x7f0600e5;

        public static int common_barrage_item_back_color = 0x7f0600e6;

        public static int common_barrage_level_back_color = 0x7f0600e7;

        public static int common_barrage_user_name_color = 0x7f0600e8;

        public static int common_bg_color_entrycard = 0x7f0600e9;

        public static int common_bg_color_operate = 0x7f0600ea;

        public static int common_black = 0x7f0600ed;

        public static int common_black_6 = 0x7f0600ee;

        public static int common_bottom_panel_text = 0x7f0600ef;

        public static int common_button_bg_line = 0x7f0600f0;

        public static int common_color_white_33 = 0x7f0600fa;

        public static int common_color_white_e5 = 0x7f0600fb;

        public static int common_confirm_dialog = 0x7f0600fc;

        public static int common_design_standard_b1 = 0x7f0600fe;

        public static int common_design_standard_b1d = 0x7f0600ff;

        public static int common_design_standard_b2 = 0x7f060100;

        public static int common_design_standard_b2d = 0x7f060101;

        public static int common_design_standard_c1 = 0x7f060102;

        public static int common_design_standard_c2 = 0x7f060103;

        public static int common_design_standard_c3 = 0x7f060104;

        public static int common_design_standard_c4 = 0x7f060105;

        public static int common_design_standard_flowkit_blue = 0x7f060106;

        public static int common_design_standard_flowkit_charcoal = 0x7f060107;

        public static int common_design_standard_flowkit_green = 0x7f060108;

        public static int common_design_standard_flowkit_purple = 0x7f060109;

        public static int common_design_standard_flowkit_red = 0x7f06010a;

        public static int common_design_standard_flowkit_white = 0x7f06010b;

        public static int common_design_standard_g1 = 0x7f06010c;

        public static int common_design_standard_g1_20_transparency = 0x7f06010d;

        public static int common_design_standard_g1_60_transparency = 0x7f06010e;

        public static int common_design_standard_g2 = 0x7f06010f;

        public static int common_design_standard_g3 = 0x7f060110;

        public static int common_design_standard_g3_divider = 0x7f060111;

        public static int common_design_standard_g4 = 0x7f060112;

        public static int common_design_standard_g5 = 0x7f060113;

        public static int common_design_standard_g5_20_transparency = 0x7f060114;

        public static int common_design_standard_g6 = 0x7f060115;

        public static int common_design_standard_g7 = 0x7f060116;

        public static int common_design_standard_g8 = 0x7f060117;

        public static int common_design_standard_transparent = 0x7f060118;

        public static int common_gray_dark_2 = 0x7f060119;

        public static int common_list_color_focused = 0x7f06011a;

        public static int common_network_bad_tips_dialog_bg = 0x7f06011b;

        public static int common_not_standard_40_g1 = 0x7f06011c;

        public static int common_not_standard_black_1f = 0x7f06011d;

        public static int common_not_standard_blue = 0x7f06011e;

        public static int common_not_standard_blue_30_transparency = 0x7f06011f;

        public static int common_not_standard_blue_d1 = 0x7f060120;

        public static int common_not_standard_gray_60_transparency = 0x7f060121;

        public static int common_not_standard_green_47 = 0x7f060122;

        public static int common_not_standard_grey = 0x7f060123;

        public static int common_not_standard_grey_20_transparency = 0x7f060124;

        public static int common_not_standard_grey_c5 = 0x7f060125;

        public static int common_not_standard_pink_f9 = 0x7f060126;

        public static int common_not_standard_purple_6a = 0x7f060127;

        public static int common_not_standard_purple_eb = 0x7f060128;

        public static int common_not_standard_red = 0x7f060129;

        public static int common_not_standard_separator_67 = 0x7f06012a;

        public static int common_not_standard_white = 0x7f06012b;

        public static int common_not_standard_white_20_transparency = 0x7f06012c;

        public static int common_not_standard_white_99_transparency = 0x7f06012d;

        public static int common_not_standard_white_d2 = 0x7f06012e;

        public static int common_not_standard_white_e7 = 0x7f06012f;

        public static int common_not_standard_white_ee = 0x7f060130;

        public static int common_speak_ripple_color = 0x7f060132;

        public static int common_stroke_color_module = 0x7f060133;

        public static int common_stroke_color_primary = 0x7f060134;

        public static int common_text_color_abnormal = 0x7f060135;

        public static int common_text_color_disabled = 0x7f060136;

        public static int common_text_color_grey = 0x7f060137;

        public static int common_text_color_link = 0x7f060138;

        public static int common_text_color_link_hover = 0x7f060139;

        public static int common_text_color_normal = 0x7f06013a;

        public static int common_text_color_primary = 0x7f06013b;

        public static int common_text_color_secondary = 0x7f06013c;

        public static int common_user_name_black_color = 0x7f06013d;

        public static int common_view_line = 0x7f06013e;

        public static int karaoke_audio_effect_bg = 0x7f060234;

        public static int karaoke_button_edge_color = 0x7f060235;

        public static int karaoke_color_blue = 0x7f060236;

        public static int karaoke_color_green = 0x7f060237;

        public static int karaoke_color_grey_8c = 0x7f060238;

        public static int karaoke_color_white = 0x7f060239;

        public static int karaoke_design_standard_b1 = 0x7f06023a;

        public static int karaoke_design_standard_g2 = 0x7f06023b;

        public static int karaoke_design_standard_g5 = 0x7f06023c;

        public static int karaoke_effect_switch_track_bg = 0x7f06023d;

        public static int karaoke_function_bg = 0x7f06023e;

        public static int karaoke_lyric_blue = 0x7f06023f;

        public static int karaoke_lyric_grey = 0x7f060240;

        public static int karaoke_not_standard_blue_30_transparency = 0x7f060241;

        public static int karaoke_panel_bg = 0x7f060242;

        public static int karaoke_pitch_dot = 0x7f060243;

        public static int karaoke_pitch_line = 0x7f060244;

        public static int karaoke_pitch_score_bg = 0x7f060245;

        public static int karaoke_pitch_score_text = 0x7f060246;

        public static int karaoke_stroke_color = 0x7f060247;

        public static int karaoke_switch_thumb_bg = 0x7f060248;

        public static int karaoke_text_color_grey_4d = 0x7f060249;

        public static int karaoke_text_color_red = 0x7f06024a;

        public static int karaoke_text_grey = 0x7f06024b;

        public static int karaoke_white = 0x7f06024c;

        public static int livekit_accent = 0x7f060252;

        public static int livekit_barrage_btn_send_text = 0x7f060253;

        public static int livekit_barrage_button_bg_line = 0x7f060254;

        public static int livekit_barrage_button_color_secondary_default = 0x7f060255;

        public static int livekit_barrage_design_standard_flowkit_green = 0x7f060256;

        public static int livekit_barrage_design_standard_g2 = 0x7f060257;

        public static int livekit_barrage_design_standard_g7 = 0x7f060258;

        public static int livekit_barrage_design_standard_g8 = 0x7f060259;

        public static int livekit_barrage_g8 = 0x7f06025a;

        public static int livekit_barrage_item_back_color = 0x7f06025b;

        public static int livekit_barrage_level_back_color = 0x7f06025c;

        public static int livekit_barrage_not_standard_40_g1 = 0x7f06025d;

        public static int livekit_barrage_send_disable_back_color = 0x7f06025e;

        public static int livekit_barrage_send_enable_back_color = 0x7f06025f;

        public static int livekit_barrage_user_name_color = 0x7f060260;

        public static int livekit_sheet_bg = 0x7f060261;

        public static int livekit_sheet_bg_deep = 0x7f060262;

        public static int livekit_text_disabled = 0x7f060263;

        public static int livekit_text_on_light = 0x7f060264;

        public static int livekit_text_primary = 0x7f060265;

        public static int livekit_text_secondary = 0x7f060266;

        private color() {}
    }

    public static final class dimen {
        public static int gift_btn_size = 0x7f07011e;

        public static int gift_heart_anim_bezier_x_rand = 0x7f070123;

        public static int gift_heart_anim_length = 0x7f070124;

        public static int gift_heart_anim_length_rand = 0x7f070125;

        public static int gift_item_title_size = 0x7f070126;

        public static int gift_large_image_left_margin = 0x7f070127;

        public static int gift_small_image_left_margin = 0x7f070128;

        public static int gift_small_image_size = 0x7f070129;

        public static int gift_space_select_pk_rv = 0x7f07012a;

        public static int gift_text_size_large = 0x7f07012b;

        public static int gift_text_size_middle = 0x7f07012c;

        public static int livekit_bottom_btn_radius = 0x7f070145;

        public static int livekit_float_view_height = 0x7f070146;

        public static int livekit_float_view_width = 0x7f070147;

        public static int livekit_top_btn_size = 0x7f070148;

        public static int voice_room_list_sheet_height = 0x7f070448;

        private dimen() {}
    }

    public static final class integer {
        public static int gift_heart_anim_bezier_factor = 0x7f0b0009;

        public static int gift_heart_anim_duration = 0x7f0b000a;

        private integer() {}
    }

    public static final class layout {
        public static int anchor_prepare_layout_function = 0x7f0d002b;

        public static int anchor_prepare_layout_live_info_edit_view = 0x7f0d002c;

        public static int anchor_prepare_layout_pick_cover_image_item = 0x7f0d002d;

        public static int anchor_prepare_layout_prepare_view = 0x7f0d002e;

        public static int anchor_prepare_layout_select_cover = 0x7f0d002f;

        public static int anchor_prepare_layout_select_template = 0x7f0d0030;

        public static int anchor_prepare_layout_stream_privacy_status_pick_item = 0x7f0d0031;

        public static int anchor_prepare_layout_template_pick_item = 0x7f0d0032;

        public static int audience_list_layout_icon = 0x7f0d0037;

        public static int audience_list_layout_icon_item = 0x7f0d0038;

        public static int audience_list_layout_panel = 0x7f0d0039;

        public static int audience_list_layout_panel_item = 0x7f0d003a;

        public static int audio_effect_layout_change_voice_item = 0x7f0d003b;

        public static int audio_effect_layout_reverb_item = 0x7f0d003c;

        public static int audio_effect_layout_settings_panel = 0x7f0d003d;

        public static int beauty_basic_beauty_panel = 0x7f0d0040;

        public static int beauty_panel_item = 0x7f0d0041;

        public static int gift_layout_animator = 0x7f0d012f;

        public static int gift_layout_bullet = 0x7f0d0130;

        public static int gift_layout_category_content = 0x7f0d0131;

        public static int gift_layout_extension_view = 0x7f0d0132;

        public static int gift_layout_heart_layout = 0x7f0d0133;

        public static int gift_layout_like_button = 0x7f0d0134;

        public static int gift_layout_main_layout = 0x7f0d0135;

        public static int gift_layout_panel_recycle_item = 0x7f0d0136;

        public static int gift_layout_send_dialog_panel = 0x7f0d0137;

        public static int gift_layout_tab_item = 0x7f0d0138;

        public static int gift_layout_tab_layout = 0x7f0d0139;

        public static int item_room_gift_lane = 0x7f0d0191;

        public static int karaoke_control_view = 0x7f0d01cd;

        public static int karaoke_floating_view = 0x7f0d01ce;

        public static int karaoke_music_library_item = 0x7f0d01cf;

        public static int karaoke_music_requested_item = 0x7f0d01d0;

        public static int karaoke_music_setting_panel = 0x7f0d01d1;

        public static int karaoke_song_request_panel = 0x7f0d01d2;

        public static int karaoke_tab_item = 0x7f0d01d3;

        public static int live_info_view = 0x7f0d0276;

        public static int live_selected_song_item = 0x7f0d0277;

        public static int live_song_library_item = 0x7f0d0278;

        public static int live_song_list_panel = 0x7f0d0279;

        public static int livekit_activity_video_live_anchor = 0x7f0d027a;

        public static int livekit_activity_video_live_audience = 0x7f0d027b;

        public static int livekit_activity_video_live_list = 0x7f0d027c;

        public static int livekit_activity_voice_room_list = 0x7f0d027d;

        public static int livekit_adapter_item_stream_info = 0x7f0d027e;

        public static int livekit_alert_confirm_dialog = 0x7f0d027f;

        public static int livekit_anchor_bgm_panel = 0x7f0d0280;

        public static int livekit_anchor_co_guest_seat_item_view = 0x7f0d0281;

        public static int livekit_anchor_co_host_operate_panel = 0x7f0d0282;

        public static int livekit_anchor_dashboard_view = 0x7f0d0283;

        public static int livekit_anchor_end_battle_panel = 0x7f0d0284;

        public static int livekit_anchor_manager_panel = 0x7f0d0285;

        public static int livekit_anchor_prepare_layout_video_setting = 0x7f0d0286;

        public static int livekit_anchor_preview = 0x7f0d0287;

        public static int livekit_anchor_screen_share_overlay = 0x7f0d0288;

        public static int livekit_anchor_settings_panel = 0x7f0d0289;

        public static int livekit_anchor_settings_panel_item = 0x7f0d028a;

        public static int livekit_audience_admin_manager_panel = 0x7f0d028b;

        public static int livekit_audience_battle_info_view = 0x7f0d028c;

        public static int livekit_audience_co_guest_seat_item_view = 0x7f0d028d;

        public static int livekit_audience_dashboard_view = 0x7f0d028e;

        public static int livekit_audience_link_mic_waiting_pass = 0x7f0d028f;

        public static int livekit_audience_overlay_view = 0x7f0d0290;

        public static int livekit_audience_settings_panel = 0x7f0d0291;

        public static int livekit_barrage_dialog_send = 0x7f0d0292;

        public static int livekit_barrage_emoji_view = 0x7f0d0293;

        public static int livekit_barrage_item_msg = 0x7f0d0294;

        public static int livekit_barrage_view_display = 0x7f0d0295;

        public static int livekit_barrage_view_send = 0x7f0d0296;

        public static int livekit_battle_count_down_view = 0x7f0d0297;

        public static int livekit_battle_info_view = 0x7f0d0298;

        public static int livekit_battle_member_info_view = 0x7f0d0299;

        public static int livekit_battle_single_battle_score_view = 0x7f0d029a;

        public static int livekit_co_guest_background_widgets_view = 0x7f0d029b;

        public static int livekit_co_guest_empty_anchor_widgets_view = 0x7f0d029c;

        public static int livekit_co_guest_empty_audience_widgets_view = 0x7f0d029d;

        public static int livekit_co_guest_foreground_widgets_view = 0x7f0d029e;

        public static int livekit_co_guest_seat_list_view = 0x7f0d029f;

        public static int livekit_co_host_anchor_info = 0x7f0d02a0;

        public static int livekit_companion_card = 0x7f0d02a1;

        public static int livekit_companion_hud = 0x7f0d02a2;

        public static int livekit_dialog_co_guest_cancel = 0x7f0d02a3;

        public static int livekit_dialog_co_guest_stop = 0x7f0d02a4;

        public static int livekit_dialog_link_mic_selector = 0x7f0d02a5;

        public static int livekit_dialog_link_video_settings = 0x7f0d02a6;

        public static int livekit_heartbeat_bar = 0x7f0d02a7;

        public static int livekit_layout_anchor_apply_link_audience = 0x7f0d02a8;

        public static int livekit_layout_anchor_connecting_item = 0x7f0d02a9;

        public static int livekit_layout_anchor_connection_manager_panel = 0x7f0d02aa;

        public static int livekit_layout_anchor_connection_recommendation_list = 0x7f0d02ab;

        public static int livekit_layout_anchor_link_manage_panel = 0x7f0d02ac;

        public static int livekit_layout_anchor_link_mic_item = 0x7f0d02ad;

        public static int livekit_layout_anchor_link_mic_panel_item_request = 0x7f0d02ae;

        public static int livekit_layout_anchor_preview_live_info_edit = 0x7f0d02af;

        public static int livekit_layout_bottom_list_item = 0x7f0d02b0;

        public static int livekit_layout_mirror_type_select_panel = 0x7f0d02b1;

        public static int livekit_layout_pip_toggle_panel = 0x7f0d02b2;

        public static int livekit_layout_select_preset_image = 0x7f0d02b3;

        public static int livekit_layout_video_quality_select_panel = 0x7f0d02b4;

        public static int livekit_layout_lantaren_item_seat_application = 0x7f0d02b5;

        public static int livekit_livestream_anchor_overlay_view = 0x7f0d02b6;

        public static int livekit_livestream_anchor_view = 0x7f0d02b7;

        public static int livekit_livestream_audience_view = 0x7f0d02b8;

        public static int livekit_panel_header = 0x7f0d02b9;

        public static int livekit_recycle_item_bgm = 0x7f0d02ba;

        public static int livekit_recycle_item_preset_cover = 0x7f0d02bb;

        public static int livekit_recycler_item_mirror_type = 0x7f0d02bc;

        public static int livekit_recycler_item_video_quality = 0x7f0d02bd;

        public static int livekit_room_composer = 0x7f0d02be;

        public static int livekit_seat_info_view = 0x7f0d02bf;

        public static int livekit_stream_dashboard = 0x7f0d02c0;

        public static int livekit_user_info = 0x7f0d02c1;

        public static int livekit_user_manager = 0x7f0d02c2;

        public static int livekit_user_manager_panel = 0x7f0d02c3;

        public static int livekit_video_float_layout = 0x7f0d02c4;

        public static int livekit_video_settings_item = 0x7f0d02c5;

        public static int livekit_voice_connectioned_item = 0x7f0d02c6;

        public static int livekit_lantaren_anchor_function = 0x7f0d02c7;

        public static int livekit_lantaren_anchor_preview_function = 0x7f0d02c8;

        public static int livekit_lantaren_anchor_preview_layout = 0x7f0d02c9;

        public static int livekit_lantaren_audience_function = 0x7f0d02ca;

        public static int livekit_lantaren_battle_info_view = 0x7f0d02cb;

        public static int livekit_lantaren_battle_participant_item = 0x7f0d02cc;

        public static int livekit_lantaren_co_host_invite_item = 0x7f0d02cd;

        public static int livekit_lantaren_co_host_view = 0x7f0d02ce;

        public static int livekit_lantaren_co_host_view_manager_panel = 0x7f0d02cf;

        public static int livekit_lantaren_exit_seat_dialog = 0x7f0d02d0;

        public static int livekit_lantaren_fragment_main = 0x7f0d02d1;

        public static int livekit_lantaren_interaction_invite_panel = 0x7f0d02d2;

        public static int livekit_lantaren_interaction_invite_tab = 0x7f0d02d3;

        public static int livekit_lantaren_interaction_manager_view = 0x7f0d02d4;

        public static int livekit_lantaren_item_invite_audience = 0x7f0d02d5;

        public static int livekit_lantaren_item_seat_action_sheet = 0x7f0d02d6;

        public static int livekit_lantaren_item_seat_list_panel = 0x7f0d02d7;

        public static int livekit_lantaren_layout_bottom_menu = 0x7f0d02d8;

        public static int livekit_lantaren_local_co_host_empty_view = 0x7f0d02d9;

        public static int livekit_lantaren_local_co_host_view_manager_panel = 0x7f0d02da;

        public static int livekit_lantaren_message_list_panel = 0x7f0d02db;

        public static int livekit_lantaren_online_chip = 0x7f0d02dc;

        public static int livekit_lantaren_preview_settings = 0x7f0d02dd;

        public static int livekit_lantaren_remote_co_host_empty_view = 0x7f0d02de;

        public static int livekit_lantaren_root_view = 0x7f0d02df;

        public static int livekit_lantaren_seat_action_sheet_panel = 0x7f0d02e0;

        public static int livekit_lantaren_seat_info_view = 0x7f0d02e1;

        public static int livekit_lantaren_seat_invite_panel = 0x7f0d02e2;

        public static int livekit_lantaren_seat_list = 0x7f0d02e3;

        public static int livekit_lantaren_seat_manager_panel = 0x7f0d02e4;

        public static int livekit_lantaren_settings_item_seat_mode = 0x7f0d02e5;

        public static int livekit_lantaren_settings_panel = 0x7f0d02e6;

        public static int livekit_lantaren_settings_panel_item = 0x7f0d02e7;

        public static int livekit_lantaren_top_view = 0x7f0d02e8;

        public static int livelist_double_column_item = 0x7f0d02e9;

        public static int livelist_double_column_list_view = 0x7f0d02ea;

        public static int livelist_double_column_widget_item = 0x7f0d02eb;

        public static int livelist_layout_refresh_footer = 0x7f0d02ec;

        public static int livelist_single_column_item = 0x7f0d02ed;

        public static int livelist_single_column_list_view = 0x7f0d02ee;

        public static int livelist_single_column_widget_item = 0x7f0d02ef;

        public static int network_info_audio_mode_panel = 0x7f0d0353;

        public static int network_info_network_bad_tips_view = 0x7f0d0354;

        public static int network_info_panel = 0x7f0d0355;

        public static int network_info_view = 0x7f0d0356;

        public static int room_inbox_conversation_row = 0x7f0d0383;

        public static int room_info_detail_panel = 0x7f0d0384;

        private layout() {}
    }

    public static final class raw {
        public static int svga_fragment = 2131886083;

        public static int svga_vertex = 2131886084;

        private raw() {}
    }

    public static final class style {
        public static int LiveKitBarrageInputDialog = 0x7f140142;

        public static int ShapeAppearance_LiveKit_Circle = 0x7f140185;

        private style() {}
    }

    public static final class styleable {
        public static int[] DouyinRippleView = { 0x7f040493, 0x7f040494, 0x7f040495 };

        public static int DouyinRippleView_ripple_color = 0x00000000;

        public static int DouyinRippleView_ripple_inner_radius = 0x00000001;

        public static int DouyinRippleView_ripple_outer_radius = 0x00000002;

        public static int[] LiveKitGiftHeartLayout = {
                0x7f040039, 0x7f04003a, 0x7f04003b, 0x7f040088, 0x7f0402b3, 0x7f0402b4, 0x7f0402e9, 0x7f0402ea,
                0x7f040637, 0x7f040638
        };

        public static int LiveKitGiftHeartLayout_animLength = 0x00000000;

        public static int LiveKitGiftHeartLayout_animLengthRand = 0x00000001;

        public static int LiveKitGiftHeartLayout_anim_duration = 0x00000002;

        public static int LiveKitGiftHeartLayout_bezierFactor = 0x00000003;

        public static int LiveKitGiftHeartLayout_heart_height = 0x00000004;

        public static int LiveKitGiftHeartLayout_heart_width = 0x00000005;

        public static int LiveKitGiftHeartLayout_initX = 0x00000006;

        public static int LiveKitGiftHeartLayout_initY = 0x00000007;

        public static int LiveKitGiftHeartLayout_xPointFactor = 0x00000008;

        public static int LiveKitGiftHeartLayout_xRand = 0x00000009;

        public static int[] SVGAPlayerView = { 0x7f040525, 0x7f040526, 0x7f040527 };

        public static int SVGAPlayerView_svga_autoPlay = 0x00000000;

        public static int SVGAPlayerView_svga_loopCount = 0x00000001;

        public static int SVGAPlayerView_svga_scaleType = 0x00000002;

        public static int[] LantaRenCoreRippleView = { 0x7f040145, 0x7f0404f3 };

        public static int LantaRenCoreRippleView_color = 0x00000000;

        public static int LantaRenCoreRippleView_start_radius = 0x00000001;

        private styleable() {}
    }
}
