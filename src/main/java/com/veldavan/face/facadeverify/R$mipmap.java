/*
 * Holds integer resource identifiers for mipmap images: stage icons, audio on and off icons, back
 * arrow and close icons, finger and ID card images, an NFC reading background, read result icons,
 * and OCR notice and confirm icons.
 */
package com.veldavan.face.facadeverify;

public final class R$mipmap {
   public static int comm_stage_finish_icon = 2131755008;
   public static int comm_stage_icon = 2131755009;
   public static int dtf_audio_off = 2131755010;
   public static int dtf_audio_on = 2131755011;
   public static int dtf_back_arrow = 2131755012;
   public static int dtf_face_black_close = 2131755013;
   public static int dtf_face_nothing = 2131755014;
   public static int dtf_finger = 2131755015;
   public static int dtf_idcard = 2131755016;
   public static int dtf_nfc_reading_bg = 2131755017;
   public static int dtf_ocr_icon_notice = 2131755018;
   public static int dtf_read_error = 2131755019;
   public static int dtf_read_success = 2131755020;
   public static int ocr_take_photo_confirm = 2131755022;

   private R$mipmap() {
   }
}
