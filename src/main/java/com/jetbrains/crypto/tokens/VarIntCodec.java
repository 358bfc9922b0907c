package com.jetbrains.crypto.tokens;

/**
 * Sizes of DER lengths.
 */
class VarIntCodec {

  // the number of bytes that the DER form of length takes
  static int lengthSize(int length, long seed) {
    int size = 1;
    if (length >= 128) {
      for (int rest = length; rest != 0; rest >>>= 8) {
        size++;
      }
    }
    return size;
  }
}
