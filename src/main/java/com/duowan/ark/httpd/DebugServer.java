package com.duowan.ark.httpd;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DebugServer extends NanoHTTPD {
    public static class Request {
        public Request(String uri, Method method, Map headers, Map parms, Map files) {
            this.uri = uri;
            this.method = method;
            this.headers = headers;
            this.parms = parms;
            this.files = files;
        }

        public String uri;
        public Method method;
        public Map headers;
        public Map parms;
        public Map files;
    }

    public interface IRequestHandle {
        Response handle(Request request);
    }

    public HashMap handlers = null;

    public DebugServer(int port) {
        super(port);

        handlers = new LinkedHashMap();
    }

    @Override
    public Response serve(String uri, Method method, Map headers, Map parms, Map files) {
        Request request = new Request(uri, method, headers, parms, files);
        Response response = dispatch(request);
        return response;
    }

    public final Response notFound(Request request) {
        return new Response("404");
    }

    public void addHandler(String path, IRequestHandle handle) {
        handlers.put(path, handle);
    }

    // Paths are regular expressions; the first matching one handles the request.
    public final Response dispatch(Request request) {
        Set<String> paths = handlers.keySet();
        for (String path : paths) {
            if (request.uri.matches(path)) {
                IRequestHandle handle = (IRequestHandle) handlers.get(path);
                return handle.handle(request);
            }
        }

        return notFound(request);
    }
}
