/*
 * Loads JSON-cached objects from files under a base folder, where each file's path is basePath
 * followed directly by the uri. exists reports whether such a regular file is present, and
 * readObject reads the file and parses it with a shared Gson instance into the requested class.
 */
package com.duowan.ark.http.v2.test.tools;

import com.duowan.ark.util.KLog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CacheAccessor {
    /**
     * base path of cache root folder
     */
    public String basePath;

    public static final Gson gson = new Gson();

    public CacheAccessor(String basePath) {
        this.basePath = basePath;
    }

    public boolean exists(String uri) {
        if(isEmpty(uri)) {
            return false;
        }

        // This is plain concatenation: basePath "/cache" and uri "/a.json" give "/cache/a.json",
        // so one of the two must carry the separator.
        File file = new File(basePath + uri);
        return file.exists() && !file.isDirectory();
    }

    public Object readObject(String uri, Class cls) {
        if(isEmpty(uri)) {
            return null;
        }

        Object ret = null;

        File file = new File(basePath + uri);
        if(file.exists() && !file.isDirectory()) {
            StringBuilder sb = new StringBuilder();
            try {
                InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
                int data = isr.read();
                while(data != -1){
                    char theChar = (char) data;
                    // Carriage returns are dropped, so CRLF files parse the same as LF files.
                    if(theChar != '\r'){
                        sb.append(theChar);
                    }
                    data = isr.read();
                }
                isr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After a read failure this still parses whatever was collected; a parse error is
            // logged and leaves the result null.
            try {
                ret = gson.fromJson(sb.toString(), cls);
            } catch (Exception e) {
                KLog.infoMessage("gson parse error, " + e.getMessage() + e.getClass() +"json str=" + sb.toString());
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static boolean isEmpty(String uri) {
        return uri == null || uri.length() == 0;
    }
}
