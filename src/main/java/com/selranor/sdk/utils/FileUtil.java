/*
 * File helpers for copying assets, existence checks, reading raw resources as text and recursive
 * deletion. Failures are logged or printed and turned into false, null or a skipped copy rather
 * than thrown. Asset and resource access goes through the given Context or LJSDK's app context.
 */
package com.selranor.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     * readLine strips line endings, so lines are joined with nothing between them: "a\nb" becomes
     * "ab". The reader is closed only when reading succeeds.
     */
    private static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Paths are joined by plain concatenation, so dirSd must end with a separator: "/data/x/" with
     * "a.bin" gives "/data/x/a.bin". fileName is both the asset name and the target file name.
     */
    public static void copyAssetsTosSd(String dirSd, String fileName) {
        File dir = new File(dirSd);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dirSd + fileName);
        File tmp = new File(dirSd + fileName + ".tmp");
        // An existing file is never overwritten. The copy is written to a temporary file and only
        // renamed into place once it is complete.
        if (!file.exists()) {
            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = LJSDK.instance().getAppContext().getAssets().open(fileName);
                os = new FileOutputStream(tmp);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
                os.close();
                if (!tmp.renameTo(file)) {
                    throw new IOException("rename failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                JLog.error("copyAssetsTosSd error");
                // The partial temporary file is removed and the target stays absent, so the next
                // call tries the copy again.
                tmp.delete();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * An asset counts as present only if it can be opened. The stream is closed right away.
     */
    public static boolean isExistsInAssets(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }

        return true;
    }

    public static String readResourceFile(Context context, int resId) {
        try {
            InputStream is = context.getResources().openRawResource(resId);
            return convertStreamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes depth first and stops at the first child that cannot be removed, returning false and
     * leaving the rest in place. If a directory cannot be listed, it tries to delete that
     * directory directly, which succeeds only when it is empty.
     */
    public static boolean removeDirOrFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            String[] childrens = file.list();
            if (childrens == null) {
                return file.delete();
            }
            for (String path : childrens) {
                boolean removed = removeDirOrFile(new File(file, path));
                if (!removed) {
                    return false;
                }
            }
        }

        return file.delete();
    }
}
