/*
 * Holds integer resource identifiers for layouts: three activity screens, an alert, a custom
 * toast, loading screens and notice views.
 */
package com.veldavan.face.facadeverify;

public final class R$layout {
   public static int dtf_activity_toyger = 2131558666;
   public static int dtf_activity_toyger_near_far = 2131558667;
   public static int dtf_activity_toyger_suitable = 2131558668;
   public static int dtf_comm_alert_layout = 2131558670;
   public static int dtf_custom_toast = 2131558671;
   public static int dtf_fragment_face_loading = 2131558672;
   public static int dtf_layout_loading = 2131558673;
   /**
    * layout_notice and view_stub_notice are the only layouts here without the dtf_ prefix.
    */
   public static int layout_notice = 2131559029;
   public static int view_stub_notice = 2131559439;

   private R$layout() {
   }
}
