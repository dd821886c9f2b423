package com.duowan.ark.data.transporter.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.data.transporter.param.ServiceParams;
import com.duowan.ark.data.transporter.param.ServiceResponse;
import com.duowan.ark.http.NetworkResponse;
import com.duowan.jce.wup.UniPacket;
import com.dornezo.mtp.data.exception.DataException;
import com.dornezo.mtp.data.exception.DataNetworkException;
import com.dornezo.mtp.data.exception.ParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Sends http params with Volley. Uni-packet params send their packet as the body and get the
 * decoded answer packet back in a ServiceResponse; a gzip Content-Encoding header gzips the body,
 * and a gzip answer is unzipped. Results are delivered on the main thread.
 */
public class VolleyTransporter extends HttpTransporter {
    private static RequestQueue sQueue;

    private static synchronized RequestQueue getQueue() {
        if (sQueue == null) {
            sQueue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
            sQueue.start();
        }
        return sQueue;
    }

    @Override
    public void read(HttpParams params, TransportRequestListener<HttpResult> listener) {
        VolleyRequest request = new VolleyRequest(params, listener);
        request.setTag(params);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(params.getTimeout(), params.getMaxRetryTimes(), params.getBackoffMultiplier()));
        getQueue().add(request);
    }

    @Override
    public boolean cancel(final HttpParams params) {
        final boolean[] cancelled = {false};
        getQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                if (request.getTag() == params && !request.isCanceled()) {
                    cancelled[0] = true;
                    return true;
                }
                return false;
            }
        });
        return cancelled[0];
    }

    /**
     * The answer as the params expect it: a ServiceResponse with the decoded packet for
     * uni-packet params, a plain NetworkResponse otherwise.
     */
    public static NetworkResponse toNetworkResponse(Object params, int statusCode, byte[] data, Map<String, String> headers, long networkTimeMs) {
        if (params instanceof ServiceParams) {
            UniPacket packet = new UniPacket();
            packet.decode(data);
            return new ServiceResponse(statusCode, data, headers, false, networkTimeMs, packet);
        }
        return new NetworkResponse(statusCode, data, headers, false, networkTimeMs);
    }

    private static boolean isGzip(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if ("Content-Encoding".equalsIgnoreCase(header.getKey()) && "gzip".equalsIgnoreCase(header.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] gzip(byte[] data, boolean zip) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (zip) {
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(data);
            }
        } else {
            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
                return readAll(gzip);
            }
        }
        return out.toByteArray();
    }

    /**
     * Volley's network over HttpURLConnection: Volley's own http stacks need the legacy Apache
     * http classes, which the platform here does not have.
     */
    private static class UrlConnectionNetwork implements Network {
        private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

        @Override
        public com.android.volley.NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = System.currentTimeMillis();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                connection.setRequestMethod(METHODS[request.getMethod() < 0 ? 0 : request.getMethod()]);
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] data = in == null ? new byte[0] : readAll(in);
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
                com.android.volley.NetworkResponse response = new com.android.volley.NetworkResponse(status, data, headers, false,
                        System.currentTimeMillis() - start);
                if (status < 200 || status > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                throw new TimeoutError();
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private class VolleyRequest extends Request<HttpResult> {
        private final HttpParams mParams;
        private final TransportRequestListener<HttpResult> mListener;

        VolleyRequest(HttpParams params, final TransportRequestListener<HttpResult> listener) {
            super(params.getMethod(), params.getUrl(), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String status = error.networkResponse == null ? "no answer" : "http " + error.networkResponse.statusCode;
                    DataException e = error instanceof ParseError
                            ? new ParseException(error.getCause() == null ? error : error.getCause())
                            : new DataNetworkException(status, error);
                    listener.onError(e, VolleyTransporter.this);
                }
            });
            mParams = params;
            mListener = listener;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = mParams.getHeaders();
            return headers == null ? super.getHeaders() : headers;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return mParams.getParams();
        }

        @Override
        public String getBodyContentType() {
            return mParams.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            byte[] body = mParams instanceof ServiceParams
                    ? ((UniPacket) ((ServiceParams) mParams).getUniPacketBody()).encode()
                    : mParams.getBody();
            if (body == null) {
                return super.getBody();
            }
            try {
                return isGzip(mParams.getHeaders()) ? gzip(body, true) : body;
            } catch (IOException e) {
                throw new AuthFailureError("gzip failed: " + e.getMessage());
            }
        }

        @Override
        protected Response<HttpResult> parseNetworkResponse(com.android.volley.NetworkResponse response) {
            try {
                byte[] data = isGzip(response.headers) ? gzip(response.data, false) : response.data;
                NetworkResponse rsp = toNetworkResponse(mParams, response.statusCode, data, response.headers, response.networkTimeMs);
                return Response.success(new HttpResult(rsp, response.data.length), null);
            } catch (IOException | RuntimeException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(HttpResult result) {
            try {
                mListener.onResponse(result, VolleyTransporter.this);
            } catch (DataException e) {
                mListener.onError(e, VolleyTransporter.this);
            }
        }
    }
}
