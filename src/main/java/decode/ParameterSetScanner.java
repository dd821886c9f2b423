package decode;

/**
 * Finds which HEVC NAL units an Annex-B access unit holds: bit 0 random access point (IRAP
 * slice), bit 1 VPS or SPS, bit 2 PPS.
 */
public final class ParameterSetScanner {
    private ParameterSetScanner() {
    }

    public static int scanParameterSets(byte[] data) {
        int flags = 0;
        for (int i = 0; i + 3 < data.length; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1) {
                int type = (data[i + 3] >> 1) & 0x3f;
                if (type >= 16 && type <= 23) {
                    flags |= 1;
                } else if (type == 32 || type == 33) {
                    flags |= 2;
                } else if (type == 34) {
                    flags |= 4;
                }
                i += 2;
            }
        }
        return flags;
    }
}
