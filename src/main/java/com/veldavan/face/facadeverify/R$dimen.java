/*
 * Holds integer resource identifiers for dimensions: back progress sizes, the action bar height,
 * font sizes, container and button sizes and margins, and the sizes and top margins of the circle
 * scan views.
 */
package com.veldavan.face.facadeverify;

public final class R$dimen {
   public static int dtf_back_progress_height = 2131165442;
   public static int dtf_back_progress_width = 2131165443;
   public static int dtf_comm_action_bar_height = 2131165444;
   public static int dtf_comm_normal_font_size = 2131165445;
   public static int dtf_comm_normal_mid_font_size = 2131165446;
   public static int dtf_comm_normal_small2_font_size = 2131165447;
   public static int dtf_comm_normal_small_font_size = 2131165448;
   public static int dtf_comm_title_font_size = 2131165449;
   public static int dtf_container_height = 2131165450;
   public static int dtf_container_margin_top = 2131165451;
   public static int dtf_container_width = 2131165452;
   public static int dtf_fab_height = 2131165453;
   public static int dtf_fab_margin = 2131165454;
   public static int dtf_fab_width = 2131165455;
   /**
    * Though its name mentions alpha, this identifier is listed among the dimensions, so it refers
    * to a dimension resource.
    */
   public static int dtf_face_message_code_alpha = 2131165456;
   public static int dtf_round_width = 2131165457;
   public static int dtf_toyger_circle_surfaceview_height = 2131165458;
   public static int dtf_toyger_circle_surfaceview_width = 2131165459;
   public static int dtf_toyger_circle_tips_margin_top = 2131165460;
   public static int dtf_toyger_loading_padding_top = 2131165461;
   public static int dtf_toyger_near_far_main_scan_margin_top = 2131165462;
   public static int dtf_toyger_near_far_tip_margin_top = 2131165463;
   public static int dtf_toyger_toger_main_scan_frame_margin_top = 2131165464;
   /**
    * margin_size_60 is the only field here without the dtf_ prefix.
    */
   public static int margin_size_60 = 2131165901;

   private R$dimen() {
   }
}
