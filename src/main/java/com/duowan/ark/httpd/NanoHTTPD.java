package com.duowan.ark.httpd;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Ark's face of the NanoHTTPD server library: servers here answer in serve(...) with a Response.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(int port) {
        super(port);
    }

    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }

    /**
     * Answers one request; parms holds the query and form fields, files the uploaded temp files.
     */
    @Override
    public Response serve(String uri, Method method, Map headers, Map parms, Map files) {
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
    }
}
