/*
 * Holds integer resource identifiers for three themes: a main one, a loading one and a further
 * loading variant.
 */
package com.veldavan.face.facadeverify;

public final class R$style {
   public static int DtfToygerAppTheme = 2132017464;
   public static int DtfToygerLoadingAppTheme = 2132017465;
   public static int DtfToygerTransLoadingAppTheme = 2132017466;

   private R$style() {
   }
}
