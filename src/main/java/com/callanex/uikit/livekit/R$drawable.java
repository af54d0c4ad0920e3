/*
 * Maps drawable names to fixed int values: every member is a public static int holding a literal
 * hexadecimal number, and the class has no methods, no changing state and no required call order.
 * Callers read a field such as gift_icon and pass the int on, so the field name is the stable key
 * and the number is the value it resolves to. All values share the upper half 0x7f08 and rise
 * strictly in the same order as the field names sort by character, which also makes every value
 * distinct. The class is final and its only constructor is private, so it serves purely as a
 * namespace of static fields.
 */
package com.callanex.uikit.livekit;

/**
 * Every field is static but not final, so none is a compile-time constant. The values cannot
 * appear as case labels in a switch, the compiler does not inline them into other classes, and
 * each read fetches the field's current value when it runs. Comparisons against these IDs
 * therefore need if/else chains or a lookup map rather than a switch.
 */
public final class R$drawable {
    /**
     * The 27 anchor_prepare entries run without a gap from 0x7f080089 to 0x7f0800a3: 0xa3 minus
     * 0x89 is 26, plus one for the first entry. Each value is written out as a literal rather than
     * computed, so adding a field anywhere in the class leaves every existing value unchanged.
     */
    public static int anchor_prepare_button_background = 0x7f080089;
    public static int anchor_prepare_cover_selected_background = 0x7f08008a;
    /**
     * A longer name that extends a shorter one sorts right after it. dynamic_float at 0x7f08008b
     * is followed by dynamic_float_co_host at 0x7f08008c, and the grid pair repeats that pattern
     * one step later. The plain and co_host variants are separate IDs, and the caller chooses
     * between them by naming one field or the other.
     */
    public static int anchor_prepare_dynamic_float = 0x7f08008b;
    public static int anchor_prepare_dynamic_float_co_host = 0x7f08008c;
    public static int anchor_prepare_dynamic_grid = 0x7f08008d;
    public static int anchor_prepare_dynamic_grid_co_host = 0x7f08008e;
    public static int anchor_prepare_function_item_beauty = 0x7f08008f;
    public static int anchor_prepare_function_item_flip = 0x7f080090;
    public static int anchor_prepare_function_item_layout = 0x7f080091;
    public static int anchor_prepare_function_item_music = 0x7f080092;
    public static int anchor_prepare_function_item_video_setting = 0x7f080093;
    /**
     * Names here can echo names elsewhere in the class without sharing a value.
     * anchor_prepare_ic_checkmark is 0x7f080094 while livekit_ic_checkmark is 0x7f080737, so
     * replacing one field with the other in a caller swaps which image is loaded, even though the
     * names look alike.
     */
    public static int anchor_prepare_ic_checkmark = 0x7f080094;
    public static int anchor_prepare_image_item_selector = 0x7f080095;
    public static int anchor_prepare_line_divider = 0x7f080096;
    public static int anchor_prepare_live_info_edit_background = 0x7f080097;
    public static int anchor_prepare_live_info_edit_modify_cover_background = 0x7f080098;
    /**
     * anchor_prepare_live_stream_default_cover (0x7f080099), _edit_icon and _privacy_mode have
     * counterparts under the livekit_live_stream_ prefix at 0x7f08076c through 0x7f08076e. The two
     * sets are distinct IDs and cannot be swapped for each other by value.
     */
    public static int anchor_prepare_live_stream_default_cover = 0x7f080099;
    public static int anchor_prepare_live_stream_edit_icon = 0x7f08009a;
    public static int anchor_prepare_live_stream_privacy_mode = 0x7f08009b;
    public static int anchor_prepare_preview_mask = 0x7f08009c;
    public static int anchor_prepare_return_arrow = 0x7f08009d;
    public static int anchor_prepare_small_arrow = 0x7f08009e;
    public static int anchor_prepare_small_arrow_icon = 0x7f08009f;
    public static int anchor_prepare_static_float = 0x7f0800a0;
    public static int anchor_prepare_static_grid = 0x7f0800a1;
    public static int anchor_prepare_template_icon_background = 0x7f0800a2;
    public static int anchor_prepare_template_icon_background_selected = 0x7f0800a3;
    /**
     * The values are not contiguous across groups.
     * anchor_prepare_template_icon_background_selected ends at 0x7f0800a3, and this field jumps to
     * 0x7f0800b0, leaving twelve values (0xa4 through 0xaf) that no field here holds. Never step
     * from one ID to the next by adding an offset; only the named fields are valid handles.
     */
    public static int auction_host_chip = 0x7f0800b0;
    /**
     * audience_list_panel_level_background here is 0x7f0800c4, while
     * livekit_audience_list_panel_level_background further down is 0x7f0806dd. The shared suffix
     * does not make them the same ID.
     */
    public static int audience_list_default_avatar = 0x7f0800c1;
    public static int audience_list_dialog_background = 0x7f0800c2;
    public static int audience_list_more = 0x7f0800c3;
    public static int audience_list_panel_level_background = 0x7f0800c4;
    public static int audience_list_return_arrow = 0x7f0800c5;
    public static int audience_list_user_count_background = 0x7f0800c6;
    public static int audio_effect_background = 0x7f0800c7;
    /**
     * The eight audio_effect voice and reverb icons form one contiguous run from 0x7f0800c8 to
     * 0x7f0800cf. They are ordered alphabetically by effect name, so a list of effects built from
     * these IDs needs its own explicit order.
     */
    public static int audio_effect_change_voice_child = 0x7f0800c8;
    public static int audio_effect_change_voice_ethereal = 0x7f0800c9;
    public static int audio_effect_change_voice_girl = 0x7f0800ca;
    public static int audio_effect_change_voice_uncle = 0x7f0800cb;
    public static int audio_effect_reverb_ktv = 0x7f0800cc;
    public static int audio_effect_reverb_loud_and_loud = 0x7f0800cd;
    public static int audio_effect_reverb_low = 0x7f0800ce;
    public static int audio_effect_reverb_metallic_sound = 0x7f0800cf;
    public static int audio_effect_seekbar_progress = 0x7f0800d0;
    public static int audio_effect_seekbar_thumb = 0x7f0800d1;
    public static int audio_effect_select_none = 0x7f0800d2;
    /**
     * In every not_select/select pair shown, not_select sorts first and holds the smaller value.
     * Examples are 0x7f0800d3 versus 0x7f0800d4 here, 0x7f0800e6 versus 0x7f0800e8 for beauty
     * items, and 0x7f080797 versus 0x7f080798 for livekit settings items.
     */
    public static int audio_effect_settings_item_not_select_background = 0x7f0800d3;
    public static int audio_effect_settings_item_select_background = 0x7f0800d4;
    /**
     * The beauty entries are interleaved by name: close, icon, not_select_background, ruddy,
     * select_background, smooth, whiteness. As a result the three effect icons (ruddy 0x7f0800e7,
     * smooth 0x7f0800e9, whiteness 0x7f0800ea) are not adjacent values and must each be referenced
     * by name.
     */
    public static int beauty_dialog_background = 0x7f0800e3;
    public static int beauty_item_close = 0x7f0800e4;
    public static int beauty_item_icon = 0x7f0800e5;
    public static int beauty_item_not_select_background = 0x7f0800e6;
    public static int beauty_item_ruddy = 0x7f0800e7;
    public static int beauty_item_select_background = 0x7f0800e8;
    public static int beauty_item_smooth = 0x7f0800e9;
    public static int beauty_item_whiteness = 0x7f0800ea;
    public static int beauty_seekbar_process_drawable = 0x7f0800eb;
    public static int beauty_seekbar_process_thumb = 0x7f0800ec;
    /**
     * bg_btn_primary at 0x7f0800f5 is followed by bg_gift_runway at 0x7f080126, a distance of
     * 0x31, or 49. Only the four bg_w2_ fields lie close together, and even they skip 0x7f0801cb
     * between bg_w2_gift_tab and bg_w2_input_dark.
     */
    public static int bg_btn_primary = 0x7f0800f5;
    public static int bg_gift_runway = 0x7f080126;
    public static int bg_livekit_im_unread = 0x7f080142;
    public static int bg_sheet = 0x7f080191;
    public static int bg_w2_gift_outline = 0x7f0801c8;
    public static int bg_w2_gift_qty = 0x7f0801c9;
    public static int bg_w2_gift_tab = 0x7f0801ca;
    public static int bg_w2_input_dark = 0x7f0801cc;
    public static int btn_back = 0x7f08025d;
    /**
     * The gift_ block spans 0x7f08040e to 0x7f080422 with every value used, 21 fields in all
     * (0x422 minus 0x40e is 20, plus one). It mixes dialog backgrounds, tab selectors and icons
     * purely by name order.
     */
    public static int gift_bg_bottom_dialog = 0x7f08040e;
    public static int gift_bg_show = 0x7f08040f;
    public static int gift_box_animated = 0x7f080410;
    public static int gift_box_pretty = 0x7f080411;
    public static int gift_default_avatar = 0x7f080412;
    public static int gift_function_like = 0x7f080413;
    /**
     * gift_heart0 through gift_heart8 occupy nine consecutive values, 0x7f080414 to 0x7f08041c.
     * Because each suffix is a single digit, their name order matches their numeric order. That
     * adjacency comes only from sorting, so a caller that needs the n-th heart is better served by
     * an explicit array of these fields than by computing gift_heart0 + n.
     */
    public static int gift_heart0 = 0x7f080414;
    public static int gift_heart1 = 0x7f080415;
    public static int gift_heart2 = 0x7f080416;
    public static int gift_heart3 = 0x7f080417;
    public static int gift_heart4 = 0x7f080418;
    public static int gift_heart5 = 0x7f080419;
    public static int gift_heart6 = 0x7f08041a;
    public static int gift_heart7 = 0x7f08041b;
    public static int gift_heart8 = 0x7f08041c;
    public static int gift_ic_like_png = 0x7f08041d;
    public static int gift_icon = 0x7f08041e;
    public static int gift_icon_bg = 0x7f08041f;
    public static int gift_normal_bg = 0x7f080420;
    public static int gift_selected_bg = 0x7f080421;
    public static int gift_tab_selector_bg = 0x7f080422;
    /**
     * git_barrage_bg_msg_item (0x7f080424) and livekit_barrage_bg_msg_item (0x7f0806e1) are
     * separate entries despite the shared suffix, and each must be referenced by its exact name.
     */
    public static int git_barrage_bg_msg_item = 0x7f080424;
    /**
     * The guild hats form one contiguous run of fourteen values, 0x7f080443 to 0x7f080450. Because
     * female sorts before male, female_1 to female_7 take the first seven values, and male_1
     * starts at 0x7f08044a, one past female_7 at 0x7f080449. A level from 1 to 7 therefore sits at
     * a different offset in each set, and index 0 or 8 has no field.
     */
    public static int guild_hat_female_1 = 0x7f080443;
    public static int guild_hat_female_2 = 0x7f080444;
    public static int guild_hat_female_3 = 0x7f080445;
    public static int guild_hat_female_4 = 0x7f080446;
    public static int guild_hat_female_5 = 0x7f080447;
    public static int guild_hat_female_6 = 0x7f080448;
    public static int guild_hat_female_7 = 0x7f080449;
    public static int guild_hat_male_1 = 0x7f08044a;
    public static int guild_hat_male_2 = 0x7f08044b;
    public static int guild_hat_male_3 = 0x7f08044c;
    public static int guild_hat_male_4 = 0x7f08044d;
    public static int guild_hat_male_5 = 0x7f08044e;
    public static int guild_hat_male_6 = 0x7f08044f;
    public static int guild_hat_male_7 = 0x7f080450;
    /**
     * The heartbeat dots (0x7f080454, 0x7f080455) and the heartbeat progress drawables (0x7f08045a
     * to 0x7f08045c) are five values apart, so these five fields do not form one block.
     */
    public static int heartbeat_dot_active = 0x7f080454;
    public static int heartbeat_dot_pending = 0x7f080455;
    public static int heartbeat_progress_full = 0x7f08045a;
    public static int heartbeat_progress_half = 0x7f08045b;
    public static int heartbeat_progress_track = 0x7f08045c;
    public static int ic_blue_tips = 0x7f080481;
    public static int ic_copy = 0x7f0804a2;
    public static int ic_red_tips = 0x7f0804e2;
    /**
     * The ic_w2_047_ suffixes skip numbers, and the IDs only partly follow them. 02 and 06 are
     * three values apart (0x7f080541, 0x7f080544), 11 and 13 are two apart (0x7f080549,
     * 0x7f08054b), yet 14 and 18 are adjacent (0x7f08054c, 0x7f08054d). Neither the suffix nor the
     * ID can locate a neighbouring icon.
     */
    public static int ic_w2_047_02 = 0x7f080541;
    public static int ic_w2_047_06 = 0x7f080544;
    public static int ic_w2_047_07 = 0x7f080545;
    public static int ic_w2_047_08 = 0x7f080546;
    public static int ic_w2_047_09 = 0x7f080547;
    public static int ic_w2_047_10 = 0x7f080548;
    public static int ic_w2_047_11 = 0x7f080549;
    public static int ic_w2_047_13 = 0x7f08054b;
    public static int ic_w2_047_14 = 0x7f08054c;
    public static int ic_w2_047_18 = 0x7f08054d;
    public static int ic_w2_047_19 = 0x7f08054e;
    /**
     * ic_w2_048_01 follows ic_w2_047_19 directly at 0x7f08054f. Character order compares 047 with
     * 048 before it reaches the final suffix.
     */
    public static int ic_w2_048_01 = 0x7f08054f;
    public static int ic_w2_048_02 = 0x7f080550;
    /**
     * This set mirrors the guild hats with different words. man sorts before woman, so man_1 to
     * man_7 hold 0x7f08062a to 0x7f080630, and woman_1 starts at 0x7f080631. Each set again covers
     * only indices 1 to 7.
     */
    public static int img_heart_hat_man_1 = 0x7f08062a;
    public static int img_heart_hat_man_2 = 0x7f08062b;
    public static int img_heart_hat_man_3 = 0x7f08062c;
    public static int img_heart_hat_man_4 = 0x7f08062d;
    public static int img_heart_hat_man_5 = 0x7f08062e;
    public static int img_heart_hat_man_6 = 0x7f08062f;
    public static int img_heart_hat_man_7 = 0x7f080630;
    public static int img_heart_hat_woman_1 = 0x7f080631;
    public static int img_heart_hat_woman_2 = 0x7f080632;
    public static int img_heart_hat_woman_3 = 0x7f080633;
    public static int img_heart_hat_woman_4 = 0x7f080634;
    public static int img_heart_hat_woman_5 = 0x7f080635;
    public static int img_heart_hat_woman_6 = 0x7f080636;
    public static int img_heart_hat_woman_7 = 0x7f080637;
    public static int img_messgae_header = 0x7f080638;
    public static int img_w2_047_header = 0x7f080639;
    /**
     * Inside the karaoke_ block some values are skipped. For example, 0x7f080640 falls between
     * karaoke_audio_effect_background and karaoke_audio_effect_seekbar_progress, and 0x7f08064a
     * falls just before karaoke_music_next. The block cannot be treated as a dense range.
     */
    public static int karaoke_audio_effect_background = 0x7f08063f;
    public static int karaoke_audio_effect_seekbar_progress = 0x7f080641;
    public static int karaoke_audio_effect_seekbar_thumb = 0x7f080642;
    public static int karaoke_btn_blue_bg = 0x7f080646;
    public static int karaoke_btn_grey_edge_bg = 0x7f080647;
    public static int karaoke_delete_music = 0x7f080648;
    public static int karaoke_exit_song_order = 0x7f080649;
    public static int karaoke_music_next = 0x7f08064b;
    /**
     * The music icons sort as pause, playing, resume (0x7f08064c to 0x7f08064e). That is name
     * order, not the order a player moves through, so a state-to-icon mapping has to pick each
     * field explicitly.
     */
    public static int karaoke_music_pause = 0x7f08064c;
    public static int karaoke_music_playing = 0x7f08064d;
    public static int karaoke_music_resume = 0x7f08064e;
    public static int karaoke_music_small_icon = 0x7f08064f;
    public static int karaoke_music_small_icon_name = 0x7f080650;
    public static int karaoke_order_music_icon = 0x7f080651;
    /**
     * original_off precedes original_on because f sorts before n, giving off 0x7f080652 and on
     * 0x7f080653. A toggle between them should name both fields rather than derive one from the
     * other.
     */
    public static int karaoke_original_off = 0x7f080652;
    public static int karaoke_original_on = 0x7f080653;
    public static int karaoke_oval_gradient_bg = 0x7f080654;
    public static int karaoke_pin_music_to_top = 0x7f080656;
    public static int karaoke_pitch_bg = 0x7f080657;
    /**
     * The three song-request previews differ only by the suffix en, tw or zh (0x7f080658 to
     * 0x7f08065a). Nothing in this class selects one by locale; the value a caller gets is
     * whichever field it names.
     */
    public static int karaoke_preview_song_request_en = 0x7f080658;
    public static int karaoke_preview_song_request_tw = 0x7f080659;
    public static int karaoke_preview_song_request_zh = 0x7f08065a;
    public static int karaoke_score_background = 0x7f08065b;
    public static int karaoke_score_bg = 0x7f08065c;
    public static int karaoke_setting = 0x7f08065d;
    public static int karaoke_song_cover = 0x7f08065f;
    public static int karaoke_song_request_button = 0x7f080661;
    public static int karaoke_song_well_icon = 0x7f080662;
    public static int live_barrage_delete_disable = 0x7f08068b;
    public static int live_barrage_delete_enable = 0x7f08068c;
    /**
     * Emoji suffixes sort as text, not as numbers, so the run goes 0, 1, 10 to 19, 2, 20 to 29, 3,
     * and so on. emoji_10 is 0x7f08068f, right after emoji_1 at 0x7f08068e, and emoji_2 is
     * 0x7f080699, above emoji_19 at 0x7f080698. The 62 fields fill 0x7f08068d to 0x7f0806ca
     * without gaps. However, emoji_0 + n equals emoji_n only for n of 0 or 1, so an index must go
     * through an explicit table.
     */
    public static int live_barrage_emoji_0 = 0x7f08068d;
    public static int live_barrage_emoji_1 = 0x7f08068e;
    public static int live_barrage_emoji_10 = 0x7f08068f;
    public static int live_barrage_emoji_11 = 0x7f080690;
    public static int live_barrage_emoji_12 = 0x7f080691;
    public static int live_barrage_emoji_13 = 0x7f080692;
    public static int live_barrage_emoji_14 = 0x7f080693;
    public static int live_barrage_emoji_15 = 0x7f080694;
    public static int live_barrage_emoji_16 = 0x7f080695;
    public static int live_barrage_emoji_17 = 0x7f080696;
    public static int live_barrage_emoji_18 = 0x7f080697;
    public static int live_barrage_emoji_19 = 0x7f080698;
    public static int live_barrage_emoji_2 = 0x7f080699;
    public static int live_barrage_emoji_20 = 0x7f08069a;
    public static int live_barrage_emoji_21 = 0x7f08069b;
    public static int live_barrage_emoji_22 = 0x7f08069c;
    public static int live_barrage_emoji_23 = 0x7f08069d;
    public static int live_barrage_emoji_24 = 0x7f08069e;
    public static int live_barrage_emoji_25 = 0x7f08069f;
    public static int live_barrage_emoji_26 = 0x7f0806a0;
    public static int live_barrage_emoji_27 = 0x7f0806a1;
    public static int live_barrage_emoji_28 = 0x7f0806a2;
    public static int live_barrage_emoji_29 = 0x7f0806a3;
    public static int live_barrage_emoji_3 = 0x7f0806a4;
    public static int live_barrage_emoji_30 = 0x7f0806a5;
    public static int live_barrage_emoji_31 = 0x7f0806a6;
    public static int live_barrage_emoji_32 = 0x7f0806a7;
    public static int live_barrage_emoji_33 = 0x7f0806a8;
    public static int live_barrage_emoji_34 = 0x7f0806a9;
    public static int live_barrage_emoji_35 = 0x7f0806aa;
    public static int live_barrage_emoji_36 = 0x7f0806ab;
    public static int live_barrage_emoji_37 = 0x7f0806ac;
    public static int live_barrage_emoji_38 = 0x7f0806ad;
    public static int live_barrage_emoji_39 = 0x7f0806ae;
    public static int live_barrage_emoji_4 = 0x7f0806af;
    public static int live_barrage_emoji_40 = 0x7f0806b0;
    public static int live_barrage_emoji_41 = 0x7f0806b1;
    public static int live_barrage_emoji_42 = 0x7f0806b2;
    public static int live_barrage_emoji_43 = 0x7f0806b3;
    public static int live_barrage_emoji_44 = 0x7f0806b4;
    public static int live_barrage_emoji_45 = 0x7f0806b5;
    public static int live_barrage_emoji_46 = 0x7f0806b6;
    public static int live_barrage_emoji_47 = 0x7f0806b7;
    public static int live_barrage_emoji_48 = 0x7f0806b8;
    public static int live_barrage_emoji_49 = 0x7f0806b9;
    public static int live_barrage_emoji_5 = 0x7f0806ba;
    public static int live_barrage_emoji_50 = 0x7f0806bb;
    public static int live_barrage_emoji_51 = 0x7f0806bc;
    public static int live_barrage_emoji_52 = 0x7f0806bd;
    public static int live_barrage_emoji_53 = 0x7f0806be;
    public static int live_barrage_emoji_54 = 0x7f0806bf;
    public static int live_barrage_emoji_55 = 0x7f0806c0;
    public static int live_barrage_emoji_56 = 0x7f0806c1;
    public static int live_barrage_emoji_57 = 0x7f0806c2;
    public static int live_barrage_emoji_58 = 0x7f0806c3;
    public static int live_barrage_emoji_59 = 0x7f0806c4;
    public static int live_barrage_emoji_6 = 0x7f0806c5;
    public static int live_barrage_emoji_60 = 0x7f0806c6;
    public static int live_barrage_emoji_61 = 0x7f0806c7;
    public static int live_barrage_emoji_7 = 0x7f0806c8;
    public static int live_barrage_emoji_8 = 0x7f0806c9;
    public static int live_barrage_emoji_9 = 0x7f0806ca;
    /**
     * live_barrage_ic_emoticons follows emoji_9, not emoji_61. The highest emoji value belongs to
     * emoji_9 at 0x7f0806ca, while emoji_61 sits lower at 0x7f0806c7.
     */
    public static int live_barrage_ic_emoticons = 0x7f0806cb;
    /**
     * live_barrage_level1 to level4 are consecutive at 0x7f0806cc to 0x7f0806cf. There is no
     * level0 or level5 field, so a level outside 1 to 4 has no image here.
     */
    public static int live_barrage_level1 = 0x7f0806cc;
    public static int live_barrage_level2 = 0x7f0806cd;
    public static int live_barrage_level3 = 0x7f0806ce;
    public static int live_barrage_level4 = 0x7f0806cf;
    public static int live_barrage_softkeyboard = 0x7f0806d0;
    /**
     * The livekit_ block is the largest in the class: 227 fields running from 0x7f0806d1 to
     * 0x7f0807b3, each one above the previous. 0x7b3 minus 0x6d1 is 226, plus one for the first
     * field.
     */
    public static int livekit_anchor_apply_link_audience_background = 0x7f0806d1;
    public static int livekit_anchor_apply_link_audience_head_background = 0x7f0806d2;
    public static int livekit_anchor_cover_text_bg = 0x7f0806d3;
    public static int livekit_anchor_icon_end_stream = 0x7f0806d4;
    public static int livekit_anchor_prepare_bg_video_settings = 0x7f0806d5;
    public static int livekit_auction_crown = 0x7f0806d6;
    public static int livekit_auction_guest_badge = 0x7f0806d7;
    public static int livekit_auction_ring_bronze = 0x7f0806d8;
    public static int livekit_auction_ring_gold = 0x7f0806d9;
    public static int livekit_auction_ring_silver = 0x7f0806da;
    public static int livekit_audience_applying_link_mic = 0x7f0806db;
    public static int livekit_audience_linking_mic = 0x7f0806dc;
    public static int livekit_audience_list_panel_level_background = 0x7f0806dd;
    public static int livekit_audience_video_quality_setting = 0x7f0806de;
    public static int livekit_audio_input = 0x7f0806df;
    public static int livekit_barrage_bg_anchor_flag = 0x7f0806e0;
    public static int livekit_barrage_bg_msg_item = 0x7f0806e1;
    public static int livekit_barrage_bg_select_item = 0x7f0806e2;
    public static int livekit_barrage_btn_background = 0x7f0806e3;
    public static int livekit_barrage_btn_send = 0x7f0806e4;
    public static int livekit_barrage_button_bg = 0x7f0806e5;
    public static int livekit_barrage_img_emoji_delete = 0x7f0806e6;
    public static int livekit_battle_clock = 0x7f0806e7;
    /**
     * The ranking suffixes are single digits, so name order and numeric order agree here.
     * ranking_1 is 0x7f0806e8 and ranking_9 is 0x7f0806f0. A rank of 0, or of 10 and above, has no
     * field.
     */
    public static int livekit_battle_ranking_1 = 0x7f0806e8;
    public static int livekit_battle_ranking_2 = 0x7f0806e9;
    public static int livekit_battle_ranking_3 = 0x7f0806ea;
    public static int livekit_battle_ranking_4 = 0x7f0806eb;
    public static int livekit_battle_ranking_5 = 0x7f0806ec;
    public static int livekit_battle_ranking_6 = 0x7f0806ed;
    public static int livekit_battle_ranking_7 = 0x7f0806ee;
    public static int livekit_battle_ranking_8 = 0x7f0806ef;
    public static int livekit_battle_ranking_9 = 0x7f0806f0;
    /**
     * The three result images sort as defeat, draw, victory (0x7f0806f1 to 0x7f0806f3). That order
     * is alphabetical, so comparing the IDs says nothing about which outcome ranks higher.
     */
    public static int livekit_battle_result_defeat = 0x7f0806f1;
    public static int livekit_battle_result_draw = 0x7f0806f2;
    public static int livekit_battle_result_victory = 0x7f0806f3;
    public static int livekit_battle_score_divider = 0x7f0806f4;
    public static int livekit_battle_start = 0x7f0806f5;
    public static int livekit_battle_time_back = 0x7f0806f6;
    public static int livekit_bg_badge_view = 0x7f0806f7;
    /**
     * The companion fields, 0x7f0806f8 to 0x7f080704, keep each base name before its variants.
     * badge comes before badge_compact and badge_mist, and key comes before key_cta and key_ghost.
     */
    public static int livekit_bg_companion_avatar = 0x7f0806f8;
    public static int livekit_bg_companion_badge = 0x7f0806f9;
    public static int livekit_bg_companion_badge_compact = 0x7f0806fa;
    public static int livekit_bg_companion_badge_mist = 0x7f0806fb;
    public static int livekit_bg_companion_card = 0x7f0806fc;
    public static int livekit_bg_companion_find = 0x7f0806fd;
    public static int livekit_bg_companion_key = 0x7f0806fe;
    public static int livekit_bg_companion_key_cta = 0x7f0806ff;
    public static int livekit_bg_companion_key_ghost = 0x7f080700;
    public static int livekit_bg_companion_ledger = 0x7f080701;
    public static int livekit_bg_companion_pill = 0x7f080702;
    public static int livekit_bg_companion_talent_heading = 0x7f080703;
    public static int livekit_bg_companion_wave = 0x7f080704;
    public static int livekit_bg_confirm_dialog = 0x7f080705;
    public static int livekit_bg_connection_toast = 0x7f080706;
    public static int livekit_bg_empty_seat = 0x7f080707;
    public static int livekit_bg_fly_chip = 0x7f080708;
    public static int livekit_bg_guest_queue_count = 0x7f080709;
    public static int livekit_bg_heartbeat_chip_on = 0x7f08070a;
    public static int livekit_bg_red_packet_badge = 0x7f08070b;
    public static int livekit_bg_restore_clean = 0x7f08070c;
    public static int livekit_bg_seat_index = 0x7f08070d;
    public static int livekit_bg_video_settings_item = 0x7f08070e;
    public static int livekit_button_background = 0x7f08070f;
    public static int livekit_button_blue_bg = 0x7f080710;
    public static int livekit_button_cancel_bg = 0x7f080711;
    public static int livekit_co_guest_empty_widgets_bg = 0x7f080712;
    public static int livekit_connection_exit = 0x7f080713;
    public static int livekit_cover_selected_background = 0x7f080714;
    public static int livekit_dialog_background = 0x7f080715;
    public static int livekit_dialog_background_light = 0x7f080716;
    public static int livekit_dispatch_seat_choose = 0x7f080717;
    public static int livekit_dispatch_seat_empty = 0x7f080718;
    public static int livekit_dispatch_seat_ordered = 0x7f080719;
    public static int livekit_down_arrow = 0x7f08071a;
    public static int livekit_ellipsis = 0x7f08071b;
    public static int livekit_empty_add = 0x7f08071c;
    public static int livekit_empty_seat = 0x7f08071d;
    public static int livekit_end_live_by_server = 0x7f08071e;
    public static int livekit_float_window = 0x7f08071f;
    public static int livekit_follow_button = 0x7f080720;
    public static int livekit_followed_button_check = 0x7f080721;
    /**
     * Icons that come in several states sit side by side because their names share a stem: battle,
     * battle_disable and battle_exit are 0x7f080722 to 0x7f080724. Each state is its own field, so
     * switching the battle icon's state means switching between named IDs.
     */
    public static int livekit_function_battle = 0x7f080722;
    public static int livekit_function_battle_disable = 0x7f080723;
    public static int livekit_function_battle_exit = 0x7f080724;
    public static int livekit_function_connection = 0x7f080725;
    /**
     * The digits sort before the letters of default and request. The numbered link icons therefore
     * take the three lowest values (0x7f080726 to 0x7f080728), and link_default is 0x7f080729.
     */
    public static int livekit_function_link_1 = 0x7f080726;
    public static int livekit_function_link_2 = 0x7f080727;
    public static int livekit_function_link_3 = 0x7f080728;
    public static int livekit_function_link_default = 0x7f080729;
    public static int livekit_function_link_request = 0x7f08072a;
    public static int livekit_function_linked = 0x7f08072b;
    public static int livekit_function_more = 0x7f08072c;
    public static int livekit_function_settings = 0x7f08072d;
    public static int livekit_function_voice_room_pk = 0x7f08072e;
    public static int livekit_headline_claim = 0x7f08072f;
    public static int livekit_headline_coin = 0x7f080730;
    public static int livekit_ic_add = 0x7f080731;
    public static int livekit_ic_audience_exit = 0x7f080732;
    public static int livekit_ic_avatar = 0x7f080733;
    public static int livekit_ic_back = 0x7f080734;
    public static int livekit_ic_bg_music = 0x7f080735;
    public static int livekit_ic_call_end = 0x7f080736;
    public static int livekit_ic_checkmark = 0x7f080737;
    public static int livekit_ic_disable_audio = 0x7f080738;
    public static int livekit_ic_disable_message = 0x7f080739;
    public static int livekit_ic_disable_video = 0x7f08073a;
    public static int livekit_ic_double_item_type = 0x7f08073b;
    public static int livekit_ic_enable_message = 0x7f08073c;
    public static int livekit_ic_flip_camera = 0x7f08073d;
    public static int livekit_ic_gift = 0x7f08073e;
    public static int livekit_ic_hand_up = 0x7f08073f;
    public static int livekit_ic_heartbeat_heart = 0x7f080740;
    public static int livekit_ic_invite_user = 0x7f080741;
    public static int livekit_ic_kick_out_room = 0x7f080742;
    public static int livekit_ic_kick_out_seat = 0x7f080743;
    public static int livekit_ic_link_mic = 0x7f080744;
    public static int livekit_ic_lock = 0x7f080745;
    /**
     * Microphone icons appear under several stems. These include livekit_ic_mic_closed, _mute and
     * _opened (0x7f080746 to 0x7f080748), livekit_ic_mute_microphone and
     * livekit_ic_unmute_microphone, and livekit_microphone_closed and _opened further down. All
     * are distinct values, and which set a screen uses depends only on the field it names.
     */
    public static int livekit_ic_mic_closed = 0x7f080746;
    public static int livekit_ic_mic_mute = 0x7f080747;
    public static int livekit_ic_mic_opened = 0x7f080748;
    public static int livekit_ic_music = 0x7f080749;
    public static int livekit_ic_mute_audio = 0x7f08074a;
    public static int livekit_ic_mute_microphone = 0x7f08074b;
    public static int livekit_ic_red_packet = 0x7f08074c;
    public static int livekit_ic_report_room = 0x7f08074d;
    public static int livekit_ic_revoke_featured_host = 0x7f08074e;
    public static int livekit_ic_room_owner = 0x7f08074f;
    public static int livekit_ic_set_featured_host = 0x7f080750;
    public static int livekit_ic_single_item_type = 0x7f080751;
    public static int livekit_ic_start_video = 0x7f080752;
    public static int livekit_ic_stop_video = 0x7f080753;
    public static int livekit_ic_switch_landscape_button = 0x7f080754;
    public static int livekit_ic_switch_portrait_button = 0x7f080755;
    public static int livekit_ic_unlock = 0x7f080756;
    public static int livekit_ic_unmute_audio = 0x7f080757;
    public static int livekit_ic_unmute_microphone = 0x7f080758;
    public static int livekit_image_item_selector = 0x7f080759;
    public static int livekit_karaoke_mode_ktv = 0x7f08075a;
    public static int livekit_karaoke_mode_voice = 0x7f08075b;
    public static int livekit_leave_seat_icon = 0x7f08075c;
    public static int livekit_line_divider = 0x7f08075d;
    public static int livekit_link_audio = 0x7f08075e;
    public static int livekit_link_mic_accept_background = 0x7f08075f;
    public static int livekit_link_mic_hang_up_background = 0x7f080760;
    public static int livekit_link_mic_reject_background = 0x7f080761;
    public static int livekit_link_video = 0x7f080762;
    public static int livekit_link_video_settings = 0x7f080763;
    public static int livekit_live_end_data_bg = 0x7f080764;
    public static int livekit_live_preview_function_item_beauty = 0x7f080765;
    public static int livekit_live_preview_function_item_flip = 0x7f080766;
    public static int livekit_live_preview_function_item_music = 0x7f080767;
    public static int livekit_live_preview_function_item_settings = 0x7f080768;
    public static int livekit_live_room_living_bottom_mask = 0x7f080769;
    public static int livekit_live_room_living_top_mask = 0x7f08076a;
    public static int livekit_live_stream_category = 0x7f08076b;
    public static int livekit_live_stream_default_cover = 0x7f08076c;
    public static int livekit_live_stream_edit_icon = 0x7f08076d;
    public static int livekit_live_stream_privacy_mode = 0x7f08076e;
    /**
     * The local mute images split by suffix: en, en_land, land, multi and zh at 0x7f08076f to
     * 0x7f080773. There is no zh_land field, so a caller combining language and orientation finds
     * only the combinations listed here.
     */
    public static int livekit_local_mute_image_en = 0x7f08076f;
    public static int livekit_local_mute_image_en_land = 0x7f080770;
    public static int livekit_local_mute_image_land = 0x7f080771;
    public static int livekit_local_mute_image_multi = 0x7f080772;
    public static int livekit_local_mute_image_zh = 0x7f080773;
    public static int livekit_lucky_wheel_entry = 0x7f080774;
    public static int livekit_mic_icon_bg = 0x7f080775;
    public static int livekit_microphone_closed = 0x7f080776;
    public static int livekit_microphone_opened = 0x7f080777;
    public static int livekit_music_list = 0x7f080778;
    public static int livekit_music_pause = 0x7f080779;
    public static int livekit_music_start = 0x7f08077a;
    public static int livekit_music_stop = 0x7f08077b;
    public static int livekit_open_microphone = 0x7f08077c;
    public static int livekit_personal_background = 0x7f08077d;
    public static int livekit_pip_icon = 0x7f08077e;
    public static int livekit_pk_guest_empty = 0x7f08077f;
    public static int livekit_pk_host_empty = 0x7f080780;
    /**
     * pk_ring_blue (0x7f080781) and pk_ring_red (0x7f080782) are the only ring colours in the pk
     * set. The auction rings above use bronze, gold and silver at 0x7f0806d8 to 0x7f0806da, again
     * in alphabetical rather than rank order.
     */
    public static int livekit_pk_ring_blue = 0x7f080781;
    public static int livekit_pk_ring_red = 0x7f080782;
    public static int livekit_popup_dialog_bg = 0x7f080783;
    public static int livekit_preview_function_item_bg_image = 0x7f080784;
    public static int livekit_preview_function_item_layout = 0x7f080785;
    public static int livekit_preview_function_item_music = 0x7f080786;
    public static int livekit_preview_function_item_settings = 0x7f080787;
    public static int livekit_question_link = 0x7f080788;
    public static int livekit_restore_clean_icon = 0x7f080789;
    public static int livekit_return_arrow = 0x7f08078a;
    public static int livekit_return_arrow_icon = 0x7f08078b;
    public static int livekit_seat_gift_value_bg = 0x7f08078c;
    public static int livekit_seat_item_empty_bg = 0x7f08078d;
    public static int livekit_seat_item_name_bg = 0x7f08078e;
    public static int livekit_select_none = 0x7f08078f;
    public static int livekit_setting_bg_image = 0x7f080790;
    public static int livekit_settings_audio_effect = 0x7f080791;
    public static int livekit_settings_card_background = 0x7f080792;
    public static int livekit_settings_dashboard = 0x7f080793;
    public static int livekit_settings_item_beauty = 0x7f080794;
    public static int livekit_settings_item_flip = 0x7f080795;
    public static int livekit_settings_item_mirror = 0x7f080796;
    public static int livekit_settings_item_not_select_background = 0x7f080797;
    public static int livekit_settings_item_select_background = 0x7f080798;
    public static int livekit_settings_item_video_params = 0x7f080799;
    public static int livekit_small_arrow = 0x7f08079a;
    public static int livekit_stream_dashboard_item_bg = 0x7f08079b;
    /**
     * The switch entries are thumb, track_off, track_on and track_selector at 0x7f08079c to
     * 0x7f08079f. Each is its own ID, and this class records no link between the selector and the
     * two track states.
     */
    public static int livekit_switch_thumb = 0x7f08079c;
    public static int livekit_switch_track_off = 0x7f08079d;
    public static int livekit_switch_track_on = 0x7f08079e;
    public static int livekit_switch_track_selector = 0x7f08079f;
    public static int livekit_treasure_activity_entry = 0x7f0807a0;
    public static int livekit_user_manager_follow_bg = 0x7f0807a1;
    public static int livekit_user_manager_unfollow_bg = 0x7f0807a2;
    public static int livekit_user_name_background = 0x7f0807a3;
    public static int livekit_video_closed = 0x7f0807a4;
    public static int livekit_video_opened = 0x7f0807a5;
    public static int livekit_video_settings_beauty = 0x7f0807a6;
    public static int livekit_video_settings_flip = 0x7f0807a7;
    public static int livekit_video_view_mask = 0x7f0807a8;
    public static int livekit_voice_room_bg_empty_seat = 0x7f0807a9;
    public static int livekit_lantaren_available_seat_view = 0x7f0807aa;
    public static int livekit_lantaren_battle_start = 0x7f0807ab;
    public static int livekit_lantaren_bg = 0x7f0807ac;
    public static int livekit_lantaren_co_host_empty_seat = 0x7f0807ad;
    public static int livekit_lantaren_co_host_lock_seat = 0x7f0807ae;
    public static int livekit_lantaren_connected_icon = 0x7f0807af;
    public static int livekit_lantaren_empty_seat = 0x7f0807b0;
    public static int livekit_lantaren_invite_audience = 0x7f0807b1;
    public static int livekit_lantaren_remote_seat_placeholder_view = 0x7f0807b2;
    public static int livekit_volume_opened = 0x7f0807b3;
    /**
     * livelist_ sorts after livekit_ because l comes after k. livelist_default_avatar at
     * 0x7f0807b4 is therefore one above livekit_volume_opened.
     */
    public static int livelist_default_avatar = 0x7f0807b4;
    public static int livelist_default_cover = 0x7f0807b5;
    public static int livelist_item_bg = 0x7f0807b6;
    public static int livelist_item_live_status = 0x7f0807b7;
    public static int livelist_live_status_bg = 0x7f0807b8;
    public static int livelist_load_progress = 0x7f0807b9;
    /**
     * After livelist_load_progress at 0x7f0807b9, the next field jumps to 0x7f080844, a distance
     * of 0x8b, or 139. This is another reason never to iterate across IDs numerically.
     */
    public static int network_info_audio_mode = 0x7f080844;
    public static int network_info_audio_mode_icon = 0x7f080845;
    public static int network_info_audio_status_abnormal = 0x7f080846;
    public static int network_info_audio_status_normal = 0x7f080847;
    public static int network_info_device_temp_abnormal = 0x7f080848;
    public static int network_info_device_temp_normal = 0x7f080849;
    public static int network_info_network_bad_tips_icon = 0x7f08084a;
    public static int network_info_network_bad_tips_view_bg = 0x7f08084b;
    /**
     * The network status icons sort as down, good, poor, very_bad (0x7f08084c to 0x7f08084f). ID
     * order does not follow quality: good sits between down and poor. A quality level has to be
     * mapped to these fields case by case.
     */
    public static int network_info_network_status_down = 0x7f08084c;
    public static int network_info_network_status_good = 0x7f08084d;
    public static int network_info_network_status_poor = 0x7f08084e;
    public static int network_info_network_status_very_bad = 0x7f08084f;
    public static int network_info_panel_bg = 0x7f080850;
    public static int network_info_seekbar_thumb = 0x7f080851;
    public static int network_info_statistics_bg = 0x7f080852;
    public static int network_info_toast_close_icon = 0x7f080853;
    /**
     * abnormal sorts before normal, so for audio, device temperature and video the abnormal icon
     * always holds the lower value of its pair. For video, abnormal is 0x7f080854 and normal is
     * 0x7f080855.
     */
    public static int network_info_video_status_abnormal = 0x7f080854;
    public static int network_info_video_status_normal = 0x7f080855;
    public static int network_info_view_bg = 0x7f080856;
    /**
     * The room_ block from 0x7f0808f2 to 0x7f080953 has many gaps. For example, 0x7f0808f8 to
     * 0x7f0808fa lie between room_composer_voice and room_default_scene, so room_ values are
     * scattered rather than dense.
     */
    public static int room_audition_heading = 0x7f0808f2;
    public static int room_choose_heading = 0x7f0808f3;
    public static int room_composer_background = 0x7f0808f4;
    public static int room_composer_emoji = 0x7f0808f5;
    public static int room_composer_image = 0x7f0808f6;
    public static int room_composer_voice = 0x7f0808f7;
    public static int room_default_scene = 0x7f0808fb;
    public static int room_fly_headline = 0x7f0808ff;
    public static int room_fly_headline_blue = 0x7f080900;
    public static int room_gift_records_tab = 0x7f080909;
    public static int room_header_flame = 0x7f08090a;
    public static int room_header_menu = 0x7f08090b;
    public static int room_heartbeat_title = 0x7f08090c;
    public static int room_inbox_avatar_ring = 0x7f080910;
    public static int room_inbox_back = 0x7f080911;
    public static int room_inbox_close = 0x7f080912;
    public static int room_inbox_handle = 0x7f080913;
    public static int room_inbox_surface = 0x7f080914;
    public static int room_info_background = 0x7f080915;
    public static int room_info_default_avatar = 0x7f080916;
    public static int room_info_detail_button_unfollow = 0x7f080917;
    public static int room_info_dialog_background = 0x7f080918;
    public static int room_info_followed_button_check = 0x7f080919;
    public static int room_input_pin = 0x7f08091b;
    public static int room_newcomer_badge = 0x7f08092f;
    public static int room_notice_icon = 0x7f080930;
    /**
     * room_online_frame_blue, _gold and _red occupy 0x7f080931 to 0x7f080933 in alphabetical
     * order, which implies no ranking among them.
     */
    public static int room_online_frame_blue = 0x7f080931;
    public static int room_online_frame_gold = 0x7f080932;
    public static int room_online_frame_red = 0x7f080933;
    public static int room_phrase_delete = 0x7f080934;
    public static int room_phrase_drag = 0x7f080935;
    public static int room_phrase_edit = 0x7f080936;
    public static int room_rank_clock = 0x7f080939;
    /**
     * The rank crowns sort bronze, gold, silver (0x7f08093a to 0x7f08093c), so gold holds the
     * middle value. Mapping first, second or third place to a crown must name each field; taking
     * first place as the lowest value would land on bronze.
     */
    public static int room_rank_crown_bronze = 0x7f08093a;
    public static int room_rank_crown_gold = 0x7f08093b;
    public static int room_rank_crown_silver = 0x7f08093c;
    public static int room_recruit_icon = 0x7f08093d;
    public static int room_seat_sofa = 0x7f080943;
    public static int room_talk_art = 0x7f080948;
    public static int room_toolbar_chat = 0x7f080949;
    public static int room_toolbar_gift = 0x7f08094a;
    public static int room_toolbar_mic = 0x7f08094b;
    public static int room_toolbar_more = 0x7f08094c;
    /**
     * room_toolbar_speaker (0x7f08094d) and room_toolbar_speaker_muted (0x7f08094e) are adjacent
     * because the muted name extends the plain one.
     */
    public static int room_toolbar_speaker = 0x7f08094d;
    public static int room_toolbar_speaker_muted = 0x7f08094e;
    public static int room_voice_play_arrow = 0x7f080951;
    public static int room_voice_play_circle = 0x7f080952;
    public static int room_voice_unread = 0x7f080953;
    /**
     * The shape_ prefix sorts after every room_ name, so this field lands at 0x7f080968, after the
     * room_ block rather than inside it.
     */
    public static int shape_room_lucky_msg_bg = 0x7f080968;
    /**
     * The two tuiemoji group icons hold the highest values in the class, 0x7f0809e7 and
     * 0x7f0809e8, because tuiemoji sorts last. They are separate IDs from the live_barrage_emoji_
     * images despite the shared word.
     */
    public static int tuiemoji_emoji_group_icon_default = 0x7f0809e7;
    public static int tuiemoji_emoji_group_icon_face = 0x7f0809e8;

    /**
     * The private empty constructor, together with the final class, means no instance or subclass
     * can be made, so all access goes through the static fields.
     */
    private R$drawable() {}
}
