package com.fennotec.fpsmonitor;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The monitor's report files: one text file per second that dropped frames, in the app's files
 * folder under "fpsmonitor".
 */
public class FileManager {

	private static final FileManager INSTANCE = new FileManager();
	private File dir;

	public static FileManager getInstance() {
		return INSTANCE;
	}

	void init(Context context) {
		dir = new File(context.getFilesDir(), "fpsmonitor");
		dir.mkdirs();
	}

	void save(String name, String content) {
		if (dir == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			out.write(content.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public File[] listFiles() {
		File[] files = dir == null ? null : dir.listFiles();
		return files == null ? new File[0] : files;
	}

	public void deleteAll() {
		for (File file : listFiles()) {
			file.delete();
		}
	}
}
