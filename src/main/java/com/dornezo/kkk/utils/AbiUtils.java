package com.dornezo.kkk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Process;

public class AbiUtils {

    /**
     * The ABI the app runs with: the device's first 64-bit ABI in a 64-bit process, else its first
     * 32-bit ABI.
     */
    public static String getAbiType(Context context) {
        String[] abis = Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        return abis.length > 0 ? abis[0] : Build.SUPPORTED_ABIS[0];
    }
}
