package com.dornezo.mtp.utils;

import com.dornezo.mtp.api.MTPApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Writes the files, each under its own name, into a new zip at zipFilePath. Folders and missing
     * files are skipped. False if the zip could not be written.
     */
    public static boolean zipFiles(List<File> files, String zipFilePath) {
        ZipOutputStream zip = null;
        try {
            zip = new ZipOutputStream(new FileOutputStream(zipFilePath));
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, n);
                    }
                } finally {
                    IOUtils.closeQuietly(in);
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            MTPApi.logApi.error("ZipUtils", e);
            return false;
        } finally {
            IOUtils.closeQuietly(zip);
        }
    }
}
