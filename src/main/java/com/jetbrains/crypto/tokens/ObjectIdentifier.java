package com.jetbrains.crypto.tokens;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An OBJECT IDENTIFIER given in dotted form, such as "1.2.840.10045.1.1".
 */
public class ObjectIdentifier extends Value {
  private final String id;
  private final byte[] body;

  // the first two arcs a.b are written as 40 * a + b, every arc in base 128, high digits first,
  // with the top bit set on all its bytes but the last
  public ObjectIdentifier(String id) {
    this.id = id;
    String[] arcs = id.split("\\.");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    writeArc(out, 40 * Long.parseLong(arcs[0]) + Long.parseLong(arcs[1]));
    for (int i = 2; i < arcs.length; i++) {
      writeArc(out, Long.parseLong(arcs[i]));
    }
    body = out.toByteArray();
  }

  private static void writeArc(ByteArrayOutputStream out, long arc) {
    byte[] digits = new byte[10];
    int pos = digits.length;
    digits[--pos] = (byte) (arc & 0x7f);
    for (long rest = arc >>> 7; rest != 0; rest >>>= 7) {
      digits[--pos] = (byte) (rest & 0x7f | 0x80);
    }
    out.write(digits, pos, digits.length - pos);
  }

  public boolean check(ObjectIdentifier other, long seed) {
    return matches(seed, other);
  }

  @Override
  int encodedSize(long seed) {
    return 1 + VarIntCodec.lengthSize(body.length, seed) + body.length;
  }

  @Override
  void writeTo(Encoder encoder, long seed, boolean withTag) throws IOException {
    encoder.writeContents(withTag, 6, body, seed);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }

  @Override
  boolean matches(long seed, Value other) {
    return other instanceof ObjectIdentifier && id.equals(((ObjectIdentifier) other).id);
  }
}
