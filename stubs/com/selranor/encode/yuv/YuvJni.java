// Stand-in for the engine's native YUV conversion library (not in the tree): the same
// conversions, written in Java.
package com.selranor.encode.yuv;

public class YuvJni {
    /** RGBA pixels (4 bytes each) to I420, BT.601 limited range; chroma from each 2x2 block's top-left pixel. */
    public static void RBGAtoYUV(byte[] rgba, int width, int height, byte[] i420) {
        int uOffset = width * height;
        int vOffset = uOffset + uOffset / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = (y * width + x) * 4;
                int r = rgba[p] & 0xff;
                int g = rgba[p + 1] & 0xff;
                int b = rgba[p + 2] & 0xff;
                i420[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int c = (y / 2) * (width / 2) + x / 2;
                    i420[uOffset + c] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    i420[vOffset + c] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }

    public static void I420ToNV21(byte[] i420, int width, int height, byte[] nv21) {
        interleave(i420, width, height, nv21, true);
    }

    public static void I420ToNV12(byte[] i420, int width, int height, byte[] nv12) {
        interleave(i420, width, height, nv12, false);
    }

    private static void interleave(byte[] i420, int width, int height, byte[] out, boolean vFirst) {
        int ySize = width * height;
        int quarter = ySize / 4;
        System.arraycopy(i420, 0, out, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            byte u = i420[ySize + i];
            byte v = i420[ySize + quarter + i];
            out[ySize + 2 * i] = vFirst ? v : u;
            out[ySize + 2 * i + 1] = vFirst ? u : v;
        }
    }
}
