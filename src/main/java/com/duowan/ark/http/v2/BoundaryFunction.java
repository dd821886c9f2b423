package com.duowan.ark.http.v2;

import com.duowan.ark.util.KLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Map;

/**
 * Builds a multipart/form-data request body from text and file parameters. It writes all text
 * parts first, then all file parts, then the closing delimiter, into one byte array. buildBody
 * wraps this and logs and returns null if anything throws, such as a null map or a non-String key.
 * Header text goes through a PrintWriter while file bytes go straight to the same underlying
 * stream, so the writer is flushed before each raw write.
 */
public abstract class BoundaryFunction extends HttpFunction {
    public static class StreamWrapper {
        public InputStream stream;
        public String fileName;
        public String contentType;
    }

    public static class RequestParams {
        public Map textParams;
        public Map fileParams;
        public Map getFileParams() {
            return fileParams;
        }
        public Map getTextParams() {
            return textParams;
        }
    }

    public RequestParams requestParams;
    /**
     * Must not appear in any part's content, or the body would split at the wrong place.
     */
    public String boundary;

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary="+ boundary;
    }

    @Override
    public byte[] buildBody() {
        try {
            return buildMultipartBody(requestParams, boundary);
        } catch (Exception e) {
            KLog.errorFormatted("BoundaryFunction", "get body fail: %s", e);
        }
        return null;
    }

    public final void writeFilePart(
            PrintWriter writer, OutputStream outputStream, String key, StreamWrapper streamWrapper,
            String boundary)
            throws IOException {
        writer.append("--").append(boundary).append("\r\n");
        writer.append("Content-Disposition: form-data; name=\"").append(key).append("\"; filename=\"")
                .append(streamWrapper.fileName).append("\"").append("\r\n");
        writer.append("Content-Type: ").append(streamWrapper.contentType).append("\r\n");
        // PrintWriter autoflush acts only on println, so without this flush the header text would
        // land after the file bytes.
        writer.append("\r\n").flush();
        InputStream inputStream = streamWrapper.stream;
        byte[] buffer = new byte[4096];
        // Copies up to 4096 bytes at a time until read returns -1, then closes the caller's
        // stream.
        for (int n = -1; (n = inputStream.read(buffer)) != -1; ) {
            outputStream.write(buffer, 0, n);
        }
        outputStream.flush();
        inputStream.close();
        writer.append("\r\n").flush();
    }

    /**
     * For key "a", value "b" and boundary "X" this writes --X, Content-Disposition: form-data;
     * name="a", Content-Type: text/plain; charset=UTF-8, a blank line and b, each ending in CRLF.
     */
    public final void writeTextPart(PrintWriter writer, String key, String value, String boundary) {
        writer.append("--").append(boundary).append("\r\n");
        writer.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(
                "\r\n");
        writer.append("Content-Type: text/plain; charset=").append("UTF-8").append(
                "\r\n");
        writer.append("\r\n");
        writer.append(value).append("\r\n").flush();
    }

    public final byte[] buildMultipartBody(RequestParams params, String boundary) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), true);
        Map stringParams = params.getTextParams();
        for (Object o1 : stringParams.keySet()) {
            String key = (String) o1;
            String value = (String) stringParams.get(key);
            writeTextPart(writer, key, value, boundary);
        }

        Map fileParams = params.getFileParams();
        for (Object o : fileParams.keySet()) {
            String key = (String) o;
            StreamWrapper streamWrapper = (StreamWrapper) fileParams.get(key);
            writeFilePart(writer, outputStream, key, streamWrapper, boundary);
        }

        // The closing delimiter has two trailing dashes, and close flushes the writer so
        // toByteArray sees every byte.
        writer.append("--").append(boundary).append("--").append("\r\n").close();
        return outputStream.toByteArray();
    }
}
