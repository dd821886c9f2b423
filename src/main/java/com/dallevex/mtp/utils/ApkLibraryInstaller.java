/*
 * Contains only an empty nested ZipFileInZipEntry class.
 */
package com.dallevex.mtp.utils;

public class ApkLibraryInstaller {

    public static class ZipFileInZipEntry {

    }
}
