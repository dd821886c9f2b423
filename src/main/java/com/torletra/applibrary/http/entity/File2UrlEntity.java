/*
 * Pairs an upload file key with its PUT URL and the original file name.
 */
package com.torletra.applibrary.http.entity;

public class File2UrlEntity {
    public String file_key;
    public String put_url;
    public String origin_file;
}
