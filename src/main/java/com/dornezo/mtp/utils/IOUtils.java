/*
 * Filesystem helpers that find, create, read and write files under a base directory given as a
 * chain of child names. Creation goes through ensureDir then createFile, and lookup goes through
 * findDir then findFile. The read and write entry points build on these. Failures come back as
 * null, an empty byte array or false rather than as exceptions, so callers must check results.
 */
package com.dornezo.mtp.utils;

import com.dornezo.mtp.api.MTPApi;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtils {
	/**
	 * A null array and null entries are skipped. An IOException from one close is logged and the
	 * loop moves on, so later streams still get closed.
	 */
	public static void closeQuietly(Closeable... ios) {
		if (ios == null) {
			return;
		}

		for (Closeable io : ios) {
			if (io != null) {
				try {
					io.close();
				} catch (IOException e) {
					MTPApi.logApi.error("IOUtils", "Exception while close IO ,Caused by" + e.getMessage());
				}
			}
		}
	}


	/**
	 * Walks the children one level at a time with mkdir, e.g. base/a then base/a/b. It returns
	 * null if any level is a regular file or cannot be made, and levels made before that stay in
	 * place. With no children it returns base unchanged.
	 */
	public static File ensureDir(File base, String... children) {
		File tempBase = base;
		for (String item : children) {
			tempBase = new File(tempBase, item);
			if (tempBase.exists() && !tempBase.isDirectory()) {
				return null;
			}

			if (!tempBase.exists()) {
				if (!tempBase.mkdir()) {
					return null;
				}
			}
		}
		return tempBase;
	}

	public static File createFile(File base, String fileName, String... children) {
		File dir = ensureDir(base, children);
		if (dir == null) {
			return null;
		}
		File file = new File(dir, fileName);
		if (file.isDirectory()) {
			return null;
		}
		try {
			// createNewFile returns false when the file already exists, so an existing file also
			// yields null here.
			if (file.createNewFile()) {
				return file;
			}
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * 查找指定名字的文件夹
	 *
	 */
	public static File findDir(File base, String... children) {
		File tempBase = base;
		for (String item : children) {
			tempBase = new File(tempBase, item);
			if (!tempBase.exists() || !tempBase.isDirectory()) {
				return null;
			}
		}
		return tempBase;
	}

	/**
	 * 查找指定名字的文件
	 *
	 */
	public static File findFile(File base, String fileName, String... parent) {
		File dir = findDir(base, parent);
		if (dir == null) {
			return null;
		}
		File file = new File(dir, fileName);
		if (!file.exists() || file.isDirectory()) {
			return null;
		}
		return file;
	}

	/**
	 * 读取文件的字节流
	 */
	public static byte[] readBytes(File file) {
		if (file == null) {
			return new byte[0];
		}
		InputStream ins = null;
		try {
			ins = new FileInputStream(file);
			ByteArrayOutputStream bytesOps = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int len;
			while ((len = ins.read(bytes)) != -1) {
				bytesOps.write(bytes, 0, len);
			}
			byte[] result = bytesOps.toByteArray();
			// If read throws, the finally block still closes the input stream.
			bytesOps.close();
			ins.close();

			return result;
		} catch (IOException e) {
			return new byte[0];
		} finally {
			closeQuietly(ins);
		}
	}

	public static byte[] readFile(File base, String fileName, String... parent) {
		return readBytes(findFile(base, fileName, parent));
	}

	/**
	 * Bytes are decoded with the platform default charset.
	 */
	public static String readString(File file) {
		return new String(readBytes(file));
	}

	/**
	 * Because createFile gives null for an existing file, this returns false instead of
	 * overwriting it.
	 */
	public static boolean writeFile(File output, String fileName, byte[] content, String... parent) {
		File result = createFile(output, fileName, parent);
		return writeBytes(result, content);
	}

	public static boolean writeBytes(File result, byte[] content) {
		if (result == null) {
			return false;
		}
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(result);
			stream.write(content);
			stream.close();
		} catch (IOException io) {
			return false;
		} finally {
			closeQuietly(stream);
		}
		return true;
	}
}
