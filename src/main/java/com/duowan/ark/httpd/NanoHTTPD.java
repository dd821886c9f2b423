package com.duowan.ark.httpd;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Ark's face of the NanoHTTPD server library: servers here answer in j(...) with a Response.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(int port) {
        super(port);
    }

    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }

    /**
     * Starts listening on the port.
     */
    public void m() throws IOException {
        start();
    }

    @Override
    public fi.iki.elonen.NanoHTTPD.Response serve(String uri, Method method, Map<String, String> headers,
                                                  Map<String, String> parms, Map<String, String> files) {
        return j(uri, method, headers, parms, files);
    }

    /**
     * Answers one request; parms holds the query and form fields, files the uploaded temp files.
     */
    public Response j(String uri, Method method, Map headers, Map parms, Map files) {
        return new Response("404");
    }

    /**
     * An HTML page answer with status 200.
     */
    public static class Response extends fi.iki.elonen.NanoHTTPD.Response {

        public Response(String msg) {
            this(msg.getBytes(StandardCharsets.UTF_8));
        }

        private Response(byte[] bytes) {
            super(Status.OK, MIME_HTML + "; charset=UTF-8", new ByteArrayInputStream(bytes), bytes.length);
        }

        public void b(String name, String value) {
            addHeader(name, value);
        }
    }
}
