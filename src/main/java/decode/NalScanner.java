package decode;

/**
 * Finds which H.264 NAL units an Annex-B access unit holds: bit 0 IDR slice, bit 1 SPS, bit 2
 * PPS.
 */
public final class NalScanner {
    private NalScanner() {
    }

    public static int parseStreamFlags(byte[] data) {
        int flags = 0;
        for (int i = 0; i + 3 < data.length; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1) {
                int type = data[i + 3] & 0x1f;
                if (type == 5) {
                    flags |= 1;
                } else if (type == 7) {
                    flags |= 2;
                } else if (type == 8) {
                    flags |= 4;
                }
                i += 2;
            }
        }
        return flags;
    }
}
