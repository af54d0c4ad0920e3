/*
 * Holds integer resource identifiers for the colors of the face-verification screens: default
 * themes, dialog title, message and button text, notice and message-code backgrounds, permission
 * toasts, OCR, NFC signal states and circle progress parts. Each field is a public static int that
 * is not final, so a write anywhere changes the value every reader sees.
 */
package com.veldavan.face.facadeverify;

public final class R$color {
   public static int dtf_ant_default_theme_color = 2131100103;
   public static int dtf_color_nfc_main_color = 2131100116;
   public static int dtf_color_reading_signal_gray = 2131100117;
   public static int dtf_color_signal = 2131100118;
   public static int dtf_color_signal_gray = 2131100119;
   public static int dtf_default_theme_color = 2131100120;
   public static int dtf_dialog_cancel_color = 2131100121;
   public static int dtf_dialog_confirm_color = 2131100122;
   public static int dtf_dialog_msg_color = 2131100123;
   public static int dtf_dialog_title_color = 2131100124;
   public static int dtf_face_liveness_color = 2131100125;
   public static int dtf_face_message_code_bg_color = 2131100126;
   public static int dtf_face_message_code_color = 2131100127;
   public static int dtf_face_notice_bg_color = 2131100128;
   public static int dtf_face_notice_txt_color = 2131100129;
   public static int dtf_face_submit_txt_color = 2131100131;
   public static int dtf_guide_loading_page_default = 2131100132;
   public static int dtf_guide_permission_toast_bg = 2131100133;
   public static int dtf_guide_permission_toast_msg_color = 2131100134;
   public static int dtf_guide_permission_toast_title_color = 2131100135;
   public static int dtf_guide_status_bar_txt_default = 2131100136;
   public static int dtf_guide_transparent = 2131100137;
   public static int dtf_ocr_notice_bg = 2131100138;
   public static int dtf_ocr_theme = 2131100139;
   public static int dtf_toyger_circle_background = 2131100140;
   public static int dtf_toyger_circle_pattern_border = 2131100141;
   public static int dtf_toyger_circle_progress_background = 2131100142;
   public static int dtf_toyger_circle_top_tip = 2131100143;
   public static int dtf_toyger_message_box_color_black = 2131100144;
   public static int dtf_toyger_message_box_color_blue = 2131100145;
   /**
    * Unlike every other color here, this one has no dtf_ prefix.
    */
   public static int toyger_circle_progress_foreground = 2131101114;

   /**
    * The private constructor keeps instances from being made, so the class is used only through
    * its static fields.
    */
   private R$color() {
   }
}
