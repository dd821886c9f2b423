/*
 * Holds the 4-byte Annex B start code and concat, which sizes one array from all input lengths and
 * then copies each input into it in order.
 */
package app.codec.mux;

public abstract class NalUtil {
    public static final byte[] START_CODE = new byte[] { 0x00, 0x00, 0x00, 0x01 };

    public static byte[] concat(byte[]... arrays) {
        int i = 0;
        for (byte[] bytes : arrays) {
            i += bytes.length;
        }

        byte[] result = new byte[i];
        i = 0;
        for (byte[] part : arrays) {
            System.arraycopy(part, 0, result, i, part.length);
            i += part.length;
        }

        return result;
    }
}
