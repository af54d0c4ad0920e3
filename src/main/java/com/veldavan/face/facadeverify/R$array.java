/*
 * Holds the integer resource identifier of a single array resource.
 */
package com.veldavan.face.facadeverify;

public final class R$array {
   public static int type_list = 2130903048;

   private R$array() {
   }
}
