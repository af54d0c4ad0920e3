/*
 * Five writable int IDs, 0x7f090000 to 0x7f090004, whose low halves count up from zero by one.
 */
package com.brinobex.voice;

public final class R$font {
  public static int login_phone_number=0x7f090000;

  public static int pingfang_sc=0x7f090001;

  public static int pingfang_sc_medium=0x7f090002;

  public static int pingfang_sc_regular=0x7f090003;

  public static int pingfang_sc_semibold=0x7f090004;

  private R$font() {}
}
