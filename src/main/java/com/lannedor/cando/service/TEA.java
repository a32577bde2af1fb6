/*
 * Encrypts and decrypts strings with TEA in a form shared with the CanDo app, and derives the hex
 * MD5 of the app's signing certificate. doEncrypt and doDecrypt both turn the key string into four
 * big-endian ints through key, then run the same 32 cycles forward or backward. doDecrypt strips
 * the zero fill that doEncrypt adds. Mind the argument order: doEncrypt takes the data first,
 * while doDecrypt takes the key first.
 */
package com.lannedor.cando.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

// The TEA block cipher (64-bit blocks, 32 cycles) over strings shared with the CanDo app: the
// key is the first 16 bytes of the key string (zero-filled when shorter), the text is UTF-8
// filled with zero bytes to whole blocks, and the cipher text is lower-case hex.
public class TEA {

	/**
	 * Added to the running sum once per cycle; doDecrypt starts from DELTA * 32 and subtracts it
	 * back, with int overflow wrapping the same way both ways.
	 */
	static final int DELTA = 0x9E3779B9;

	// Hex MD5 of the app's first signing certificate (of no bytes when the package has none).
	public static String getSignature(Context context) {
		try {
			Signature[] signatures = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			byte[] cert = signatures == null || signatures.length == 0 ? new byte[0] : signatures[0].toByteArray();
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(cert)) {
				// Two hex digits per byte, negative bytes included, so the result is always 32
				// characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// Any lookup or digest failure becomes an unchecked exception, so callers never get
			// null.
			throw new IllegalStateException(e);
		}
	}

	public static String doEncrypt(String data, String key) {
		int[] k = key(key);
		byte[] text = data.getBytes(StandardCharsets.UTF_8);
		// Rounds the length up to a multiple of 8 with zero bytes, e.g. 13 bytes become 16, i.e.
		// two blocks and 32 hex characters; empty data gives no blocks and an empty string.
		ByteBuffer in = ByteBuffer.wrap(Arrays.copyOf(text, (text.length + 7) / 8 * 8));
		StringBuilder hex = new StringBuilder();
		while (in.hasRemaining()) {
			// ByteBuffer reads big-endian, so each 8-byte block becomes two ints, high byte first.
			int v0 = in.getInt(), v1 = in.getInt(), sum = 0;
			for (int i = 0; i < 32; i++) {
				sum += DELTA;
				v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
			}
			// Each block gives 16 hex characters; negative ints print as their unsigned 32-bit
			// form.
			hex.append(String.format("%08x%08x", v0, v1));
		}
		return hex.toString();
	}

	public static String doDecrypt(String key, String data) {
		int[] k = key(key);
		// Only whole 16-character groups are used and a shorter tail is ignored, e.g. 35
		// characters give 2 blocks and 16 bytes.
		ByteBuffer out = ByteBuffer.allocate(data.length() / 16 * 8);
		for (int b = 0; b + 16 <= data.length(); b += 16) {
			// Parsed as a long and then cast, since Integer.parseInt would reject values above
			// 7fffffff.
			int v0 = (int) Long.parseLong(data.substring(b, b + 8), 16);
			int v1 = (int) Long.parseLong(data.substring(b + 8, b + 16), 16);
			int sum = DELTA * 32;
			for (int i = 0; i < 32; i++) {
				v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
				v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				sum -= DELTA;
			}
			out.putInt(v0).putInt(v1);
		}
		int end = out.position();
		// Drops every trailing zero byte, so plaintext that itself ended in zero bytes comes back
		// shorter.
		while (end > 0 && out.get(end - 1) == 0) {
			end--;
		}
		return new String(out.array(), 0, end, StandardCharsets.UTF_8);
	}

	static int[] key(String key) {
		// Cut by UTF-8 bytes, not characters, so a multibyte character can be split at byte 16.
		ByteBuffer b = ByteBuffer.wrap(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16));
		return new int[] { b.getInt(), b.getInt(), b.getInt(), b.getInt() };
	}
}
