package com.intellij.ide.a;

/**
 * Holds one shared text. It starts as the empty text.
 */
public class t {
  private static String text = "";

  public static String b() {
    return text;
  }

  public static void b(String value) {
    text = value;
  }
}
