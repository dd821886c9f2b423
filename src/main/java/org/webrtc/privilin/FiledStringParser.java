/*
 * Turns a flat "key:value,key:value" string into a string map and reads entries back as string,
 * path, boolean, int or long, falling back to a caller default when a key is absent or unparsable.
 * The string comes either directly from the caller or from the first line of a file named by an id
 * under an "hm_rtc_debug" folder on external storage. Static helpers create, locate and delete
 * that folder and its files. Parsing happens once, in the constructor, so each typed getter reads
 * the same map.
 */
package org.webrtc.privilin;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.zallenor.Logging;

public class FiledStringParser {
    public static final String TAG = "FiledStringParser";
    /**
     * Keys and values are stored exactly as split, with no trimming, so "enable: 1" stores " 1"
     * under "enable".
     */
    public Map<String, String> mFileds;
    
    public FiledStringParser(String str) {
        Logging.e(TAG, "FiledStringParser:" + (str == null ? "null" : str));
        mFileds = new HashMap<String, String>();
        parseConfig(str);
    }
        
    public FiledStringParser(File file, String str) {
        // 读取文件内容
        String fileContent =  readFileByLines(file);
        // readFileByLines returns null for an empty file and "" for a missing one; isEmpty treats
        // both alike, so str (or "" when str is null) is parsed instead.
        if (TextUtils.isEmpty(fileContent)) {
            if (str == null) {
                fileContent = "";
            } else {
                fileContent = str;
            }
            Logging.e(TAG, "FiledStringParser file content is null. default value:" + fileContent);
        } else {
            Logging.e(TAG, "FiledStringParser file content:" + fileContent);
        }
        
        mFileds = new HashMap<String, String>();
        parseConfig(fileContent);
    }
    
    // 检查是否存在强制设置的配置文件
    public static boolean isExistConfigFile(String id) {
        // True only when the path exists and is a regular file, so a directory with that id counts
        // as absent.
        File file = getConfigFile(id);
        return file != null;
    }
    
    public static File getConfigFile(String id) {
        // Builds the same path as getConfigFilePath, e.g. id "abc" gives "<external
        // storage>/hm_rtc_debug/abc".
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "hm_rtc_debug";
        path = path + File.separator + id;
        
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            return file;
        }
        
        return null;
    }
    
    public static String getConfigFilePath(String id) {
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "hm_rtc_debug";
        path = path + File.separator + id;
        return path;
    }
    
    /**
     * Returns true when the path did not exist and mkdir was attempted, or when it already is a
     * directory; returns false when it exists as a plain file or an exception occurs.
     */
    public static boolean createDir(String path) {
        //判断是否已经存在
        try {
            File file = new File(path);
            if(!file.exists()) {
                file.mkdir();
            } else {
                if (file.isDirectory()) {
                    return true;
                }
                return false;
            }
            
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Deletes only the direct children that are files, since deleteFile(File) refuses directories;
     * a nested subfolder keeps the final delete from succeeding, which then returns false.
     */
    public static boolean deleteDir(String dirPath) {
        try {
            File filePath = new File(dirPath);
            if (filePath.exists() && (!filePath.isFile())) {
                File[] contentFiles = filePath.listFiles();
                for(File file : contentFiles) {
                    deleteFile(file);
                }
                return filePath.delete();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    public static boolean deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists() && (!file.isDirectory())) {
                return file.delete();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Returns false for null, a missing path or a directory; otherwise returns the result of
     * File.delete.
     */
    public static boolean deleteFile(File f) {
        try {
            if (f == null) {
                return false;
            }
            
            if (!f.exists()) {
                return false;
            }
            
            if (f.isDirectory()) {
                return false;
            }
            
            return f.delete();
        } catch (Exception e) {
            return false;
        }
        
    }
    
    /**
     * The writer opens with append=false, so an existing file is overwritten with str. If the
     * hm_rtc_debug folder does not exist, createNewFile throws an IOException and the method
     * returns false.
     */
    public static boolean createConfigFile(String id, String str) {
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "hm_rtc_debug";
        path = path + File.separator + id;
        try {
            File file = new File(path);
            
            //判断是否已经存在
            if(!file.exists()) {
                file.createNewFile();
            }
            
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
            writer.write(str);
            writer.close();
        } catch (Exception e) {
            return false;
        }
        
        return true;
    }
    
    public static boolean deleteConfigFile(String id) {
        // Returns true whether or not a file was found or deleted.
        File file = getConfigFile(id);
        if (file != null) {
            file.delete();
        }
        return true;
    }
    
    private void parseConfig(String str) {
        if (str == null) {
            return;
        }
        // Example: "enable:1,os_ver_list:andr7|andr8" yields enable→"1" and
        // os_ver_list→"andr7|andr8". List values therefore use "|", because "," and ":" are the
        // separators here.
        String[] cfgList = str.split(",");
        if (cfgList == null || cfgList.length == 0) {
            return;
        }
        for (String cfg : cfgList) {
            // [0] ID
            // [1] Value
            String[] content = cfg.split(":");
            // Entries with more or fewer than one colon are skipped. For example, "a:b:c" splits
            // into three parts, and "a:" splits into just ["a"] because split drops trailing empty
            // strings.
            if (cfgList == null || content.length != 2) {
                continue;
            }
            
            // A repeated key overwrites the earlier one, so the last occurrence wins.
            mFileds.put(content[0], content[1]);
        }
    }
    
    /**
     * 读取文件的第一行内容，文件不存在时返回空字符串。
     * 
     * @param file
     *            要读取的文件
     */
    public static String readFileByLines(File file) {

        // Returns "" for a null or missing file, null for an empty file, and only the first line
        // otherwise. On an IOException it keeps whatever str held before.
        String str = "";
        if (file == null || file.exists() == false) {
            return str;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            str = reader.readLine();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }

        return str;
    }
    
    /**
     * Example: stored "sdcard|logs\\a" is returned as "sdcard/logs/a", so a path can carry "|" or
     * backslashes instead of "/".
     */
    public String getPathValue(String id, String defaultValue) {
        String value = getStringValue(id, defaultValue);
        if (value != null) {
            value = value.replace("\\", "/");
            value = value.replace("|", "/");
        }
        return value;
    }
    
    public String getStringValue(String id, String defaultValue) {
        String value = defaultValue;
        if (mFileds.containsKey(id)) {
            String v = mFileds.get(id);
            if (v != null) {
                value = v;
            }
        }
        return value;
    }
    
    /**
     * "true" and "false" match case-insensitively; any other value is parsed as an int, where
     * nonzero means true. So "2" gives true, "0" gives false, and "yes" or " 1" give defaultValue.
     */
    public boolean getBoolValue(String id, boolean defaultValue) {
        if (mFileds.containsKey(id)) {
            String v = mFileds.get(id);
            if (v != null) {
                try {
                    if (v.equalsIgnoreCase("true")) {
                        return true;
                    } else if (v.equalsIgnoreCase("false")) {
                        return false;
                    } else {
                        return Integer.parseInt(v) != 0;
                    }
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }
    
    public int getIntValue(String id, int defaultValue) {
        if (mFileds.containsKey(id)) {
            String v = mFileds.get(id);
            if (v != null) {
                try {
                    // Values outside the int range, such as "3000000000", or with spaces throw and
                    // fall back to defaultValue.
                    return Integer.parseInt(v);
                } catch (Exception e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }
    
    public long getLongValue(String id, long defaultValue) {
        if (mFileds.containsKey(id)) {
            String v = mFileds.get(id);
            if (v != null) {
                try {
                    // Same rules as getIntValue, with the long range.
                    return Long.parseLong(v);
                } catch (Exception e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }
}
