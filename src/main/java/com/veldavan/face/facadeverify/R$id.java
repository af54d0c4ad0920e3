/*
 * Holds integer identifiers for views: alert dialog buttons and texts, title bar controls, loading
 * and wave views, notice and permission toast views, an audio toggle, camera and scan containers,
 * a web view container and chart views. The numbers rise in the same order as the field names,
 * with capitals sorting before lower case.
 */
package com.veldavan.face.facadeverify;

public final class R$id {
   /**
    * ZFACE_FILL and ZFACE_STROKE are the only all upper-case names, and by that ordering they come
    * before bar_chart.
    */
   public static int ZFACE_FILL = 2131361809;
   public static int ZFACE_STROKE = 2131361810;
   public static int bar_chart = 2131361984;
   public static int bar_title = 2131361988;
   public static int btn_exit = 2131362147;
   public static int btn_toyger_audio = 2131362362;
   public static int close_toyger_btn = 2131362529;
   public static int close_toyger_icon = 2131362530;
   public static int comm_alert_button_1 = 2131362537;
   public static int comm_alert_button_2 = 2131362538;
   public static int comm_alert_cancel = 2131362539;
   public static int comm_alert_confirm = 2131362540;
   public static int comm_alert_confirm1 = 2131362541;
   public static int comm_alert_message_text = 2131362542;
   public static int comm_alert_title_text = 2131362543;
   public static int comm_background_shadow = 2131362544;
   public static int face_common_tips = 2131362791;
   public static int face_notice_view = 2131362797;
   public static int fl_webview_container = 2131362868;
   /**
    * iOSLoadingView sits before iv_custom_icon because the capital O sorts ahead of v.
    */
   public static int iOSLoadingView = 2131363087;
   public static int iv_custom_icon = 2131363279;
   public static int iv_notice_icon = 2131363361;
   public static int iv_toyger_audio_icon = 2131363435;
   public static int left_right = 2131363483;
   public static int line_graph = 2131363492;
   public static int ll_container = 2131363574;
   public static int ll_notice = 2131363611;
   public static int loading_container = 2131363660;
   public static int loading_title_bar = 2131363666;
   public static int loading_view = 2131363667;
   public static int messageCode = 2131363724;
   public static int message_box_overlay = 2131363727;
   public static int ocr_take_photo_require_page = 2131363885;
   public static int permission_toast_view = 2131363981;
   public static int process_loading_text = 2131364038;
   public static int rl_eldly = 2131364198;
   public static int rl_permission_toast = 2131364214;
   public static int scan_progress = 2131364475;
   public static int screen_main_frame = 2131364478;
   /**
    * stub_notice is a view id; the layout with a similar name is kept separately in R$layout as
    * view_stub_notice.
    */
   public static int stub_notice = 2131364642;
   public static int title_back = 2131364807;
   public static int title_close = 2131364810;
   public static int toger_main_scan_frame = 2131364816;
   public static int toyger_camera_container = 2131364831;
   public static int toyger_container = 2131364832;
   public static int toyger_face_circle_hole_view = 2131364833;
   public static int toyger_face_eye_loading_page = 2131364834;
   public static int toyger_main_page = 2131364835;
   public static int toyger_photinus_container = 2131364836;
   public static int tv_toyger_audio_text = 2131365587;
   public static int txt_content = 2131365627;
   public static int txt_exit = 2131365628;
   public static int txt_notice = 2131365631;
   public static int txt_title = 2131365632;
   public static int up_down = 2131365648;
   public static int view_divider = 2131365702;
   public static int waveLoadingView = 2131365749;
   public static int web_progress_bar = 2131365756;

   private R$id() {
   }
}
