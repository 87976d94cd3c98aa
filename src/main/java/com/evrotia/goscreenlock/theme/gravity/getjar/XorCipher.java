/*
 * Encodes strings by XOR and Base64: encrypt XORs the UTF-8 bytes and Base64-encodes them without
 * line breaks, and decrypt reverses those steps. Any failure makes either method return null.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.util.Base64;

public final class XorCipher {

	/**
	 * XORs every data byte with each key byte in turn, so the net effect is one XOR with all key
	 * bytes combined. For example, key "ab" (0x61, 0x62) acts as 0x03.
	 */
	private static byte[] xorBytes(byte[] data, byte[] key) {
		int keyIndex = 0;
		while(keyIndex < key.length) {
			byte keyByte = key[keyIndex];
			byte[] result = new byte[data.length];
			for(int i = 0; i < data.length; ++i) {
				result[i] = ((byte)(data[i] ^ keyByte));
			}

			data = result;
			++keyIndex;
		}

		return data;
	}

	public static String encrypt(String text, String key) {
		String result;
		try {
			result = Base64.encodeToString(XorCipher.xorBytes(text.getBytes("utf-8"), key.getBytes("utf-8")), Base64.NO_WRAP);
		}
		catch(Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	public static String decrypt(String text, String key) {
		String result;
		try {
			result = new String(XorCipher.xorBytes(Base64.decode(text, Base64.DEFAULT), key.getBytes("utf-8")), "utf-8");
		}
		catch(Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

}
