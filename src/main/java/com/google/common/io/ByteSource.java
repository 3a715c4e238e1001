package com.google.common.io;

import androidx.activity.result.a_2;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.math.IntMath;

import java.io.IOException;
import java.math.RoundingMode;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class ByteSource {

  public class AsCharSource extends CharSource {
    @Override
    public final String toString() {
      throw null;
    }
  }

  public final class SlicedByteSource extends ByteSource {
    @Override
    public final String toString() {
      throw null;
    }
  }

  public static final class EmptyByteSource extends ByteSource.ByteArrayByteSource {
    protected EmptyByteSource() {
      super(null);
    }

    @Override
    public final String toString() {
      return "ByteSource.empty()";
    }
  }

  public static final class ConcatenatedByteSource extends ByteSource {
    @Override
    public final String toString() {
      // "null".length() + 19 is 23, the exact length of the literal.
      return a_2.g("null".length() + 19, "ByteSource.concat(null)");
    }
  }

  /** Simple {@link ByteSource} implementation backed by a byte array. */
  public static class ByteArrayByteSource extends ByteSource {

    public final byte[] a;
    public final int b;
    public final int c;

    public ByteArrayByteSource(byte[] bytes) {
      this.a = bytes;
      this.b = 0;
      this.c = bytes.length;
    }

    @Override
    public String toString() {
      BaseEncoding encoding = BaseEncoding.a;
      int offset = this.b;
      int length = this.c;
      int end = offset + length;
      byte[] bytes = this.a;
      Preconditions.checkPositionIndexes(offset, end, bytes.length);
      BaseEncoding.Alphabet alphabet = ((BaseEncoding.StandardBaseEncoding) encoding).b;
      int charsPerChunk = alphabet.d;
      // Rounding up leaves room for a partial last group; for example, 5 bytes in groups of 3
      // count as 2 groups of charsPerChunk characters.
      int maxSize = IntMath.divide(length, alphabet.e, RoundingMode.CEILING) * charsPerChunk;
      StringBuilder builder = new StringBuilder(maxSize);
      // Hex-encode the bytes two characters at a time.
      try {
        BaseEncoding.Base16Encoding base16 = (BaseEncoding.Base16Encoding) encoding;
        Preconditions.checkPositionIndexes(offset, end, bytes.length);
        for (int i = 0; i < length; i++) {
          int value = bytes[offset + i] & 0xff;
          // Masking turns a signed byte into 0..255. The second character comes from index value |
          // 0x100, so the table needs 512 entries; for example, byte 0xAB reads 171 and 427.
          char[] chars = base16.d;
          ((Appendable) builder).append(chars[value]);
          ((Appendable) builder).append(chars[value | 0x100]);
        }
      } catch (IOException e) {
        // StringBuilder never throws IOException; the catch only satisfies Appendable's signature.
        throw new AssertionError(e);
      }
      String hex = Ascii.c(builder.toString());
      return a_2.j(a_2.d(hex, 17), "ByteSource.wrap(", hex, ")");
    }
  }
}
