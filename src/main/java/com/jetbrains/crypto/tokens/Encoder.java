package com.jetbrains.crypto.tokens;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes DER values to a stream: a tag byte, the length in DER form, then the contents.
 */
public class Encoder {
  private final OutputStream out;

  public Encoder(OutputStream out) {
    this.out = out;
  }

  void writeContents(boolean withTag, int tag, byte[] contents, long seed) throws IOException {
    writeHeader(withTag, tag, contents.length);
    out.write(contents);
  }

  // the contents are head followed by body
  void writeWithPrefix(boolean withTag, int tag, long seed, byte head, byte[] body) throws IOException {
    writeHeader(withTag, tag, 1 + body.length);
    out.write(head);
    out.write(body);
  }

  // the contents are head, body[off, off + len) and tail
  void writeWithPrefixAndLast(boolean withTag, int tag, long seed, byte head, byte[] body, int off, int len, byte tail) throws IOException {
    writeHeader(withTag, tag, 2 + len);
    out.write(head);
    out.write(body, off, len);
    out.write(tail);
  }

  // a length below 128 takes one byte; a longer one is 0x80 | n followed by its n bytes, high first
  void writeHeader(boolean withTag, int tag, int length) throws IOException {
    if (withTag) {
      out.write(tag);
    }
    if (length < 128) {
      out.write(length);
      return;
    }
    int size = VarIntCodec.lengthSize(length, 0L) - 1;
    out.write(0x80 | size);
    for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
      out.write(length >>> shift);
    }
  }
}
