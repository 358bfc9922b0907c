/*
 * Holds a table of DES-encrypted strings and hands them out by index or matches a string against
 * them. The static initializer derives a seed from HashStamp, builds a DES key from it, decrypts
 * packed chunks into the strings table and allocates a cache of the same size. selectText and
 * matchIndex XOR the seed with the caller's key and a per-entry constant, then call decrypt.
 * decrypt maps the index and key to a slot, decrypts that entry with a per-thread cipher keyed by
 * the same long, and caches the plain text.
 */
package com.intellij.crypt;

import app.table.HashStamp;

import com.intellij.ide.shared.Token;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecryptor2 {

	/**
	 * The static initializer sets this to 0; modeCode returns 99 only while it is 0.
	 */
	private static int mode = 0;

	/**
	 * Plain-text slots that decrypt fills on demand, parallel to strings; a null slot has not been
	 * decrypted yet.
	 */
	private static final String[] cache;
	/**
	 * Ciphertext entries built once by the static initializer and read back as ISO-8859-1, so each
	 * char gives exactly one byte.
	 */
	private static final String[] strings;

	// One cipher, key factory and IV per thread, created on first use
	private static final Map<Long, Object[]> threadCiphers = new HashMap<>(13);

	/**
	 * XORed into every key passed to selectText and matchIndex before it reaches decrypt.
	 */
	private static final long seed;

	// Decrypts the table entry selected by both arguments; the result is cached
	private static String decrypt(int i, final long key) {
		try {
			// The slot is i XORed with the low 15 bits of key and 0x1255; for example, i = 0x1255
			// with key low bits 0 gives slot 0.
			final int i1 = i ^ (int) (key & 0x7fffL) ^ 0x1255;
			if (cache[i1] == null) {
				Object[] objects;
				try {
					// A Cipher keeps state between init and doFinal, so each thread gets its own
					// set, keyed by thread id.
					final Long currentThread = Thread.currentThread().getId();
					objects = threadCiphers.get(currentThread);
					if (objects == null) {
						objects = new Object[3];
						objects[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
						objects[1] = SecretKeyFactory.getInstance("DES");
						// All-zero IV, the same one the static initializer uses.
						objects[2] = new IvParameterSpec(new byte[8]);
						threadCiphers.put(currentThread, objects);
					}
				} catch (Exception e) {
					throw new RuntimeException("com/intellij/a/b/f", e);
				}
				// Splits key into 8 big-endian bytes: byte n is found by shifting left 8n bits,
				// then right 56, and DESKeySpec uses those 8 bytes.
				final byte[] bytes = new byte[8];
				bytes[0] = (byte) (key >>> 56);
				for (int i2 = 1; i2 < 8; ++i2) {
					bytes[i2] = (byte) (key << i2 * 8 >>> 56);
				}
				final DESKeySpec desKeySpec = new DESKeySpec(bytes);
				final SecretKey generateSecret = ((SecretKeyFactory) objects[1]).generateSecret(desKeySpec);
				((Cipher) objects[0]).init(2, generateSecret, (IvParameterSpec) objects[2]);
				final byte[] bytes2 = strings[i1].getBytes("ISO-8859-1");
				cache[i1] = decodeUtf8(((Cipher) objects[0]).doFinal(bytes2));
			}
			return cache[i1];
		} catch (Throwable t) {
			// Rethrows any failure unchanged, checked exceptions included.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns its argument, so callers can write throw propagate(e).
	 */
	private static IllegalArgumentException propagate(IllegalArgumentException cause) {
		return cause;
	}

	public StringDecryptor2() {
		super();
	}

	public static void setMode(int mode1) {
		mode = mode1;
	}

	public static int getMode() {
		return mode;
	}

	/**
	 * Returns 99 when mode is 0 and 0 for any other value.
	 */
	public static int modeCode() {
		final int mode1 = getMode();
		try {
			if (mode1 == 0) {
				return 99;
			}
			return 0;
		} catch (IllegalArgumentException e) {
			throw propagate(e);
		}
	}

	public static String selectText(long key, int index) {
		final long l = seed ^ key;
		try {
			switch (index) {
			case 0:
				return decrypt(32523, 0x2ad46127588085d0L ^ l);
			case 1:
				return decrypt(21815, 0x93fa6e2cb4a2fe8L ^ l);
			case 2:
				return decrypt(27711, 0xda580ffd1d216efL ^ l);
			case 3:
				return decrypt(32586, 0x46622e8582e4059fL ^ l);
			case 4:
				return decrypt(12441, 0x5e754741d7314a48L ^ l);
			case 5:
				return decrypt(32511, 0x3570f621b2058425L ^ l);
			case 6:
				return decrypt(17462, 0x715adb2fafa3bee4L ^ l);
			case 7:
				return decrypt(29559, 0x3f72e20e0f589b2L ^ l);
			default:
				// Any index outside 0 to 7 throws; the message is the decrypted text followed by
				// the index.
				throw new IllegalArgumentException(decrypt(7906, 0x3982553b5795e435L ^ l) + index);
			}
		} catch (IllegalArgumentException e) {
			throw propagate(e);
		}
	}

	// Compares s with the decrypted names in turn and returns the code of the first match
	public static int matchIndex(final String s, final long n) {
		final long l = seed ^ n;
		final Token[] tokens = LicenseRecord.tokens();
		try {
			// matched holds 1 or 0 for the last comparison; each later block first returns the
			// code for the previous match, then tests the next entry.
			int matched = decrypt(17143, 0x12c7329f06d7eca2L ^ l).equals(s) ? 1 : 0;
			if (tokens == null) {
				if (matched != 0) {
					return 0;
				}
				matched = decrypt(15314, 0x4fb0cfc49a149595L ^ l).equals(s) ? 1 : 0;
			}
			// When l fails a block's sign test, that block is skipped and matched carries over;
			// for negative l, every such block is skipped.
			if (l > 0L && tokens == null) {
				if (matched != 0) {
					return 1;
				}
				matched = decrypt(27498, 0x71d79677481f4530L ^ l).equals(s) ? 1 : 0;
			}
			if (l > 0L && tokens == null) {
				if (matched != 0) {
					return 2;
				}
				matched = decrypt(6181, 0x20f4cf018b37b67aL ^ l).equals(s) ? 1 : 0;
			}
			if (l >= 0L && tokens == null) {
				if (matched != 0) {
					return 4;
				}
				matched = decrypt(17497, 0x30512b347d92ea09L ^ l).equals(s) ? 1 : 0;
			}
			if (l > 0L && tokens == null) {
				if (matched != 0) {
					return 3;
				}
				matched = decrypt(25852, 0x432550a256c4caabL ^ l).equals(s) ? 1 : 0;
			}
			if (l >= 0L && tokens == null) {
				if (matched != 0) {
					return 5;
				}
				matched = decrypt(5401, 0x650ab7f7c818bb42L ^ l).equals(s) ? 1 : 0;
			}
			if (l > 0L && tokens == null) {
				if (matched != 0) {
					return 6;
				}
				matched = decrypt(21539, 0xb47960d0d417a7eL ^ l).equals(s) ? 1 : 0;
			}
			// With non-null tokens, only the first comparison runs, and its 0 or 1 is returned
			// directly.
			if (tokens != null) {
				return matched;
			}
			if (matched != 0) {
				return 7;
			}
			// Nothing matched, so this throws with the decrypted text followed by s.
			throw new IllegalArgumentException(decrypt(13530, 0x60766cc54b1d9a84L ^ l) + s);
		} catch (IllegalArgumentException ex) {
			throw propagate(ex);
		}
	}

	/**
	 * The unchecked cast to T lets a checked Throwable escape without a throws clause; the return
	 * type lets callers write throw sneakyThrow(t).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable cause) throws T {
		throw (T) cause;
	}

	// Decodes modified UTF-8 (one to three bytes per char)
	private static String decodeUtf8(byte[] byteArray) {
		int index = 0;
		final int length = byteArray.length;
		final char[] data = new char[length];
		for (int i = 0; i < length; ++i) {
			final int value = 0xFF & byteArray[i];
			// Below 192 is one char, 192 to 223 starts two bytes, and higher values start three;
			// for example, 0xC3 0xA9 gives (3 << 6) | 0x29 = 0xE9.
			if (value < 192) {
				data[index++] = (char) value;
			} else if (value < 224) {
				data[index++] = (char) ((value & 0x1F) << 6 | (byteArray[++i] & 0x3F));
			} else if (i < length - 2) {
				data[index++] = (char) ((value & 0xF) << 12 | (byteArray[++i] & 0x3F) << 6 | (byteArray[++i] & 0x3F));
			}
		}
		// index counts the chars written; it is at most length because each char uses at least one
		// byte.
		return new String(data, 0, index);
	}
	
	static {
		seed = HashStamp.of(4746546495731687768L, -6596533522489872057L, null).resolve(118148144166849L);
		try {
			final long key = seed ^ 0x1a04b7354c46L;
			setMode(0);
			final Cipher instance = Cipher.getInstance("DES/CBC/PKCS5Padding");
			final SecretKeyFactory instance2 = SecretKeyFactory.getInstance("DES");
			final byte[] bytes = new byte[8];
			bytes[0] = (byte) (key >>> 56);
			for (int i = 1; i < 8; ++i) {
				bytes[i] = (byte) (key << i * 8 >>> 56);
			}
			instance.init(2, instance2.generateSecret(new DESKeySpec(bytes)), new IvParameterSpec(new byte[8]));
			final String[] array = new String[18];
			int n = 0;
			// Each packed table holds chunks, each chunk preceded by its length
			String intern = "";
			final int length = "".length();
			int n2 = ' ';
			int n3 = -1;
			while (true) {
				++n3;
				// n3 steps past the length char, the next n2 chars are decrypted and interned,
				// then n3 jumps to the following length char; the first chunk length is ' ', which
				// is 32.
				array[n++] = decodeUtf8(instance.doFinal(intern.substring(n3, n3 + n2).getBytes("ISO-8859-1"))).intern();
				n3 += n2;
				if (n3 >= length) {
					break;
				}
				n2 = intern.charAt(n3);
			}
			intern = "";
			final int length2 = "".length();
			int n4 = ' ';
			int n5 = -1;
			while (true) {
				++n5;
				array[n++] = decodeUtf8(instance.doFinal(intern.substring(n5, n5 + n4).getBytes("ISO-8859-1"))).intern();
				n5 += n4;
				if (n5 >= length2) {
					break;
				}
				n4 = intern.charAt(n5);
			}
			strings = array;
			// The cache has the same 18 slots as strings, so every slot index is valid in both.
			cache = new String[18];
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
}
