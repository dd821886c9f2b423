package com.duowan.ark.httpd;

import java.util.HashMap;
import java.util.Set;

public class RestfulApiManger {
    public HashMap handlers = null;

    public static RestfulApiManger instance;

    public static RestfulApiManger getInstance() {
        if (instance == null) {
            instance = new RestfulApiManger();
        }
        return instance;
    }

    public RestfulApiManger() {
        handlers = new HashMap();
    }

    public final NanoHTTPD.Response notFound(DebugServer.Request request) {
        String message = "{\"message\": \"Not Found\"}";
        return new NanoHTTPD.Response(message);
    }

    // Paths are regular expressions; each maps HTTP methods to handlers.
    public NanoHTTPD.Response dispatch(DebugServer.Request request) {
        Set<String> paths = handlers.keySet();
        for (String path : paths) {

            if (request.uri.matches(path)) {
                HashMap uriMap = (HashMap) handlers.get(path);

                DebugServer.IRequestHandle handle = (DebugServer.IRequestHandle) uriMap.get(request.method);
                if (handle != null) {
                    return handle.handle(request);
                }

                return notFound(request);
            }
        }

        return notFound(request);
    }

    public void register(NanoHTTPD.Method method, String path, DebugServer.IRequestHandle handle) {
        if (handlers.get(path) == null) {
            handlers.put(path, new HashMap());
        }
        HashMap uriMap = (HashMap) handlers.get(path);
        uriMap.put(method, handle);
    }
}
