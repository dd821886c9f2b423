package com.duowan.ark.httpd;

import java.io.File;

/**
 * Serves the files under a root folder, through the library's web server.
 */
public class SimpleWebServer extends NanoHTTPD {

    private final fi.iki.elonen.SimpleWebServer mFiles;

    public SimpleWebServer(String host, int port, File wwwroot, boolean quiet) {
        super(host, port);
        mFiles = new fi.iki.elonen.SimpleWebServer(host, port, wwwroot, quiet);
    }

    @Override
    public fi.iki.elonen.NanoHTTPD.Response serve(IHTTPSession session) {
        return mFiles.serve(session);
    }
}
