/*
 * A concrete DesKeyBlock that writes its key bytes as length-prefixed contents with code 4. Its
 * reseed and adjust return this, so the new KeyBlock produced by DesKeyBlock's versions stays
 * unchanged on further calls. The static block allocates tables2 only if getTables2 already
 * returns non-null, which it does not at class initialization.
 */
package com.jetbrains.crypto.tokens;

import app.table.HashStamp;

import com.intellij.ide.data.Table;

import java.io.IOException;

public class KeyBlock extends DesKeyBlock {

  private static final long seed2 = HashStamp.mix(-4048512670269479443L, -1690884754691095073L, null).value(273167944659252L);

  static {
    Table[] tables2 = null;
    if(KeyBlock.getTables2() != null) {
      tables2 = new Table[2];
      KeyBlock.setTables2(tables2);
    }
  }
  private static Table[] tables2;

  public KeyBlock(long l, byte[] keyBytes) {
    // The key is xored with this class's seed and a constant before DesKeyBlock mixes in its own
    // seed.
    super((seed2 ^ l ^ 0x3f7aa7dbaa97L), keyBytes);
  }

  @Override
  int encodedSize(long l) {
    // Counts one leading byte, the length field from VarIntCodec, and the key bytes.
    return 1 + VarIntCodec.lengthSize(keyBytes.length, l ^ 0x24d61fa1bd21L) + keyBytes.length;
  }


  @Override
  void writeTo(Encoder encoder, long l, boolean b) throws IOException {
    encoder.writeContents(b, 4, keyBytes, l ^ 0x1edc67ac051fL);
  }

  @Override
  Value reseed(long l) {
     return this;
  }

  @Override
  Value adjust(char l1, short l2, int l3) {
    return this;
  }

  public static void setTables2(Table[] tables2) {
    KeyBlock.tables2 = tables2;
  }
  public static Table[] getTables2() {
    return tables2;
  }
}
