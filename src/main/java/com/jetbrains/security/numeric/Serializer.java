package com.jetbrains.security.numeric;

/**
 * Holds the shared state text and copies byte arrays.
 */
public class Serializer {
  private static String state = "";

  public static String state() {
    return state;
  }

  // a copy of data, or null when data is null
  public static byte[] serialize(int l1, short l2, char l3, byte[] data) {
    return data == null ? null : data.clone();
  }
}
