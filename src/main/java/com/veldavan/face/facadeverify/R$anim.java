/*
 * Holds integer resource identifiers for two animations, a fade in and a fade out.
 */
package com.veldavan.face.facadeverify;

public final class R$anim {
   public static int dtf_fade_in = 2130772005;
   public static int dtf_fade_out = 2130772006;

   private R$anim() {
   }
}
