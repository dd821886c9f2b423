/*
 * Static helpers for Annex-B H.264 and H.265 data: mapping codec IDs to MIME types and back,
 * splitting the first 200 bytes of a buffer at four-byte start codes, and reading the header byte
 * after a three- or four-byte start code. That header byte classifies a unit as non-reference,
 * IDR, SPS, PPS, SEI or RASL. Some checks look at the last unit found by the split, others only at
 * the front of the array they are given.
 */
package com.selranor.decode.api.utils;

import android.media.MediaFormat;

import com.selranor.sdk.api.log.JLog;

import java.util.Arrays;
import java.util.LinkedList;

public class DecodeUtils {

    /**
     * Four-byte start code used as the split separator; three-byte start codes are never split on.
     */
    private static final byte[] head = new byte[]{0x00, 0x00, 0x00, 0x01};
    /**
     * Only this many leading bytes are scanned, so a unit that starts later is never seen and the
     * last unit found before the cut is the one classified.
     */
    private static final int MAX_SCAN_NUM = 200;

    /**
     * H.265 NAL unit type numbers, compared with the six-bit type field taken from bits 1 to 6 of
     * the first header byte.
     */
    public static int H265_SLICE_TRAIL_N = 0;
    public static int H265_SLICE_TSA_N = 2;
    public static int H265_SLICE_STSA_N = 4;
    public static int H265_SLICE_RADL_N = 6;
    public static int H265_SLICE_RASL_N = 8;
    public static int H265_SLICE_RASL_R = 9;
    public static int H265_SLICE_RSV_VCL_N10 = 10;
    public static int H265_SLICE_RSV_VCL_N12 = 12;
    public static int H265_SLICE_RSV_VCL_N14 = 14;

    /**
     * 0 maps to AVC, 1 to HEVC, and any other ID to an empty string.
     */
    public static String getDecodeMimeType(int codecID) {
        String mimeType = "";
        if(codecID == 0) {
            mimeType = "video/avc";
        } else if(codecID == 1) {
            mimeType = "video/hevc";
        }
        return mimeType;
    }

    private static boolean startWith(byte[] pre, byte[] bytes) {
        if (pre.length < bytes.length) {
            return false;
        }
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != pre[i]) {
                return false;
            }
        }
        return true;
    }

    private static boolean isMatch(byte[] sub, byte[] all, int index) {
        for (int i = 0; i < sub.length; i++) {
            if (index + i >= all.length) {
                return false;
            }
            if (sub[i] != all[index + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits all into units that each keep their leading separator, but only when all itself
     * starts with it; otherwise the whole array comes back as one element. Example with all = 00
     * 00 00 01 AA 00 00 00 01 BB CC: the match at 0 sets lastIndex to 4, the match at 5 emits
     * bytes 0 to 4 and sets lastIndex to 9, and the tail copy from 9 - 4 = 5 emits 00 00 00 01 BB
     * CC.
     */
    private static LinkedList<byte[]> split(byte[] sub, byte[] all) {
        LinkedList<byte[]> result = new LinkedList<>();
        int lastIndex = 0;
        if (startWith(all, sub)) {
            for (int i = 0; i < all.length; i++) {
                if (isMatch(sub, all, i)) {
                    if (i > lastIndex) {
                        byte[] item = Arrays.copyOfRange(all, lastIndex - sub.length, i);
                        result.add(item);
                    }
                    i += sub.length;
                    lastIndex = i;
                }
            }
        }
        if (lastIndex > 0) {
            lastIndex -= sub.length;
        }
        // The tail is always added, so the list is never empty; an empty input yields one empty
        // array.
        result.add(Arrays.copyOfRange(all, lastIndex, all.length));
        return result;
    }

    /**
     * Copies only the first maxNum bytes before splitting, so the last unit may be cut short;
     * callers read only its header.
     */
    private static LinkedList<byte[]> spitLimitedByteArray(byte[] data, int maxNum) {
        if (data.length <= maxNum) {
            return split(head, data);
        } else {
            byte[] limitData = new byte[maxNum];
            System.arraycopy(data, 0, limitData, 0, maxNum);
            return split(head, limitData);
        }
    }

    /**
     * True for the listed types 0, 2, 4, 6, 8, 10, 12 and 14; RASL_R (9) and any unlisted type
     * give false.
     */
    private static boolean IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(int nal_type) {
        return (nal_type == H265_SLICE_TRAIL_N || nal_type == H265_SLICE_TSA_N
                || nal_type == H265_SLICE_STSA_N || nal_type == H265_SLICE_RADL_N
                || nal_type == H265_SLICE_RASL_N
                || nal_type == H265_SLICE_RSV_VCL_N10 || nal_type == H265_SLICE_RSV_VCL_N12
                || nal_type == H265_SLICE_RSV_VCL_N14);
    }

    /**
     * 这里假设只传输最新(即最后1帧，如果多帧则最后1帧一定是最新的，如果1帧则表示最新)
     */
    public static boolean isNoReferenceFrame(byte[] data, int codecID) {
        try {
            LinkedList<byte[]> nals = spitLimitedByteArray(data, MAX_SCAN_NUM);
            if (nals.size() > 0) {
                byte[] frame = nals.get(nals.size() - 1);
                // At least five bytes are needed so that a header at index 3 or 4 is in range.
                if (frame.length > head.length) {
                    if (frame[0] == head[0] && frame[1] == head[1]) {
                        // A third byte of 1 means a three-byte start code with the header at index
                        // 3; otherwise a four-byte code puts the header at index 4.
                        if (frame[2] == head[2] + 1) {
                            // For H.265, header byte 0x10 gives (0x10 & 0x7e) >> 1 = 8, RASL_N, so
                            // the result is true. For any other codec ID the H.264 nal_ref_idc
                            // bits 0x60 decide: 0x01 gives 0 and true, while 0x41 gives false.
                            if (codecID == 1) {
                                int first_bye = frame[3];
                                int nal_type = (first_bye & 0x7e) >> 1;
                                return IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(nal_type);
                            } else {
                                //nal_ref_idc为0表示这个NAL Unit没有被用来构建参考图像
                                return (frame[3] & 0x60) == 0;
                            }
                        } else if (frame[2] == head[2] && frame[3] == head[3]) {
                            if (codecID == 1) {
                                int first_bye = frame[4];
                                int nal_type = (first_bye & 0x7e) >> 1;
                                return IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(nal_type);
                            } else {
                                //nal_ref_idc为0表示这个NAL Unit没有被用来构建参考图像
                                return (frame[4] & 0x60) == 0;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Reads only the front of the given array, taking the H.264 type from the low five bits of the
     * header; 00 00 00 01 67 gives 0x67 & 0x1F = 7, so the result is true.
     */
    public static boolean isH264SPS(byte[] frame) {
        if (frame.length > 4) {
            if (frame[0] == 0x00 && frame[1] == 0x00) {
                if (frame[2] == 0x01 && (frame[3] & 0x1F) == 0x07) {
                    return true;
                } else if (frame[2] == 0x00 && frame[3] == 0x01 && (frame[4] & 0x1F) == 0x07) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as isH264SPS, with type 8.
     */
    public static boolean isH264PPS(byte[] frame) {
        if (frame.length > 4) {
            if (frame[0] == 0x00 && frame[1] == 0x00) {
                if (frame[2] == 0x01 && (frame[3] & 0x1F) == 0x08) {
                    return true;
                } else if (frame[2] == 0x00 && frame[3] == 0x01 && (frame[4] & 0x1F) == 0x08) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test, with type 6.
     */
    public static boolean isH264SEI(byte[] frame) {
        if (frame.length > 4) {
            if (frame[0] == 0x00 && frame[1] == 0x00) {
                if (frame[2] == 0x01 && (frame[3] & 0x1F) == 0x06) {
                    return true;
                } else if (frame[2] == 0x00 && frame[3] == 0x01 && (frame[4] & 0x1F) == 0x06) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test, with type 5; this is the check isGopHeadFrame applies.
     */
    public static boolean isH264IDR(byte[] frame) {
        if (frame.length > 4) {
            if (frame[0] == 0x00 && frame[1] == 0x00) {
                if (frame[2] == 0x01 && (frame[3] & 0x1F) == 0x05) {
                    return true;
                } else if (frame[2] == 0x00 && frame[3] == 0x01 && (frame[4] & 0x1F) == 0x05) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Classifies the last unit in the first 200 bytes the same way as isNoReferenceFrame, but is
     * true only for types 8 and 9; header byte 0x12 gives (0x12 & 0x7e) >> 1 = 9.
     */
    public static boolean isHevcRASL(byte[] data) {
        boolean result = false;
        LinkedList<byte[]> nals = DecodeUtils.spitLimitedByteArray(data, 200);
        if (nals.size() > 0) {
            byte[] frame = nals.get(nals.size() - 1);
            if (frame.length > 4) {
                if (frame[0] == 0x00 && frame[1] == 0x00) {
                    if (frame[2] == 0x01) {
                        int first_bye = frame[3];
                        int nal_type = (first_bye & 0x7e) >> 1;
                        if (nal_type == H265_SLICE_RASL_N || nal_type == H265_SLICE_RASL_R) {
                            result = true;
                        }
                    } else if (frame[2] == 0x00 && frame[3] == 0x01) {
                        int first_bye = frame[4];
                        int nal_type = (first_bye & 0x7e) >> 1;
                        result = nal_type == H265_SLICE_RASL_N || nal_type == H265_SLICE_RASL_R;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Inverse of getDecodeMimeType for AVC and HEVC; any other string gives -1, and a null mime
     * throws NullPointerException.
     */
    public static int getCodecIDbyMime(String mime){
        if (mime.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
            return 0;
        } else if (mime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
            return 1;
        } else{
            return -1;
        }

    }

    /**
     * 关键帧判定
     * @param data 数据帧
     * @param codecID 编码类型
     */
    public static boolean isGopHeadFrame(byte[] data, int codecID){
        // IDs 0 and 4 give true without reading the data. IDs 3, 5 and 6 test the last unit in the
        // first 200 bytes for IDR, and -10000 tests the front of the whole buffer. Every other ID
        // gives false.
        if (codecID == 0 || codecID == 4) {
            return true;
        } else if (codecID== 3 ||codecID== 6 || codecID== 5) {
            //根据数据中最后一个NAL判定
            try {
                LinkedList<byte[]> nals = spitLimitedByteArray(data, MAX_SCAN_NUM);
                if (nals.size() > 0) {
                    return isH264IDR(nals.get(nals.size() - 1));
                } else {
                    JLog.info("decode", "split failed and return false");
                }
            } catch (Exception e) {
            }
        } else if (codecID ==-10000){
            try {
                return isGopHeadFrame(data);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Looks only at the first unit, so a buffer that starts with an SPS counts even when the IDR
     * comes after it.
     */
    public static boolean isGopHeadFrame(byte[] data){
        return isH264IDR(data) || isH264SPS(data);
    }

}
