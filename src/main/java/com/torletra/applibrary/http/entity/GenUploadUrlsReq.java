/*
 * Request body listing the file names for which upload URLs are generated.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class GenUploadUrlsReq {
    public ArrayList<String> files;
}
