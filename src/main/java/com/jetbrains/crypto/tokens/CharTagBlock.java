/*
 * A ByteSegment whose key carries a char in its low 16 bits; it writes its data behind one extra
 * byte that holds padBits, so both size and output count data.length + 1.
 */
package com.jetbrains.crypto.tokens;

import app.table.HashStamp;

import java.io.IOException;

public class CharTagBlock extends ByteSegment {

  private static final long seed = HashStamp.mix(7633096989212833415L, -1048010921966316032L, null).value(125832978009156L);


  public CharTagBlock(byte[] b, int s, short l1, int l2, char l3) {
    // Same bit layout as the other value constructors, then xored with the seed and a class
    // constant before ByteSegment receives it.
    super(b, s, ((long) l1 << 48 | (long) l2 << 32 >>> 16 | (long) l3 << 48 >>> 48) ^ seed ^ 0x3111af9dc847L);
  }

  @Override
  int encodedSize(long l) {
    // The + 1 is the padBits byte that writeWithPrefix places before the data.
    return 1 + VarIntCodec.lengthSize(data.length + 1, l ^ 0x24d61fa1bd21L) + data.length + 1;
  }


  @Override
  void writeTo(Encoder encoder, long l, boolean b) throws IOException {
    encoder.writeWithPrefix(b, 3, l ^ 0x4710bd4d068eL, (byte) padBits, data);
  }


  @Override
  Value adjust(char l1, short l2, int l3) {
    return this;
  }

}
