/*
 * Groups attribute identifiers into three arrays, one per custom view: a circle hole view, a wave
 * view and a round progress bar. Each array holds numbers equal to fields in R$attr, in ascending
 * order, and each int constant after an array is the position of one attribute in it. Like the
 * other fields, the arrays are public, static and mutable, so writing an element changes it for
 * every reader.
 */
package com.veldavan.face.facadeverify;

public final class R$styleable {
   /**
    * Element 6 here, 2130970114, equals R$attr.useXml, matching DtfCircleHoleView_useXml = 6; the
    * first six elements are the hole attributes in the order of the constants below.
    */
   public static int[] DtfCircleHoleView = new int[]{2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130970114};
   /**
    * Each index finds its attribute only while the array order stays as written; reordering the
    * array without renumbering these constants would make a lookup return a different attribute.
    */
   public static int DtfCircleHoleView_holeHCenter = 0;
   public static int DtfCircleHoleView_holeHeight = 1;
   public static int DtfCircleHoleView_holeLeft = 2;
   public static int DtfCircleHoleView_holeTop = 3;
   public static int DtfCircleHoleView_holeVCenter = 4;
   public static int DtfCircleHoleView_holeWidth = 5;
   public static int DtfCircleHoleView_useXml = 6;
   /**
    * Index 0 holds 2130968632, which is R$attr.amplitudeRatio, so WaveView_amplitudeRatio is 0;
    * the last index, 6, holds R$attr.waveWaterLevel.
    */
   public static int[] WaveView = new int[]{2130968632, 2130968711, 2130969255, 2130969799, 2130970130, 2130970135, 2130970137};
   public static int WaveView_amplitudeRatio = 0;
   public static int WaveView_behindWaveColor = 1;
   public static int WaveView_frontWaveColor = 2;
   public static int WaveView_showWave = 3;
   public static int WaveView_waveLengthRatio = 4;
   public static int WaveView_waveShiftRatio = 5;
   public static int WaveView_waveWaterLevel = 6;
   /**
    * The sixteen entries run from R$attr.dtf_face_background_color at index 0 to
    * R$attr.dtf_face_use_xml at index 15, and each index step raises the identifier by one.
    */
   public static int[] dtf_face_round_progressBar = new int[]{2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130};
   public static int dtf_face_round_progressBar_dtf_face_background_color = 0;
   public static int dtf_face_round_progressBar_dtf_face_color_bg_width = 1;
   public static int dtf_face_round_progressBar_dtf_face_end_angle = 2;
   public static int dtf_face_round_progressBar_dtf_face_gradient_color_end = 3;
   public static int dtf_face_round_progressBar_dtf_face_gradient_color_start = 4;
   public static int dtf_face_round_progressBar_dtf_face_max = 5;
   public static int dtf_face_round_progressBar_dtf_face_progress_shader = 6;
   public static int dtf_face_round_progressBar_dtf_face_round_color = 7;
   public static int dtf_face_round_progressBar_dtf_face_round_progress_color = 8;
   public static int dtf_face_round_progressBar_dtf_face_round_width = 9;
   public static int dtf_face_round_progressBar_dtf_face_start_angle = 10;
   public static int dtf_face_round_progressBar_dtf_face_style = 11;
   public static int dtf_face_round_progressBar_dtf_face_text_color = 12;
   public static int dtf_face_round_progressBar_dtf_face_text_is_displayable = 13;
   public static int dtf_face_round_progressBar_dtf_face_text_size = 14;
   public static int dtf_face_round_progressBar_dtf_face_use_xml = 15;

   private R$styleable() {
   }
}
