/*
 * Holds integer identifiers for custom view attributes covering wave drawing, a hole rectangle,
 * and a round progress bar's colors, angles, text and style. Most of these values reappear inside
 * the R$styleable arrays, where the same number must sit at the index given by the matching
 * constant. The fields are public, static and not final, so any code can reassign them.
 */
package com.veldavan.face.facadeverify;

public final class R$attr {
   public static int amplitudeRatio = 2130968632;
   public static int behindWaveColor = 2130968711;
   /**
    * borderWidth and duration are the only attributes here that no R$styleable array lists.
    */
   public static int borderWidth = 2130968717;
   public static int dtf_face_background_color = 2130969115;
   public static int dtf_face_color_bg_width = 2130969116;
   public static int dtf_face_end_angle = 2130969117;
   public static int dtf_face_gradient_color_end = 2130969118;
   public static int dtf_face_gradient_color_start = 2130969119;
   public static int dtf_face_max = 2130969120;
   public static int dtf_face_progress_shader = 2130969121;
   public static int dtf_face_round_color = 2130969122;
   public static int dtf_face_round_progress_color = 2130969123;
   public static int dtf_face_round_width = 2130969124;
   public static int dtf_face_start_angle = 2130969125;
   public static int dtf_face_style = 2130969126;
   public static int dtf_face_text_color = 2130969127;
   public static int dtf_face_text_is_displayable = 2130969128;
   public static int dtf_face_text_size = 2130969129;
   public static int dtf_face_use_xml = 2130969130;
   public static int duration = 2130969131;
   public static int frontWaveColor = 2130969255;
   public static int holeHCenter = 2130969283;
   public static int holeHeight = 2130969284;
   public static int holeLeft = 2130969285;
   public static int holeTop = 2130969286;
   public static int holeVCenter = 2130969287;
   public static int holeWidth = 2130969288;
   public static int showWave = 2130969799;
   /**
    * useXml belongs to the DtfCircleHoleView array, while the progress bar array uses
    * dtf_face_use_xml instead.
    */
   public static int useXml = 2130970114;
   public static int waveLengthRatio = 2130970130;
   public static int waveShiftRatio = 2130970135;
   public static int waveWaterLevel = 2130970137;

   private R$attr() {
   }
}
