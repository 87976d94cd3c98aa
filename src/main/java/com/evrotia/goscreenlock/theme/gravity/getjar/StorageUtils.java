package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small files on the external storage (the purchase marker).
 */
public final class StorageUtils {

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/** The file's bytes, or an empty array when it can't be read. */
	public static byte[] readBytes(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				byte[] buffer = new byte[4096];
				int n;
				// Stops at end of file, where read returns -1.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				// In finally, so the stream is closed even when a read fails.
				in.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file gives an empty array, and a failed read a partial one.
			// No exception reaches the caller.
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/** Writes the bytes, creating the folders; returns whether it worked. */
	public static boolean writeBytes(byte[] data, String path) {
		File file = new File(path);
		// The path must name a folder. A failed mkdirs shows up as the open below failing, which
		// returns false.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
