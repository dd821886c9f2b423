/*
 * Scans an Annex B style byte stream for start codes (00 00 01 or 00 00 00 01) and takes the unit
 * type from the low five bits of the byte after each code. getSPS, getPPS and getSPSAndPPS hop
 * from code to code and copy out units of type 7 and 8, start code included. isKeyFrame reports
 * whether any unit has type 5. All of them share findStartCode and getStartCodeNextByte, and the
 * search never begins a match at index 200 or later, so units starting further in are not seen.
 */
package com.selranor.transfer.push.helper;

import com.selranor.sdk.api.log.JLog;

public class VideoHelper {
    /**
     * Upper bound on the index findStartCode examines; a search from offset 0 checks at most
     * indices 0 to 199.
     */
    private static final int MAX_LOOP_NUM = 200;

    /**
     * Returns the first index at or after startOffset where a start code begins, or -1. The
     * four-byte form is tested first at each index, so 00 00 00 01 at index 10 yields 10, not 11.
     * Every test checks the array bound first, so short arrays are not overrun.
     */
    private static int findStartCode(byte[] bytes, int startOffset) {
        int i = startOffset;
        for (; i < bytes.length && i < MAX_LOOP_NUM; i++) {
            if ((i + 3) < bytes.length && (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 0 && bytes[i + 3] == 1))
                return i;
            if ((i + 2) < bytes.length && (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 1))
                return i;
        }
        return -1;
    }

    /**
     * PPS NALU (8)
     */
    public static byte[] getPPS(byte[] bytes) {
        // beginIndex stays -1 until a type-8 unit is seen, and the loop returns as soon as it is
        // set.
        int currentIndex = 0;
        int beginIndex = -1;
        int endIndex = -1;
        byte startCodeNextByte;
        while (currentIndex != -1) {
            currentIndex = findStartCode(bytes, currentIndex);
            if (currentIndex != -1) {
                // A 0 here means no start-code pattern ended in bounds at this index, or the
                // header byte itself is 0; in either case the whole search ends with null.
                startCodeNextByte = getStartCodeNextByte(bytes, currentIndex);
                if (startCodeNextByte == 0) {
                    JLog.error("videoHelper", "sps bytes length error has no next byte");
                    return null;
                }
                // Example: header byte 0x68 gives 0x68 & 0x1f = 8. The unit runs from its own
                // start code to the next start code, or to the end of the array if there is none.
                if ((startCodeNextByte & 0x1f) == 8){
                    beginIndex = currentIndex;
                    // Searching from beginIndex + 3 skips this unit's own start code so it is not
                    // found again. For a four-byte code, index +3 holds the 01 byte, which cannot
                    // begin a code.
                    endIndex = findStartCode(bytes, beginIndex + 3);
                    if (endIndex == -1){
                        endIndex = bytes.length;
                    }
                }
                if (beginIndex != -1) {
                    int length = endIndex - beginIndex;
                    byte[] sps = new byte[length];
                    System.arraycopy(bytes, beginIndex, sps, 0, length);
                    return sps;
                } else {
                    // Not the wanted unit, so step 3 bytes past this code's leading zeros and
                    // search again.
                    currentIndex += 3;
                }
            }
        }
        return null;
    }

    /**
     * SPS NALU (7)
     */
    public static byte[] getSPS(byte[] bytes) {
        // Same walk as getPPS but for type 7; the first SPS found is returned together with its
        // start code.
        int currentIndex = 0;
        int beginIndex = -1;
        int endIndex = -1;
        byte startCodeNextByte;
        while (currentIndex != -1) {
            currentIndex = findStartCode(bytes, currentIndex);
            if (currentIndex != -1) {
                startCodeNextByte = getStartCodeNextByte(bytes, currentIndex);
                if (startCodeNextByte == 0) {
                    JLog.error("videoHelper", "sps bytes length error has no next byte");
                    return null;
                }
                if ((startCodeNextByte & 0x1f) == 7){
                    beginIndex = currentIndex;
                    endIndex = findStartCode(bytes, beginIndex + 3);
                    if (endIndex == -1){
                        endIndex = bytes.length;
                    }
                }
                if (beginIndex != -1) {
                    int length = endIndex - beginIndex;
                    byte[] sps = new byte[length];
                    System.arraycopy(bytes, beginIndex, sps, 0, length);
                    return sps;
                } else {
                    currentIndex += 3;
                }
            }
        }
        return null;
    }

    /**
     * 原始格式的SPS 和 PPS 组成
     */
    public static byte[] getSPSAndPPS(byte[] bytes) {
        // Tracks the latest SPS and PPS seen. Once both are set, it returns the SPS bytes followed
        // by the PPS bytes, whichever came first in the stream. Example: an SPS at 20..29 and a
        // PPS at 0..5 give spsL 10 and ppsL 6, a 16-byte result with the SPS first.
        int currentIndex = 0;
        int spsBeginIndex = -1;
        int spsEndIndex = -1;
        int ppsBeginIndex = -1;
        int ppsEndIndex = -1;
        byte startCodeNextByte;
        while (currentIndex != -1) {
            currentIndex = findStartCode(bytes, currentIndex);
            if (currentIndex != -1) {
                startCodeNextByte = getStartCodeNextByte(bytes, currentIndex);
                if (startCodeNextByte == 0) {
                    JLog.error("videoHelper", "sps bytes length error has no next byte");
                    return null;
                }
                if ((startCodeNextByte & 0x1f) == 7){
                    spsBeginIndex = currentIndex;
                    spsEndIndex = findStartCode(bytes, spsBeginIndex + 3);
                    if (spsEndIndex == -1){
                        spsEndIndex = bytes.length;
                    }
                } else if ((startCodeNextByte & 0x1f) == 8){
                    ppsBeginIndex = currentIndex;
                    ppsEndIndex = findStartCode(bytes, ppsBeginIndex + 3);
                    if (ppsEndIndex == -1){
                        ppsEndIndex = bytes.length;
                    }
                }
                if (spsBeginIndex != -1 && ppsBeginIndex != -1) {
                    int spsL = spsEndIndex - spsBeginIndex;
                    int ppsL = ppsEndIndex - ppsBeginIndex;
                    byte[] result = new byte[spsL + ppsL];
                    System.arraycopy(bytes, spsBeginIndex, result, 0, spsL);
                    System.arraycopy(bytes, ppsBeginIndex, result, spsL, ppsL);
                    return result;
                } else {
                    // Only one of the two has been found so far, so keep scanning past this start
                    // code.
                    currentIndex += 3;
                }
            }
        }
        return null;
    }

    /**
     * Works out the start-code length from where the 01 byte sits. At +2 the code has three bytes
     * and the header is at +3. At +3 it has four bytes and the header is at +4. Returns 0 when
     * neither applies or the header index would be out of bounds.
     */
    private static byte getStartCodeNextByte(byte[] bytes, int currentIndex) {
        if ((currentIndex + 3) < bytes.length && bytes[currentIndex + 2] == 1)
            return bytes[currentIndex + 3];
        if ((currentIndex + 4) < bytes.length && bytes[currentIndex + 3] == 1) {
            return bytes[currentIndex + 4];
        }
        return 0;
    }

    /**
     * Walks the start codes from index 0 within the scan limit and returns true on the first whose
     * header type is 5. A 0 header does not stop this search, because 0 & 0x1f is not 5.
     */
    public static boolean isKeyFrame(byte[] bytes, int currentIndex) {
        // 搜索所有NALU，找到IDR帧
        int nextIndex = 0;
        while (nextIndex != -1) {
            nextIndex = findStartCode(bytes, nextIndex);
            if (nextIndex != -1) {
                if ((getStartCodeNextByte(bytes, nextIndex) & 0x1f) == 5)
                    return true;
                else
                    nextIndex += 3;
            }
        }
        return false;
    }
}
