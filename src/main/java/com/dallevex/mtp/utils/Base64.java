/*
 * Encodes and decodes standard Base64 using the A-Z, a-z, 0-9, '+', '/' alphabet and '=' padding.
 * Encoding writes four characters per three input bytes and pads a short tail. Decoding trims
 * trailing whitespace, decodes every quad but the last while skipping whitespace, then decodes the
 * final four characters separately so the padding decides how many bytes they yield. The static
 * methods work through the shared DEFAULT instance, whose table the constructor fills.
 */
package com.dallevex.mtp.utils;

import com.dallevex.mtp.api.MTPApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Base64 {

    public static final Base64 DEFAULT = new Base64();

    public final byte alphabet[] = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
            'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
            'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
            'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
            'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', '+', '/'};
    public byte padding = '=';
    /**
     * Indexed by character code 0 to 127. Any character outside the alphabet, '=' included, maps
     * to 0, and a byte of 128 or more is negative and indexes out of range.
     */
    public final byte[] decodeTable = new byte[128];


    public Base64() {
        initDecodeTable();
    }

    public static byte[] decode(byte[] input) {
        // Three bytes per four characters; this is used only as the starting buffer capacity.
        int size = input.length / 4 * 3;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
        try {
            DEFAULT.decodeInto(input, 0, input.length, baos);
        } catch (IOException e) {
            throw new RuntimeException(
                    "exception decoding base64 string: " + e);
        }
        return baos.toByteArray();
    }

    /**
     * Returns the number of bytes written. With len under 4 nothing is decoded and 0 is returned.
     */
    public int decodeInto(byte[] base64Data, int off, int len,
                          OutputStream ops) throws IOException {
        int bits;
        int quadruplet;
        int last = off + len;
        int newlength = 0;
        // Trailing whitespace is removed first so that the last four bytes left are the final
        // quad.
        while (last > off && isWhitespace((char) base64Data[last - 1])) {
            last--;
        }
        // The final quad at d to last-1 is read without whitespace skipping, so it must be four
        // adjacent characters.
        int d = last - 4;
        int i = skipWhitespace(base64Data, off, d);
        while (i < d) {
            quadruplet = decodeTable[base64Data[i]];
            i = skipWhitespace(base64Data, i + 1, d);
            // Each character carries 6 bits, and the four are packed at shifts 18, 12, 6 and 0
            // into a 24-bit value.
            bits = quadruplet << 18;

            quadruplet = decodeTable[base64Data[i]];
            i = skipWhitespace(base64Data, i + 1, d);
            bits = bits | (quadruplet << 12);

            quadruplet = decodeTable[base64Data[i]];
            i = skipWhitespace(base64Data, i + 1, d);
            bits = bits | (quadruplet << 6);

            quadruplet = decodeTable[base64Data[i]];
            i = skipWhitespace(base64Data, i + 1, d);
            bits = bits | quadruplet;

            // OutputStream.write keeps only the low 8 bits, so the shifts alone select the three
            // bytes.
            ops.write(bits >> 16);
            ops.write(bits >> 8);
            ops.write(bits);
            newlength += 3;
        }
        if (len >= 4) {
            newlength += decodeLastQuad(ops, (char) base64Data[d],
                    (char) base64Data[last - 3], (char) base64Data[last - 2],
                    (char) base64Data[last - 1]);
        }
        return newlength;
    }

    /**
     * Padding decides the count. For "TQ==", c3 is '=', so 'T'=19 and 'Q'=16 give 19<<2 | 16>>4 =
     * 77, a single byte 'M'.
     */
    public final int decodeLastQuad(OutputStream ops, char c1, char c2, char c3,
                                    char c4) throws IOException {
        if (c3 == padding) { // One byte output
            ops.write((byte) (decodeTable[c1] << 2 | decodeTable[c2] >> 4));
            return 1;
        } else if (c4 == padding) { // Two byte output
            byte a, b, c;
            a = decodeTable[c1];
            b = decodeTable[c2];
            c = decodeTable[c3];

            ops.write((byte) (a << 2 | b >> 4));
            ops.write((byte) (b << 4 | c >> 2));
            return 2;
        } else { // Three byte output
            byte a, b, c, d;
            a = decodeTable[c1];
            b = decodeTable[c2];
            c = decodeTable[c3];
            d = decodeTable[c4];
            ops.write((byte) (a << 2 | b >> 4));
            ops.write((byte) (b << 4 | c >> 2));
            ops.write((byte) (c << 6 | d));
            return 3;
        }
    }

    /**
     * Returns the number of characters written: four per full 3-byte group plus four for a padded
     * tail, so 4 input bytes give 8.
     */
    public int encodeTo(byte[] source, OutputStream dest) throws IOException {
        int remainder = source.length % 3;
        int count = source.length - remainder;
        int outputLength;
        int bundle;
        int i;

        for (i = 0; i < count; i += 3) {
            // data in -> out:
            // 76543210 fedcba98 76543210 ->
            // - 765432 - 10fedc - ba9876 - 543210
            bundle = (((source[i] & 0xff) << 16) |
                    ((source[i + 1] & 0xff) << 8) |
                    (source[i + 2] & 0xff));
            // Bytes were masked with 0xff when packed to stop sign extension, and each 0x3f mask
            // picks one 6-bit index.
            dest.write(alphabet[(bundle >>> 18) & 0x3f]);
            dest.write(alphabet[(bundle >>> 12) & 0x3f]);
            dest.write(alphabet[(bundle >>> 6) & 0x3f]);
            dest.write(alphabet[bundle & 0x3f]);
        }
        switch (remainder) {
            case 0:
                outputLength = 0;
                break;
            // One byte left: 'M' (77) gives 77>>>2 = 19, which is 'T', and (77<<4)&0x3f = 16,
            // which is 'Q', then two pads, giving "TQ==".
            case 1:
                // 0x01 00 00000000 00000000 76543210 ->
                //   .. 000000 00765432 - 10
                bundle = source[i] & 0xff;
                dest.write(alphabet[(bundle >>> 2) & 0x3f]);
                dest.write(alphabet[(bundle << 4) & 0x3f]);

                dest.write(padding);
                dest.write(padding);
                outputLength = 4;
                break;
            // Two bytes left: the 16 bits split into indexes of 6, 6 and 4 bits, the last shifted
            // left by 2, followed by one pad.
            case 2:
                // 0x01 00 00000000 76543210 fedcba98 ->
                // .. ------000 765432-- 10fedc--
                bundle = ((source[i] & 0xff) << 8) | (source[i + 1] & 0xff);
                dest.write(alphabet[(bundle >>> 10) & 0x3f]);
                dest.write(alphabet[(bundle >>> 4) & 0x03f]);

                dest.write(alphabet[(bundle << 2) & 0x3f]);
                dest.write(padding);
                outputLength = 4;
                break;
            default:
                throw new AssertionError("Somehow the remainder is >= 3: " +
                        remainder);
        }
        return outputLength + (count / 3) * 4;
    }

    public static String encode(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            DEFAULT.encodeTo(input, baos);
        } catch (IOException e) {
            // Not expected for OutputStream...
            MTPApi.LOGGER.error(Base64.class, e);
        }

        try {
            // Every output byte comes from the alphabet or '=', so US-ASCII decodes them one
            // character each.
            return new String(baos.toByteArray(), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // Unexpected.
            throw new AssertionError(e);
        }
    }

    public static byte[] decodeString(String data) {
        // The string is converted with the platform default charset, and a null string throws
        // NullPointerException.
        return decode(data.getBytes());
    }


    public void initDecodeTable() {
        for (int i = 0; i < alphabet.length; i++) {
            // Maps each alphabet byte to its index, for example 'a' to 26 and '/' to 63.
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    /**
     * Returns the index of the first non-whitespace byte from offset to end-1, or end when there
     * is none.
     */
    public final int skipWhitespace(byte[] data, int offset, int end) {
        for (int x = offset; x < end; x++) {
            char c = (char) data[x];
            if (!isWhitespace(c)) {
                return x;
            }
        }
        return end;
    }

    public final boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

}
