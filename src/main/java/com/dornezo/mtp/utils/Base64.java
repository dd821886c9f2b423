/*
 * Encodes bytes as standard Base64 text with '=' padding and decodes it back, skipping spaces,
 * tabs and line breaks. The static helpers all go through the shared INSTANCE. Its constructor
 * must fill DECODE_TABLE from ENCODE_TABLE before anything is decoded. decodeTo reads whole
 * four-character groups up to the last group, then hands that group to decodeLastQuad to handle
 * padding. encodeTo writes full groups and then pads the one or two leftover bytes.
 */
package com.dornezo.mtp.utils;

import com.dornezo.mtp.api.MTPApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Base64 {

    public static final Base64 INSTANCE = new Base64();

    public static byte[] decodeString(String str) {
        return decode(str.getBytes());
    }

    public static byte[] decode(byte[] encoded) {
        // The capacity is only a size hint of three bytes per four characters; for example, 8
        // characters reserve 6 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length/4*3);
        try {
            INSTANCE.decodeTo(encoded, 0, encoded.length, out);
        } catch (IOException close) {
            //should never happen
            throw new RuntimeException("exception decoding base64 string: " + close);
        }
        // The returned count is not needed, because the stream holds exactly the bytes written.
        return out.toByteArray();
    }

    public static String encodeToString(byte[] source) {
        // Null or empty input returns "" without calling the encoder.
        if (source == null || source.length == 0) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            INSTANCE.encodeTo(source, out);
        } catch (IOException close) {
            //should never happen
            MTPApi.logApi.error(Base64.class, close);
        }
        try {
            // Encoder output holds only table characters and '=', all of them ASCII, so US-ASCII
            // turns each byte into one character.
            return new String(out.toByteArray(), "US-ASCII");
        } catch (UnsupportedEncodingException cannotHappen) {
            throw new AssertionError(cannotHappen);
        }
    }

    /**
     * The array index is the six-bit value, so 0 maps to 'A' and 63 maps to '/'.
     */
    public final byte[] ENCODE_TABLE = {
        (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G',
        (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
        (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U',
        (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b',
        (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i',
        (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p',
        (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v', (byte) 'w',
        (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1', (byte) '2', (byte) '3',
        (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+',
        (byte) '/'
    };

    public byte PADDING = (byte) '=';

    /**
     * The table is indexed by character code. Codes that are not in ENCODE_TABLE keep the default
     * 0, the same value as 'A'.
     */
    public final byte[] DECODE_TABLE = new byte[128];

    public Base64() {
        this.initDecodeTable();
    }

    // Length of decoded message minus padding
    public int decodeTo(byte[] e, int offset, int length, OutputStream out) throws IOException {
        // limit is an exclusive end. Trimming trailing whitespace makes the final group land on
        // the last four real characters.
        int limit = offset + length;
        // Skip trailing WS
        while (limit > offset && isWhitespace((char) e[limit - 1])) {
            limit--;
        }
        int written = 0;
        // The last four characters are left for decodeLastQuad. For "AAAA\nBBBB" the trimmed limit
        // is 9 and finalQuadIndex is 5. The loop decodes positions 0 to 3, skips the newline at 4,
        // and stops at 5, so "BBBB" is the last quad.
        int finalQuadIndex = limit - 4;
        // Ignore variable whitespace
        int index = skipWhitespace(e, offset, finalQuadIndex);
        while (index < finalQuadIndex) {
            // 1. Use six data bits to look up index
            // into (CHARSET)
            byte b0 = this.DECODE_TABLE[e[index++]];

            index = skipWhitespace(e, index, finalQuadIndex);
            byte b1 = this.DECODE_TABLE[e[index++]];

            index = skipWhitespace(e, index, finalQuadIndex);
            byte b2 = this.DECODE_TABLE[e[index++]];

            index = skipWhitespace(e, index, finalQuadIndex);
            byte b3 = this.DECODE_TABLE[e[index++]];

            // 2. Combine six data chunk (now each are
            // bytes) into one long
            out.write(b0 << 2 | b1 >> 4);
            // OutputStream.write keeps only the low eight bits of the int, so bits shifted above
            // bit 7 drop out. Each quad yields 6+2, 4+4 and 2+6 bits.
            out.write(b1 << 4 | b2 >> 2);
            out.write(b2 << 6 | b3);
            written += 3;
            // Skipping here lets whitespace sit between groups as well as inside them.
            index = skipWhitespace(e, index, finalQuadIndex);
        }
        // Decode the final quad, which may carry padding
        if (length >= 4) {
            written += decodeLastQuad(out, (char) e[finalQuadIndex], (char) e[finalQuadIndex + 1], (char) e[finalQuadIndex + 2],
                    (char) e[finalQuadIndex + 3]);
        }
        return written;
    }

    public final int skipWhitespace(byte[] e, int index, int end) {
        while (index < end && isWhitespace((char) e[index])) {
            index++;
        }
        return index;
    }

    public final boolean isWhitespace(char ch) {
        return ch == '\n' || ch == '\r' || ch == '\t' || ch == ' ';
    }

    /**
     * A '=' in the third position means one byte and a '=' in the fourth means two; no padding
     * means three. For example, "QQ==" has c2 equal to '=' and so gives one byte.
     */
    public final int decodeLastQuad(OutputStream out, char c0, char c1, char c2, char c3) throws IOException {
        int written = 0;
        if (c2 == this.PADDING) { // 1 byte
            byte b0 = this.DECODE_TABLE[c0];
            byte b1 = this.DECODE_TABLE[c1];
            out.write(b0 << 2 | b1 >> 4);
            written++;
        } else if (c3 == this.PADDING) { // 2 bytes
            byte b0 = this.DECODE_TABLE[c0];
            byte b1 = this.DECODE_TABLE[c1];
            byte b2 = this.DECODE_TABLE[c2];
            out.write(b0 << 2 | b1 >> 4);
            out.write(b1 << 4 | b2 >> 2);
            written += 2;
        } else { // 3 bytes
            byte b0 = this.DECODE_TABLE[c0];
            byte b1 = this.DECODE_TABLE[c1];
            byte b2 = this.DECODE_TABLE[c2];
            byte b3 = this.DECODE_TABLE[c3];
            out.write(b0 << 2 | b1 >> 4);
            out.write(b1 << 4 | b2 >> 2);
            out.write(b2 << 6 | b3);
            written += 3;
        }
        return written;
    }

    public int encodeTo(byte[] in, OutputStream os) throws IOException {
        int roughlen = in.length;
        int triplets = roughlen / 3;
        int _orig1 = triplets * 3;
        // This is the encoded length: four characters per full triplet plus four for any leftover.
        // For 5 bytes, triplets is 1 and _orig1 is 3, so roundlen is 4 + 4 = 8.
        int roundlen = triplets * 4;
        if (_orig1 != roughlen) {
            roundlen += 4;
        }
        for (int i = 0; i < _orig1; i += 3) {
            // Masking with 0xFF makes the byte unsigned, so >>> shifts in zeros rather than sign
            // bits.
            int b0 = (int)in[i] & 0xFF;
            int b1 = (int)in[i + 1] & 0xFF;
            int b2 = (int)in[i + 2] & 0xFF;
            // These four lines split 24 bits into four six-bit table indexes.
            os.write(ENCODE_TABLE[(b0 >>> 2) & 0x3F]);
            os.write(ENCODE_TABLE[((b0 << 4) | (b1 >>> 4)) & 0x3F]);
            os.write(ENCODE_TABLE[((b1 << 2) | (b2 >>> 6)) & 0x3F]);
            os.write(ENCODE_TABLE[b2 & 0x3F]);
        }
        int remainder = in.length - _orig1;
        // A remainder of 0 writes nothing more. One leftover byte gives two characters and "==",
        // and two leftover bytes give three characters and "=".
        switch (remainder) {
            case 1: {
                int b0 = (int)in[_orig1] & 0xFF;
                os.write(ENCODE_TABLE[(b0 >>> 2) & 0x3F]);
                // The low two bits of b0 move to the top of a six-bit index, and its lower four
                // bits are zero.
                os.write(ENCODE_TABLE[(b0 << 4) & 0x3F]);
                os.write(PADDING);
                os.write(PADDING);
                break;
            }
            case 2: {
                int b0 = (int)in[_orig1] & 0xFF;
                int b1 = (int)in[_orig1 + 1] & 0xFF;
                os.write(ENCODE_TABLE[(b0 >>> 2) & 0x3F]);
                os.write(ENCODE_TABLE[((b0 << 4) | (b1 >>> 4)) & 0x3F]);
                os.write(ENCODE_TABLE[(b1 << 2) & 0x3F]);
                os.write(PADDING);
                break;
            }
        }
        return roundlen;
    }

    public void initDecodeTable() {
        for (int i = 0; i < this.ENCODE_TABLE.length; i++) {
            // Maps each encoding character back to its six-bit value; for example,
            // DECODE_TABLE['/'] becomes 63.
            this.DECODE_TABLE[this.ENCODE_TABLE[i]] = (byte) i;
        }
    }

}
