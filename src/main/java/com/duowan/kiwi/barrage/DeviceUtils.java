/*
 * Keeps a shared, reassignable CPU architecture value that starts as Unknown.
 */
package com.duowan.kiwi.barrage;

public class DeviceUtils {

    public static ARCH currentArch = ARCH.Unknown;

    public enum ARCH {
        Unknown, ARM, X86, MIPS, ARM64
    }


}
