/*
 * Holds integer resource identifiers for three drawables: an alert shape, a toast shape and an
 * exit button background.
 */
package com.veldavan.face.facadeverify;

public final class R$drawable {
   public static int dtf_alert_round_shape = 2131231724;
   public static int dtf_custom_toast_shape = 2131231727;
   public static int dtf_toyger_exit_btn_bg = 2131231730;

   private R$drawable() {
   }
}
