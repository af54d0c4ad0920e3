/*
 * Gives each user-facing string used by the livekit UI a named int resource id, so other code can
 * refer to a text by field name rather than by a raw number. Every member is a public static int
 * with a fixed initializer and there are no methods, so nothing is computed and no call order
 * matters. Fields are grouped by name prefix (common_, karaoke_, live_, livekit_, livelist_,
 * livestreamcore_, mirror_type_, seat_, voice_room_) and listed in name order, and the ids rise in
 * that same order. None of the fields is final, so any code that can see the class can overwrite a
 * value, and every later read of that field sees the new number.
 */
package com.callanex.uikit.livekit;

/**
 * Declared final so no subclass can be made from it, and its only constructor is private, so the
 * class is used purely as a static namespace. The dollar sign is an ordinary legal character in a
 * Java identifier, so callers write the name exactly as R$string.
 */
public final class R$string {
    /**
     * These ids are plain int fields, not constant variables: without final they are not constant
     * expressions in Java. They therefore cannot appear as case labels in a switch or as
     * annotation values, and each use reads the field at run time instead of having the number
     * copied into the caller. Code that branches on one of these ids has to use if/else or a
     * lookup map. Within a run each id is one above the field before it, so common_accept is
     * 0x7f13028b and the next field is 0x7f13028c.
     */
    public static int common_accept = 0x7f13028b;
    public static int common_anchor_audience_list_panel_title = 0x7f13028c;
    public static int common_anchor_battle = 0x7f13028d;
    public static int common_anchor_end_link_tips = 0x7f13028e;
    public static int common_anchor_end_pk_tips = 0x7f13028f;
    public static int common_app_running = 0x7f130290;
    public static int common_apply_connection = 0x7f130291;
    public static int common_apply_link_mic = 0x7f130292;
    public static int common_audience_end_link_tips = 0x7f130293;
    /**
     * The re_apply suffix is part of the field name and must be written exactly as shown. Its id
     * 0x7f130294 follows common_audience_end_link_tips at 0x7f130293 only because of name order.
     */
    public static int common_audience_kicked_re_apply = 0x7f130294;
    public static int common_audio_effect = 0x7f130295;
    public static int common_audio_effect_settings = 0x7f130296;
    public static int common_audio_mode_default = 0x7f130297;
    public static int common_audio_mode_music = 0x7f130298;
    public static int common_audio_mode_speech = 0x7f130299;
    public static int common_audio_settings = 0x7f13029a;
    public static int common_audio_status = 0x7f13029b;
    public static int common_audio_tips_proper_volume = 0x7f13029c;
    public static int common_audio_tips_regular_checks = 0x7f13029d;
    public static int common_back_seats_occupied = 0x7f13029e;
    /**
     * Ids follow the alphabetical order of the field names, not any scale the names might suggest.
     * common_bad is 0x7f13029f, common_excellent 0x7f13031e, common_good 0x7f13032f, common_normal
     * 0x7f130350, common_poor 0x7f13035e and common_verybad 0x7f1303e5. Comparing these numbers
     * with < or > therefore ranks nothing, and a quality level has to be mapped to its id field by
     * field.
     */
    public static int common_bad = 0x7f13029f;

    /**
     * The blank line above is layout only. common_bad at 0x7f13029f is exactly one below this
     * field's 0x7f1302a0. The common_battle_ run then continues unbroken through
     * common_battle_wait_stop at 0x7f1302aa, which is eleven ids.
     */
    public static int common_battle_all_member_exit_win = 0x7f1302a0;
    public static int common_battle_connecting = 0x7f1302a1;
    public static int common_battle_end_pk = 0x7f1302a2;
    public static int common_battle_end_pk_tips = 0x7f1302a3;
    public static int common_battle_invitation_timeout = 0x7f1302a4;
    public static int common_battle_invitee_reject = 0x7f1302a5;
    public static int common_battle_inviter_cancel = 0x7f1302a6;
    public static int common_battle_inviting = 0x7f1302a7;
    public static int common_battle_pk_end = 0x7f1302a8;
    public static int common_battle_wait_start = 0x7f1302a9;
    public static int common_battle_wait_stop = 0x7f1302aa;
    /**
     * The four common_beauty_item_ ids, 0x7f1302ab to 0x7f1302ae, are ordered close, ruddy,
     * smooth, whiteness by name only. Code that builds a list of beauty items from them has to fix
     * its own order rather than rely on the numbers.
     */
    public static int common_beauty_item_close = 0x7f1302ab;
    public static int common_beauty_item_ruddy = 0x7f1302ac;
    public static int common_beauty_item_smooth = 0x7f1302ad;
    public static int common_beauty_item_whiteness = 0x7f1302ae;
    public static int common_beauty_panel_title = 0x7f1302af;
    public static int common_cancel = 0x7f1302b0;
    public static int common_change_voice = 0x7f1302b1;
    public static int common_change_voice_child = 0x7f1302b2;
    public static int common_change_voice_ethereal = 0x7f1302b3;
    public static int common_change_voice_girl = 0x7f1302b4;
    public static int common_change_voice_none = 0x7f1302b5;
    public static int common_change_voice_uncle = 0x7f1302b6;
    /**
     * The common_client_error_ fields form one unbroken run from 0x7f1302b7 to 0x7f1302e1, which
     * is 43 ids. They are sorted by field name, so an id's position in the run says nothing beyond
     * where its name falls alphabetically. Mapping any error value to one of these ids therefore
     * needs an explicit per-field table, not an offset from the first id.
     */
    public static int common_client_error_already_in_other_room = 0x7f1302b7;
    public static int common_client_error_camera_device_empty = 0x7f1302b8;
    public static int common_client_error_camera_not_authorized = 0x7f1302b9;
    public static int common_client_error_camera_occupied = 0x7f1302ba;
    public static int common_client_error_camera_start_fail = 0x7f1302bb;
    public static int common_client_error_connection_connecting = 0x7f1302bc;
    public static int common_client_error_exit_not_supported_for_room_owner = 0x7f1302bd;
    public static int common_client_error_failed = 0x7f1302be;
    public static int common_client_error_freq_limit = 0x7f1302bf;
    public static int common_client_error_get_screen_sharing_target_failed = 0x7f1302c0;
    public static int common_client_error_invalid_parameter = 0x7f1302c1;
    public static int common_client_error_max_seat_count_limit = 0x7f1302c2;
    public static int common_client_error_microphone_device_empty = 0x7f1302c3;
    public static int common_client_error_microphone_not_authorized = 0x7f1302c4;
    public static int common_client_error_microphone_occupied = 0x7f1302c5;
    public static int common_client_error_microphone_start_fail = 0x7f1302c6;
    public static int common_client_error_open_camera_need_permission_from_admin = 0x7f1302c7;
    public static int common_client_error_open_camera_need_seat_unlock = 0x7f1302c8;
    public static int common_client_error_open_microphone_need_permission_from_admin = 0x7f1302c9;
    public static int common_client_error_open_microphone_need_seat_unlock = 0x7f1302ca;
    public static int common_client_error_open_screen_share_need_permission_from_admin = 0x7f1302cb;
    public static int common_client_error_open_screen_share_need_seat_unlock = 0x7f1302cc;
    public static int common_client_error_operation_invalid_before_enter_room = 0x7f1302cd;
    public static int common_client_error_operation_not_supported_in_current_room_type = 0x7f1302ce;
    public static int common_client_error_permission_denied = 0x7f1302cf;
    public static int common_client_error_repeat_operation = 0x7f1302d0;
    public static int common_client_error_request_id_invalid = 0x7f1302d1;
    public static int common_client_error_request_id_repeat = 0x7f1302d2;
    public static int common_client_error_request_no_permission = 0x7f1302d3;
    public static int common_client_error_require_payment = 0x7f1302d4;
    public static int common_client_error_room_id_invalid = 0x7f1302d5;
    public static int common_client_error_room_name_invalid = 0x7f1302d6;
    public static int common_client_error_room_not_support_preloading = 0x7f1302d7;
    public static int common_client_error_sdk_app_id_not_found = 0x7f1302d8;
    public static int common_client_error_sdk_not_initialized = 0x7f1302d9;
    public static int common_client_error_seat_index_not_exist = 0x7f1302da;
    public static int common_client_error_send_message_disabled_for_all = 0x7f1302db;
    public static int common_client_error_send_message_disabled_for_current = 0x7f1302dc;
    public static int common_client_error_start_screen_sharing_failed = 0x7f1302dd;
    /**
     * common_client_error_success sorts inside the client-error run by name. A range test such as
     * "id between common_client_error_already_in_other_room and
     * common_client_error_user_not_exist" would also match this field, so such a test cannot tell
     * failures apart from this one.
     */
    public static int common_client_error_success = 0x7f1302de;
    public static int common_client_error_user_need_admin_permission = 0x7f1302df;
    public static int common_client_error_user_need_owner_permission = 0x7f1302e0;
    public static int common_client_error_user_not_exist = 0x7f1302e1;
    /**
     * common_close at 0x7f1302e2 and common_close_room at 0x7f1302e3 are adjacent ids despite the
     * blank line between them. They are still separate fields with separate values.
     */
    public static int common_close = 0x7f1302e2;

    public static int common_close_room = 0x7f1302e3;
    /**
     * The doubled prefix common_common_ is part of these field names as they stand and must be
     * typed exactly. The run covers 0x7f1302e4 through 0x7f1302ea, seven ids.
     */
    public static int common_common_gift_income = 0x7f1302e4;
    public static int common_common_like_count = 0x7f1302e5;
    public static int common_common_live_duration = 0x7f1302e6;
    public static int common_common_live_people_number = 0x7f1302e7;
    public static int common_common_message_count = 0x7f1302e8;
    public static int common_common_send_gift_people_count = 0x7f1302e9;
    public static int common_common_this_live_data = 0x7f1302ea;
    public static int common_connect_conflict = 0x7f1302eb;
    public static int common_connect_error = 0x7f1302ec;
    public static int common_connect_invitation_timeout = 0x7f1302ed;
    public static int common_connect_inviting = 0x7f1302ee;
    public static int common_connect_inviting_append = 0x7f1302ef;
    public static int common_connection = 0x7f1302f0;
    public static int common_connection_list_title = 0x7f1302f1;
    public static int common_connection_room_full = 0x7f1302f2;
    public static int common_cover = 0x7f1302f3;
    /**
     * The common_dashboard_ fields are a separate run from similarly named fields elsewhere.
     * common_dashboard_rtt is 0x7f1302fa while common_rtt is 0x7f130374, and
     * common_dashboard_down_loss is 0x7f1302f7 while common_down_loss is 0x7f13030c. Code
     * comparing ids treats each pair as two different entries.
     */
    public static int common_dashboard_audio_info_title = 0x7f1302f4;
    public static int common_dashboard_audio_sample_rate = 0x7f1302f5;
    public static int common_dashboard_bitrate = 0x7f1302f6;
    public static int common_dashboard_down_loss = 0x7f1302f7;
    public static int common_dashboard_local_user = 0x7f1302f8;
    public static int common_dashboard_remote_user = 0x7f1302f9;
    public static int common_dashboard_rtt = 0x7f1302fa;
    public static int common_dashboard_stream_type = 0x7f1302fb;
    public static int common_dashboard_title = 0x7f1302fc;
    public static int common_dashboard_up_loss = 0x7f1302fd;
    public static int common_dashboard_video_fps = 0x7f1302fe;
    public static int common_dashboard_video_info_title = 0x7f1302ff;
    public static int common_dashboard_video_resolution = 0x7f130300;
    /**
     * common_device_temp and its _fair and _serious variants take three consecutive ids,
     * 0x7f130301 to 0x7f130303. This is again because of name order: the base name sorts before
     * any name that extends it.
     */
    public static int common_device_temp = 0x7f130301;
    public static int common_device_temp_fair = 0x7f130302;
    public static int common_device_temp_serious = 0x7f130303;
    public static int common_disable_audio = 0x7f130304;
    public static int common_disable_message = 0x7f130305;
    public static int common_disable_video = 0x7f130306;
    public static int common_disconnect_cancel = 0x7f130307;
    public static int common_disconnect_guest_tips = 0x7f130308;
    public static int common_disconnect_tips = 0x7f130309;
    public static int common_disconnection = 0x7f13030a;
    public static int common_down = 0x7f13030b;
    /**
     * common_down_loss 0x7f13030c and common_up_loss 0x7f1303e3 lie far apart, because every name
     * from common_e through common_u sorts between them. Code must never assume related fields sit
     * next to each other.
     */
    public static int common_down_loss = 0x7f13030c;
    public static int common_ear_return = 0x7f13030d;
    public static int common_ear_return_volume = 0x7f13030e;
    public static int common_enable_audience_request_link = 0x7f13030f;
    public static int common_enable_audio = 0x7f130310;
    public static int common_enable_message = 0x7f130311;
    public static int common_enable_video = 0x7f130312;
    public static int common_end_connect = 0x7f130313;
    public static int common_end_connection = 0x7f130314;
    public static int common_end_connection_tips = 0x7f130315;
    public static int common_end_link = 0x7f130316;
    public static int common_end_live = 0x7f130317;
    public static int common_end_live_by_server = 0x7f130318;
    public static int common_end_pk = 0x7f130319;
    public static int common_end_pk_tips = 0x7f13031a;
    public static int common_end_user = 0x7f13031b;
    public static int common_enter_anchor_live_room = 0x7f13031c;
    public static int common_entered_room = 0x7f13031d;
    public static int common_excellent = 0x7f13031e;
    public static int common_exception = 0x7f13031f;
    public static int common_exit_connect = 0x7f130320;
    public static int common_exit_float_window_tip = 0x7f130321;
    public static int common_exit_live = 0x7f130322;
    /**
     * common_fan_count is 0x7f130323, the last id before a skip.
     */
    public static int common_fan_count = 0x7f130323;

    /**
     * The numbering skips one value here: the field above is 0x7f130323 and this one is
     * 0x7f130325. Arithmetic on ids, such as taking the first id plus an index, would land on
     * 0x7f130324, which no field in this class holds.
     */
    public static int common_float_window_received_battle_invitation = 0x7f130325;
    public static int common_float_window_received_connection_invitation = 0x7f130326;
    public static int common_follow_anchor = 0x7f130327;
    public static int common_game_live = 0x7f130328;
    public static int common_gift_combo = 0x7f130329;
    public static int common_gift_give_gift = 0x7f13032a;
    public static int common_gift_me = 0x7f13032b;
    public static int common_gift_title = 0x7f13032c;
    public static int common_go_live = 0x7f13032d;
    public static int common_go_to_enable = 0x7f13032e;
    public static int common_good = 0x7f13032f;
    public static int common_hang_up = 0x7f130330;
    public static int common_host_kick_user_after_connect = 0x7f130331;
    public static int common_keep_room_leave_live = 0x7f130332;
    public static int common_keep_room_not_live = 0x7f130333;
    public static int common_kick_out_of_room = 0x7f130334;
    public static int common_kick_user_confirm_message = 0x7f130335;
    public static int common_kicked_out_of_room_by_owner = 0x7f130336;
    public static int common_link_guest = 0x7f130337;
    public static int common_link_host = 0x7f130338;
    public static int common_link_mic_manager = 0x7f130339;
    public static int common_live_game = 0x7f13033a;
    public static int common_live_has_stop = 0x7f13033b;
    public static int common_live_info = 0x7f13033c;
    public static int common_live_screen = 0x7f13033d;
    public static int common_main_item_ktv_room = 0x7f13033e;
    public static int common_main_item_video_live = 0x7f13033f;
    public static int common_main_item_voice_room = 0x7f130340;
    public static int common_more = 0x7f130341;
    public static int common_more_features = 0x7f130342;
    public static int common_more_settings = 0x7f130343;
    public static int common_music = 0x7f130344;
    public static int common_music_cheerful = 0x7f130345;
    public static int common_music_confirm = 0x7f130346;
    public static int common_music_melancholy = 0x7f130347;
    public static int common_music_tips_title = 0x7f130348;
    public static int common_music_volume = 0x7f130349;
    public static int common_music_wonder_world = 0x7f13034a;
    public static int common_mute_audio = 0x7f13034b;
    /**
     * common_mute_audio_by_master at 0x7f13034c and common_mute_video_by_owner at 0x7f13034d are
     * adjacent ids with different suffixes. Their un-mute counterparts are at 0x7f1303df and
     * 0x7f1303e0, far away, because names starting common_un_ sort much later.
     */
    public static int common_mute_audio_by_master = 0x7f13034c;
    public static int common_mute_video_by_owner = 0x7f13034d;
    public static int common_network_bad_tips = 0x7f13034e;
    public static int common_network_switch_tips = 0x7f13034f;
    public static int common_normal = 0x7f130350;
    public static int common_people_volume = 0x7f130351;
    public static int common_permission_camera = 0x7f130352;
    /**
     * common_permission_camera_reason is 0x7f130353, the last id before another skip.
     */
    public static int common_permission_camera_reason = 0x7f130353;

    /**
     * Two values are skipped before this field: 0x7f130353 is followed directly by 0x7f130356. The
     * camera and microphone permission fields therefore cannot be paired by adding a fixed offset.
     */
    public static int common_permission_mic_reason = 0x7f130356;
    public static int common_permission_microphone = 0x7f130357;
    public static int common_permission_separator = 0x7f130358;
    public static int common_permission_tips = 0x7f130359;
    public static int common_permission_title = 0x7f13035a;
    public static int common_picture_in_picture_android_system_tips = 0x7f13035b;
    public static int common_pip_toggle = 0x7f13035c;
    public static int common_pip_toggle_description = 0x7f13035d;
    public static int common_poor = 0x7f13035e;
    public static int common_preview_video_live = 0x7f13035f;
    public static int common_receive = 0x7f130360;
    public static int common_recommended_list = 0x7f130361;
    public static int common_reject = 0x7f130362;
    public static int common_remove = 0x7f130363;
    public static int common_request_rejected = 0x7f130364;
    /**
     * Because ordering is by text, "1080p" sorts before "360p". So common_resolution_1080p gets
     * 0x7f130365 and common_resolution_360p 0x7f130366, then 540p 0x7f130367 and 720p 0x7f130368.
     * Numeric comparison of these ids does not follow resolution size.
     */
    public static int common_resolution_1080p = 0x7f130365;
    public static int common_resolution_360p = 0x7f130366;
    public static int common_resolution_540p = 0x7f130367;
    public static int common_resolution_720p = 0x7f130368;
    /**
     * The common_reverb_ ids, 0x7f130369 to 0x7f13036e, are distinct from the karaoke_reverb_ ids
     * further down at 0x7f1305ab to 0x7f1305af. Picking one set leaves the other unused by that
     * code path.
     */
    public static int common_reverb = 0x7f130369;
    public static int common_reverb_karaoke = 0x7f13036a;
    public static int common_reverb_loud_and_loud = 0x7f13036b;
    public static int common_reverb_low = 0x7f13036c;
    public static int common_reverb_metallic_sound = 0x7f13036d;
    public static int common_reverb_none = 0x7f13036e;
    /**
     * One value is skipped before this field: common_reverb_none is 0x7f13036e and
     * common_room_destroy is 0x7f130370.
     */
    public static int common_room_destroy = 0x7f130370;
    public static int common_room_info_liveroom_id = 0x7f130371;

    /**
     * Two values are skipped here: common_room_info_liveroom_id is 0x7f130371 and this field is
     * 0x7f130374.
     */
    public static int common_rtt = 0x7f130374;
    public static int common_seat_application_title = 0x7f130375;
    public static int common_seat_list_title = 0x7f130376;
    public static int common_seat_management = 0x7f130377;
    public static int common_seat_number = 0x7f130378;
    public static int common_select_app_to_live = 0x7f130379;
    public static int common_send_message_disabled = 0x7f13037a;
    public static int common_send_message_enable = 0x7f13037b;
    public static int common_sent = 0x7f13037c;
    /**
     * The common_server_error_ fields are one unbroken run from 0x7f13037d to 0x7f1303b3, which is
     * 55 ids, sorted by field name. As with the client-error run, a server error must be mapped to
     * its field explicitly, since nothing in these numbers encodes an error value.
     */
    public static int common_server_error_already_on_the_mic = 0x7f13037d;
    public static int common_server_error_already_on_the_mic_queue = 0x7f13037e;
    public static int common_server_error_battle_does_not_exist_or_has_ended = 0x7f13037f;
    public static int common_server_error_battle_session_has_ended = 0x7f130380;
    public static int common_server_error_call_in_progress = 0x7f130381;
    public static int common_server_error_connection_does_not_exist = 0x7f130382;
    public static int common_server_error_creating_battles_too_frequently = 0x7f130383;
    public static int common_server_error_creating_connections_too_frequent = 0x7f130384;
    public static int common_server_error_creating_rooms_exceeds_the_frequency_limit = 0x7f130385;
    public static int common_server_error_exceeds_the_upper_limit = 0x7f130386;
    public static int common_server_error_gift_ability_not_enabled = 0x7f130387;
    public static int common_server_error_gift_not_exist = 0x7f130388;
    public static int common_server_error_gift_server_pre_verification_failed = 0x7f130389;
    public static int common_server_error_has_exceeded_the_limit_in_connection_or_battle = 0x7f13038a;
    public static int common_server_error_im_sensitive_words_ban = 0x7f13038b;
    public static int common_server_error_in_other_battle = 0x7f13038c;
    public static int common_server_error_insufficient_operation_permissions = 0x7f13038d;
    public static int common_server_error_invalid_room_type = 0x7f13038e;
    public static int common_server_error_is_connecting_with_other_rooms = 0x7f13038f;
    public static int common_server_error_is_not_allowed_to_cancel_battle_for_room_in_battle = 0x7f130390;
    /**
     * The five common_server_error_metadata_ fields, 0x7f130391 to 0x7f130395, sort together by
     * name. Any code that selects among them still has to name each one.
     */
    public static int common_server_error_metadata_no_valid_keys = 0x7f130391;
    public static int common_server_error_metadata_number_of_keys_exceeds_the_limit = 0x7f130392;
    public static int common_server_error_metadata_size_of_value_exceeds_the_limit = 0x7f130393;
    public static int common_server_error_metadata_the_size_of_key_exceeds_the_maximum_byte_limit = 0x7f130394;
    public static int common_server_error_metadata_total_size_exceeds_the_limit = 0x7f130395;
    public static int common_server_error_mic_seat_is_locked = 0x7f130396;
    public static int common_server_error_no_payment_information = 0x7f130397;
    public static int common_server_error_no_rooms_in_the_battle_is_valid = 0x7f130398;
    public static int common_server_error_not_a_room_member = 0x7f130399;
    public static int common_server_error_not_on_the_mic_queue = 0x7f13039a;
    public static int common_server_error_not_on_the_mic_seat = 0x7f13039b;
    public static int common_server_error_not_started_yet = 0x7f13039c;
    public static int common_server_error_param_illegal = 0x7f13039d;
    public static int common_server_error_requires_password = 0x7f13039e;
    public static int common_server_error_room_admin_quantity_exceeds_the_upper_limit = 0x7f13039f;
    public static int common_server_error_room_does_not_exist = 0x7f1303a0;
    public static int common_server_error_room_does_not_support_mic_ability = 0x7f1303a1;
    public static int common_server_error_room_entry_password_error = 0x7f1303a2;
    public static int common_server_error_room_id_exists = 0x7f1303a3;
    public static int common_server_error_room_id_has_been_occupied_by_chat = 0x7f1303a4;
    public static int common_server_error_room_id_has_been_used = 0x7f1303a5;
    public static int common_server_error_room_is_full = 0x7f1303a6;
    public static int common_server_error_room_is_in_connection = 0x7f1303a7;
    public static int common_server_error_seat_is_already_occupied = 0x7f1303a8;
    public static int common_server_error_signal_request_conflict = 0x7f1303a9;
    public static int common_server_error_system_internal_error = 0x7f1303aa;
    public static int common_server_error_tag_quantity_exceeds_upper_limit = 0x7f1303ab;
    public static int common_server_error_the_room_is_not_in_the_battle = 0x7f1303ac;
    public static int common_server_error_the_seat_list_is_empty = 0x7f1303ad;
    public static int common_server_error_the_seats_are_all_taken = 0x7f1303ae;
    public static int common_server_error_there_is_a_pending_battle_request = 0x7f1303af;
    public static int common_server_error_there_is_a_pending_connection_request = 0x7f1303b0;
    public static int common_server_error_this_member_has_been_banned = 0x7f1303b1;
    public static int common_server_error_this_member_has_been_muted = 0x7f1303b2;
    public static int common_server_error_user_is_already_on_the_mic_seat = 0x7f1303b3;
    /**
     * The server-error run ends just above at 0x7f1303b3, and this field takes the next value,
     * 0x7f1303b4.
     */
    public static int common_set_as_background = 0x7f1303b4;
    public static int common_set_as_cover = 0x7f1303b5;
    public static int common_set_cover = 0x7f1303b6;
    public static int common_setting_done = 0x7f1303b7;
    public static int common_settings = 0x7f1303b8;
    public static int common_settings_bg_image = 0x7f1303b9;
    public static int common_settings_free_take = 0x7f1303ba;
    public static int common_settings_keep_open_on_owner_leave = 0x7f1303bb;
    public static int common_settings_video_config = 0x7f1303bc;
    public static int common_start_connection = 0x7f1303bd;
    public static int common_start_live = 0x7f1303be;
    public static int common_start_video = 0x7f1303bf;
    public static int common_stop_video = 0x7f1303c0;
    public static int common_stream_categories = 0x7f1303c1;
    public static int common_stream_categories_beauty = 0x7f1303c2;
    public static int common_stream_categories_default = 0x7f1303c3;
    public static int common_stream_categories_shopping = 0x7f1303c4;
    public static int common_stream_categories_teach = 0x7f1303c5;
    public static int common_stream_privacy_status = 0x7f1303c6;
    public static int common_stream_privacy_status_default = 0x7f1303c7;
    public static int common_stream_privacy_status_privacy = 0x7f1303c8;

    /**
     * One value is skipped before this field: common_stream_privacy_status_privacy is 0x7f1303c8
     * and common_switch_network is 0x7f1303ca.
     */
    public static int common_switch_network = 0x7f1303ca;
    /**
     * The field name is used exactly as it stands, digits included; its id 0x7f1303cb follows
     * directly after the one above.
     */
    public static int common_template_601_ui_exception_toast = 0x7f1303cb;
    public static int common_template_dynamic_float = 0x7f1303cc;
    public static int common_template_dynamic_grid = 0x7f1303cd;
    public static int common_template_layout = 0x7f1303ce;
    public static int common_template_layout_co_guest = 0x7f1303cf;
    public static int common_template_layout_co_host = 0x7f1303d0;
    public static int common_template_layout_settings = 0x7f1303d1;
    public static int common_template_select = 0x7f1303d2;
    public static int common_template_static_float = 0x7f1303d3;
    public static int common_template_static_grid = 0x7f1303d4;
    public static int common_terminate_room_connection_message = 0x7f1303d5;
    public static int common_text_cancel_link_mic_apply = 0x7f1303d6;
    public static int common_text_close_link_mic = 0x7f1303d7;
    public static int common_text_link_mic_audio = 0x7f1303d8;
    public static int common_text_link_mic_selector = 0x7f1303d9;
    public static int common_text_link_mic_video = 0x7f1303da;
    public static int common_tips_apply_link_mic = 0x7f1303db;
    public static int common_title_link_mic_selector = 0x7f1303dc;
    public static int common_title_link_video_settings = 0x7f1303dd;
    public static int common_toast_apply_link_mic = 0x7f1303de;
    public static int common_un_mute_audio_by_master = 0x7f1303df;
    public static int common_un_mute_video_by_master = 0x7f1303e0;
    public static int common_unfollow_anchor = 0x7f1303e1;
    public static int common_unmute_audio = 0x7f1303e2;
    public static int common_up_loss = 0x7f1303e3;
    public static int common_user_id = 0x7f1303e4;
    /**
     * At 0x7f1303e5 this is the highest of the rating-style ids listed at common_bad. It is still
     * only a position in name order.
     */
    public static int common_verybad = 0x7f1303e5;
    public static int common_video_bitrate = 0x7f1303e6;
    public static int common_video_capture_closed = 0x7f1303e7;
    public static int common_video_config = 0x7f1303e8;
    public static int common_video_fps = 0x7f1303e9;
    public static int common_video_hevc = 0x7f1303ea;
    public static int common_video_params = 0x7f1303eb;
    public static int common_video_resolution = 0x7f1303ec;
    public static int common_video_settings = 0x7f1303ed;
    public static int common_video_settings_item_beauty = 0x7f1303ee;
    public static int common_video_settings_item_flip = 0x7f1303ef;
    public static int common_video_settings_item_mirror = 0x7f1303f0;
    public static int common_video_settings_item_pip = 0x7f1303f1;
    public static int common_video_status = 0x7f1303f2;
    public static int common_video_stream_freezing = 0x7f1303f3;
    public static int common_video_stream_smooth = 0x7f1303f4;
    public static int common_video_ultimate = 0x7f1303f5;
    public static int common_violation_alert_toast = 0x7f1303f6;
    public static int common_lantaren_confirm_no = 0x7f1303f7;
    /**
     * The trailing 0 is part of the field name. The three common_lantaren_confirm_ ids, no
     * 0x7f1303f7, take_seat0 0x7f1303f8 and yes 0x7f1303f9, follow name order.
     */
    public static int common_lantaren_confirm_take_seat0 = 0x7f1303f8;
    public static int common_lantaren_confirm_yes = 0x7f1303f9;
    public static int common_lantaren_empty_view = 0x7f1303fa;
    public static int common_lantaren_invite = 0x7f1303fb;
    public static int common_lantaren_invite_seat_canceled = 0x7f1303fc;
    public static int common_lantaren_invite_seat_rejected = 0x7f1303fd;
    public static int common_lantaren_invite_seat_timeout = 0x7f1303fe;
    public static int common_lantaren_kicked_out_of_seat = 0x7f1303ff;
    public static int common_lantaren_lock = 0x7f130400;
    public static int common_lantaren_mute_seat = 0x7f130401;
    public static int common_lantaren_need_agree = 0x7f130402;
    public static int common_lantaren_receive_seat_invitation = 0x7f130403;
    public static int common_lantaren_room_message = 0x7f130404;
    public static int common_lantaren_take_seat = 0x7f130405;
    public static int common_lantaren_take_seat_rejected = 0x7f130406;
    public static int common_lantaren_take_seat_timeout = 0x7f130407;
    public static int common_lantaren_unlock = 0x7f130408;
    public static int common_lantaren_unmuted_seat = 0x7f130409;
    public static int common_wait_connection = 0x7f13040a;
    public static int common_waiting_pass = 0x7f13040b;
    /**
     * common_wifi_or_mobile_network at 0x7f13040c is the last common_ id. The next field,
     * karaoke_audience_waiting_tips, jumps to 0x7f13059c, which is 0x190 (400) higher. Id ranges
     * of different prefixes therefore do not touch, and no prefix block can be found by counting
     * from another.
     */
    public static int common_wifi_or_mobile_network = 0x7f13040c;
    public static int karaoke_audience_waiting_tips = 0x7f13059c;
    public static int karaoke_cant_switch_tracks = 0x7f13059d;
    public static int karaoke_change_reverb = 0x7f13059e;
    public static int karaoke_chat_room = 0x7f13059f;
    public static int karaoke_exit_chorus = 0x7f1305a0;
    public static int karaoke_exit_order = 0x7f1305a1;
    public static int karaoke_join_chorus = 0x7f1305a2;
    public static int karaoke_ktv_room = 0x7f1305a3;

    /**
     * The blank line above is layout only. karaoke_ktv_room is 0x7f1305a3 and this field continues
     * at 0x7f1305a4.
     */
    public static int karaoke_music_loading_error = 0x7f1305a4;
    public static int karaoke_no_song = 0x7f1305a5;
    public static int karaoke_order_song = 0x7f1305a6;
    public static int karaoke_ordered = 0x7f1305a7;
    public static int karaoke_ordered_count = 0x7f1305a8;

    /**
     * Again the gap in the text hides no gap in the numbers: karaoke_ordered_count is 0x7f1305a8
     * and this field is 0x7f1305a9.
     */
    public static int karaoke_original = 0x7f1305a9;
    public static int karaoke_point = 0x7f1305aa;
    public static int karaoke_reverb_ktv = 0x7f1305ab;
    public static int karaoke_reverb_loud = 0x7f1305ac;
    public static int karaoke_reverb_low = 0x7f1305ad;
    public static int karaoke_reverb_metallic = 0x7f1305ae;
    public static int karaoke_reverb_none = 0x7f1305af;
    public static int karaoke_score = 0x7f1305b0;
    public static int karaoke_setting_audio = 0x7f1305b1;
    public static int karaoke_setting_capture_volume = 0x7f1305b2;
    /**
     * karaoke_setting_done 0x7f1305b3 and common_setting_done 0x7f1303b7 are separate ids. Code
     * that checks for one will not match the other.
     */
    public static int karaoke_setting_done = 0x7f1305b3;
    public static int karaoke_setting_ear_return = 0x7f1305b4;
    public static int karaoke_setting_music_pitch = 0x7f1305b5;
    public static int karaoke_setting_pitch_shift = 0x7f1305b6;
    public static int karaoke_setting_playback_volume = 0x7f1305b7;
    public static int karaoke_setting_tune = 0x7f1305b8;
    public static int karaoke_singing_score = 0x7f1305b9;
    public static int karaoke_song_list = 0x7f1305ba;
    public static int karaoke_song_pause = 0x7f1305bb;
    /**
     * The karaoke_voice_ ids, 0x7f1305bc to 0x7f1305c0, mirror the common_change_voice_ ids at
     * 0x7f1302b2 to 0x7f1302b6 by name only. The two sets share no values.
     */
    public static int karaoke_voice_child = 0x7f1305bc;
    public static int karaoke_voice_ethereal = 0x7f1305bd;
    public static int karaoke_voice_girl = 0x7f1305be;
    public static int karaoke_voice_none = 0x7f1305bf;
    public static int karaoke_voice_uncle = 0x7f1305c0;
    /**
     * The live_ prefix begins at 0x7f1305c6, six above the last karaoke_ id, karaoke_voice_uncle
     * at 0x7f1305c0.
     */
    public static int live_anchor_manager_revoke_featured_host = 0x7f1305c6;
    public static int live_anchor_manager_set_featured_host = 0x7f1305c7;

    /**
     * The name is used exactly as it stands. Its id 0x7f1305c8 is contiguous with
     * live_anchor_manager_set_featured_host above and live_barrage_agree below, and the blank
     * lines around it are layout only.
     */
    public static int live_application_list_xxx = 0x7f1305c8;


    /**
     * The live_barrage_ run covers 0x7f1305c9 to 0x7f1305d3. Its error fields sort together under
     * live_barrage_error_, so their order reflects only their suffixes.
     */
    public static int live_barrage_agree = 0x7f1305c9;
    public static int live_barrage_anchor = 0x7f1305ca;
    public static int live_barrage_btn_send = 0x7f1305cb;
    public static int live_barrage_error_content_is_long = 0x7f1305cc;
    public static int live_barrage_error_disable_message_by_admin = 0x7f1305cd;
    public static int live_barrage_error_failed = 0x7f1305ce;
    public static int live_barrage_error_freq_limit = 0x7f1305cf;
    public static int live_barrage_error_network = 0x7f1305d0;
    public static int live_barrage_error_sensitive_word = 0x7f1305d1;
    public static int live_barrage_text_hint = 0x7f1305d2;
    public static int live_barrage_warning_not_empty = 0x7f1305d3;
    public static int live_cancel_request = 0x7f1305d4;
    public static int live_choose_music = 0x7f1305d5;
    public static int live_clarity = 0x7f1305d6;
    public static int live_lanritor_application_expired = 0x7f1305d7;
    public static int live_end_live_tips = 0x7f1305d8;
    public static int live_error_connection_notexit = 0x7f1305d9;
    public static int live_error_connection_retry = 0x7f1305da;
    public static int live_error_room_mismatch = 0x7f1305db;
    public static int live_exit_live_tips = 0x7f1305dc;
    public static int live_failed_to_enter_room = 0x7f1305dd;
    public static int live_invalid_userId = 0x7f1305de;
    public static int live_music_pitch = 0x7f1305df;
    public static int live_on_seat_list = 0x7f1305e0;
    public static int live_seat_apply_target = 0x7f1305e1;
    public static int live_song_unknown_artist = 0x7f1305e2;
    public static int live_video_reduce_resolution = 0x7f1305e3;
    public static int live_video_resolution = 0x7f1305e4;
    public static int live_video_resolution_changed = 0x7f1305e5;
    /**
     * The livekit_ run is five ids, 0x7f1305e6 to 0x7f1305ea. It sorts after every live_ name
     * because "livek" follows "live_" in character order.
     */
    public static int livekit_global_fly = 0x7f1305e6;
    public static int livekit_room_fly_gift = 0x7f1305e7;
    public static int livekit_room_game = 0x7f1305e8;
    public static int livekit_room_notice = 0x7f1305e9;
    public static int livekit_room_rank = 0x7f1305ea;
    /**
     * The livelist_ run, 0x7f1305eb to 0x7f1305f1, sits directly after livekit_. Its
     * livelist_exit_float_window_tip is a different id from common_exit_float_window_tip at
     * 0x7f130321.
     */
    public static int livelist_click_enter_room = 0x7f1305eb;
    public static int livelist_click_live = 0x7f1305ec;
    public static int livelist_empty_data = 0x7f1305ed;
    public static int livelist_exit_float_window_tip = 0x7f1305ee;
    public static int livelist_loading = 0x7f1305ef;
    public static int livelist_no_more_data = 0x7f1305f0;
    public static int livelist_viewed_audience_count = 0x7f1305f1;
    /**
     * Only two livestreamcore_ ids exist here, 0x7f1305f2 and 0x7f1305f3. Code that needs any
     * other battle message has to take it from a different prefix.
     */
    public static int livestreamcore_battle_error_conflict = 0x7f1305f2;
    public static int livestreamcore_battle_error_other = 0x7f1305f3;
    /**
     * The mirror_type_ run jumps to 0x7f13062c from 0x7f1305f3 just above. The four ids, auto,
     * change_to, disable and enable, follow name order.
     */
    public static int mirror_type_auto = 0x7f13062c;
    public static int mirror_type_change_to = 0x7f13062d;
    public static int mirror_type_disable = 0x7f13062e;
    public static int mirror_type_enable = 0x7f13062f;
    /**
     * The seat_ run jumps to 0x7f13072f. It continues without a skip to seat_unlocked at
     * 0x7f13073a, and the blank line before seat_repeat_invite_tips is layout only.
     */
    public static int seat_cancel_invite = 0x7f13072f;
    /**
     * The capital B makes seat_end_Battle a distinct identifier; it must be spelled exactly so.
     * Its id 0x7f130730 differs from seat_in_battle at 0x7f130731.
     */
    public static int seat_end_Battle = 0x7f130730;
    public static int seat_in_battle = 0x7f130731;
    public static int seat_in_connection = 0x7f130732;
    public static int seat_in_pk = 0x7f130733;
    public static int seat_invite_battle = 0x7f130734;
    public static int seat_locked = 0x7f130735;
    public static int seat_no_guest = 0x7f130736;

    public static int seat_repeat_invite_tips = 0x7f130737;
    public static int seat_request_battle = 0x7f130738;
    public static int seat_request_host = 0x7f130739;
    public static int seat_unlocked = 0x7f13073a;
    /**
     * The voice_room_ ids, 0x7f1309f5 to 0x7f1309f8, are the highest in the class. The enable and
     * mute action fields come first by name, then the two status fields.
     */
    public static int voice_room_action_enable_sound = 0x7f1309f5;
    public static int voice_room_action_mute_sound = 0x7f1309f6;
    public static int voice_room_sound_enabled = 0x7f1309f7;
    public static int voice_room_sound_muted = 0x7f1309f8;

    /**
     * The private constructor stops any instance from being created outside the class. Since every
     * member is static, all use goes through the class name.
     */
    private R$string() {
    }
}
