package com.duowan.persistent.lrucache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads the journal line by line. Lines end with "\n" or "\r\n"; the end of the stream before a
 * line end throws EOFException, so a truncated last line is never taken as complete.
 */
class StrictLineReader implements Closeable {
    private final InputStream in;
    private final Charset charset;

    StrictLineReader(InputStream in, Charset charset) {
        this.in = in;
        this.charset = charset;
    }

    public String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream(80);
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                byte[] bytes = line.toByteArray();
                int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, length, charset);
            }
            line.write(b);
        }
        throw new EOFException();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
