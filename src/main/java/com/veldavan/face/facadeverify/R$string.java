/*
 * Holds integer resource identifiers for the texts of the face-verification flow: pose and quality
 * hints, distance hints, progress and tip texts, message box titles, messages and button labels,
 * permission prompts and exit dialog texts. Only the identifiers live here; the text for each one
 * is held in the string resources, so this class holds no text itself.
 */
package com.veldavan.face.facadeverify;

public final class R$string {
   public static int dtf_action_next_step = 2131952745;
   public static int dtf_audio_permission_open_hint = 2131952746;
   /**
    * The dtf_bad_ entries name a brightness, eye openness, pitch, quality or yaw problem; the
    * entries that follow cover blinking and calibration distance.
    */
   public static int dtf_bad_brightness = 2131952757;
   public static int dtf_bad_eye_openness = 2131952758;
   public static int dtf_bad_pitch = 2131952759;
   public static int dtf_bad_quality = 2131952760;
   public static int dtf_bad_yaw = 2131952761;
   public static int dtf_blink_openness = 2131952762;
   public static int dtf_calibrate_too_close = 2131952763;
   public static int dtf_calibrate_too_far = 2131952764;
   public static int dtf_camera_permission_open_hint = 2131952765;
   /**
    * The distance hints come as a too close and too far pair, as do the target hints further down.
    */
   public static int dtf_distance_too_close = 2131952768;
   public static int dtf_distance_too_far = 2131952769;
   public static int dtf_face_comm_tips_text = 2131952770;
   public static int dtf_face_init_text = 2131952771;
   public static int dtf_face_message_box_title_failed = 2131952772;
   public static int dtf_face_name = 2131952773;
   public static int dtf_face_not_in_center = 2131952774;
   public static int dtf_face_not_in_position = 2131952775;
   public static int dtf_face_photinus_comm_tips_text = 2131952776;
   public static int dtf_face_processing = 2131952777;
   public static int dtf_face_suitable_exit = 2131952778;
   public static int dtf_face_too_more = 2131952779;
   public static int dtf_has_hat = 2131952780;
   public static int dtf_has_occlusion = 2131952781;
   public static int dtf_is_blur = 2131952782;
   public static int dtf_is_moving = 2131952783;
   public static int dtf_left_yaw_guide = 2131952784;
   /**
    * The dtf_message_box_btn_ entries are button labels, kept apart from the message and title
    * texts below.
    */
   public static int dtf_message_box_btn_cancel_tip = 2131952785;
   public static int dtf_message_box_btn_confirm = 2131952786;
   public static int dtf_message_box_btn_exit = 2131952787;
   public static int dtf_message_box_btn_i_know = 2131952788;
   public static int dtf_message_box_btn_ok_tip = 2131952789;
   public static int dtf_message_box_btn_retry = 2131952790;
   public static int dtf_message_box_btn_retry_exit = 2131952791;
   public static int dtf_message_box_btn_retry_ok = 2131952792;
   public static int dtf_message_box_message_btn_retry_ok_time_out = 2131952793;
   /**
    * Most message entries have a title entry with the same suffix, such as
    * dtf_message_box_message_network and dtf_message_box_title_network;
    * dtf_message_box_message_reopen has no such title, and dtf_message_box_title_camera_open_fail
    * has no such message.
    */
   public static int dtf_message_box_message_exit_tip = 2131952794;
   public static int dtf_message_box_message_network = 2131952795;
   public static int dtf_message_box_message_not_support = 2131952796;
   public static int dtf_message_box_message_operation_fail = 2131952797;
   public static int dtf_message_box_message_operation_time_out = 2131952798;
   public static int dtf_message_box_message_reopen = 2131952799;
   public static int dtf_message_box_message_retry_face_scan = 2131952800;
   public static int dtf_message_box_message_retry_face_scan_time_out = 2131952801;
   public static int dtf_message_box_message_sys_error = 2131952802;
   public static int dtf_message_box_message_verify = 2131952803;
   public static int dtf_message_box_title_camera_open_fail = 2131952804;
   public static int dtf_message_box_title_exit_tip = 2131952805;
   public static int dtf_message_box_title_network = 2131952806;
   public static int dtf_message_box_title_not_support = 2131952807;
   public static int dtf_message_box_title_operation_fail = 2131952808;
   public static int dtf_message_box_title_operation_time_out = 2131952809;
   public static int dtf_message_box_title_retry_face_scan = 2131952810;
   public static int dtf_message_box_title_retry_face_scan_time_out = 2131952811;
   public static int dtf_message_box_title_sys_error = 2131952812;
   public static int dtf_message_box_title_verify = 2131952813;
   public static int dtf_multi_lan_download_url = 2131952814;
   public static int dtf_nearfar_collect = 2131952815;
   public static int dtf_no_face = 2131952816;
   /**
    * The dtf_permission_ entries cover audio, camera and screen record permissions, plus the
    * title, content, setting and refusal texts of the prompt.
    */
   public static int dtf_permission_audio = 2131952817;
   public static int dtf_permission_camera = 2131952818;
   public static int dtf_permission_content = 2131952819;
   public static int dtf_permission_screen_record = 2131952820;
   public static int dtf_permission_sdk_name = 2131952821;
   public static int dtf_permission_setting = 2131952822;
   public static int dtf_permission_setting_refuse = 2131952823;
   public static int dtf_permission_title = 2131952824;
   public static int dtf_permission_warm_tip = 2131952825;
   public static int dtf_right_yaw_guide = 2131952826;
   public static int dtf_stack_time = 2131952827;
   public static int dtf_static_message_left_yaw_liveness = 2131952828;
   public static int dtf_static_message_quality_tips = 2131952829;
   public static int dtf_static_message_right_yaw_liveness = 2131952830;
   public static int dtf_tantan_top_tip_text = 2131952831;
   public static int dtf_target_too_close = 2131952832;
   public static int dtf_target_too_far = 2131952833;
   /**
    * dtf_topText_do_photinus is the only name here that mixes in capitals, so use it exactly as
    * spelled.
    */
   public static int dtf_topText_do_photinus = 2131952834;
   /**
    * The dtf_wish_ entries hold an exit dialog's title, message and buttons, followed by failure
    * messages and titles for a permission not granted, an unsupported screen or system, and space
    * not enough.
    */
   public static int dtf_wish_dlg_exit = 2131952835;
   public static int dtf_wish_dlg_exit_cancel = 2131952836;
   public static int dtf_wish_dlg_exit_msg = 2131952837;
   public static int dtf_wish_dlg_exit_title = 2131952838;
   public static int dtf_wish_message_box_message_permission_not_granted = 2131952839;
   public static int dtf_wish_message_box_message_screen_not_support = 2131952840;
   public static int dtf_wish_message_box_message_space_not_enough = 2131952841;
   public static int dtf_wish_message_box_message_system_not_support = 2131952842;
   public static int dtf_wish_message_box_title_failed = 2131952843;
   public static int dtf_wish_message_box_title_sys_not_support = 2131952844;

   /**
    * A private constructor, so the class is never instantiated.
    */
   private R$string() {
   }
}
