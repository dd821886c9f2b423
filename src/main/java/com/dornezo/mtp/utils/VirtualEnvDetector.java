/*
 * Decides whether the app runs in an emulator or virtual device. It gathers independent signals:
 * build fields, system properties, /proc/cpuinfo, known device files, the telephony operator and
 * the sensor count. An x86 ABI settles the answer at once. Otherwise each signal adds a weight,
 * and a total of three or more marks the environment as virtual. checkVirtualEnv computes this
 * once per process, caches it in a volatile field and logs it.
 */
package com.dornezo.mtp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dornezo.mtp.api.MTPApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public final class VirtualEnvDetector
{
    /**
     * Null until checkVirtualEnv has run. Written only inside the class lock and read without the
     * lock, which volatile makes visible across threads.
     */
    public static volatile Boolean cachedResult = null;

    /**
     * Any one of these paths that exists or can be opened makes hasQemuFiles true.
     */
    public static final String[] qemuFiles = {
            "/dev/qemu_pipe",
            "/dev/goldfish_pipe",
            "/dev/socket/qemud",
            "/sys/qemu_trace",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/system/bin/qemu-props",
            "/system/bin/nox-prop",
            "/system/bin/ttVM_x86",
            "/system/lib/libdroid4x.so",
            "/system/bin/androVM-prop",
            "/system/bin/microvirt-prop",
            "/system/lib/libnoxspeedup.so"
    };

    /**
     * Either property read as "1" or "true" counts as an emulator signal.
     */
    public static final String[] qemuProps = {
            "ro.kernel.qemu",
            "ro.boot.qemu"
    };

    /**
     * Matched as lowercase substrings of hardware and board properties, so "ranchu64" matches
     * "ranchu".
     */
    public static final String[] hardwareKeywords = {
            "goldfish",
            "ranchu",
            "vbox",
            "nox",
            "ttvm",
            "qemu",
            "andy",
            "droid4x",
            "tiantianvm"
    };

    public static boolean isEmulatorBuild()
    {
        // All fields are lowercased with Locale.US, and null becomes "", so the contains and
        // startsWith tests below never meet null.
        String fingerprint = toLowerOrEmpty(Build.FINGERPRINT);
        String model       = toLowerOrEmpty(Build.MODEL);
        String manufacturer= toLowerOrEmpty(Build.MANUFACTURER);
        String hardware    = toLowerOrEmpty(Build.HARDWARE);
        String product     = toLowerOrEmpty(Build.PRODUCT);
        String brand       = toLowerOrEmpty(Build.BRAND);
        String device      = toLowerOrEmpty(Build.DEVICE);
        String board       = toLowerOrEmpty(Build.BOARD);
        String tags        = toLowerOrEmpty(Build.TAGS);
        String host        = toLowerOrEmpty(Build.HOST);

        // A single match is enough. For example, a fingerprint starting "generic/sdk_gphone"
        // returns true at the first test.
        if (
                fingerprint.startsWith("generic")
                        || fingerprint.startsWith("unknown")
                        || fingerprint.contains("test-keys")
                        || tags.contains("test-keys")
                        || model.contains("google_sdk")
                        || model.contains("emulator")
                        || model.contains("android sdk built for x86")
                        || model.contains("droid4x")
                        || model.contains("genymotion")
                        || model.contains("andy")
                        || model.contains("nox")
                        || manufacturer.contains("genymotion")
                        || manufacturer.contains("unknown")
                        || manufacturer.contains("droid4x")
                        || manufacturer.contains("andy")
                        || hardware.contains("goldfish")
                        || hardware.contains("ranchu")
                        || hardware.contains("vbox")
                        || hardware.contains("nox")
                        || hardware.contains("ttvm")
                        || product.contains("sdk")
                        || product.contains("google_sdk")
                        || product.contains("vbox86p")
                        || product.contains("nox")
                        || product.startsWith("itoolsavm")
        )
        {
            return true;
        }

        // Requires both values, so a generic brand with a real device name does not match here.
        if (brand.startsWith("generic") && device.startsWith("generic"))
        {
            return true;
        }

        if (board.contains("nox") || "unknown".equals(board))
        {
            return true;
        }

        // A build host whose name starts with "build" is treated as an emulator build.
        if (host.startsWith("build"))
        {
            return true;
        }

        return false;
    }

    public static boolean hasEmulatorCpuInfo()
    {
        BufferedReader reader = null;
        try
        {
            // Each line is lowercased before matching, so "QEMU Virtual CPU" matches "qemu".
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null)
            {
                String lower = line.toLowerCase(java.util.Locale.US);
                if (lower.contains("qemu")
                        || lower.contains("goldfish")
                        || lower.contains("ranchu")
                        || lower.contains("vbox")
                        || lower.contains("virtualbox")
                        || lower.contains("nox")
                        || lower.contains("ttvm"))
                {
                    return true;
                }
            }
        }
        catch (Exception ignored)
        {
            // safe failure
        }
        finally
        {
            // The reader is closed on every path, including the early return from inside the loop.
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
        return false;
    }

    public static boolean hasQemuFiles()
    {
        for (String path : qemuFiles)
        {
            if (isFileAccessible(path))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean hasEmulatorSensors(Context context)
    {
        if (context == null)
        {
            return false;
        }
        try
        {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null)
            {
                return false;
            }
            // A device reporting between 1 and 7 sensors counts as a weak signal. Zero sensors is
            // not counted, because no sensor list can be read.
            int sensorCount = sensorManager.getSensorList(Sensor.TYPE_ALL).size();
            return sensorCount > 0 && sensorCount <= 7;
        }
        catch (Exception ignored)
        {
            return false;
        }
    }

    public static boolean hasEmulatorProperties()
    {
        for (String key : qemuProps)
        {
            String value = getSystemProperty(key);
            // A missing property comes back as "", which matches neither value.
            if ("1".equals(value) || "true".equalsIgnoreCase(value))
            {
                return true;
            }
        }

        String[] hardwareProps = {
                "ro.hardware",
                "ro.boot.hardware",
                "ro.board.platform"
        };
        for (String key : hardwareProps)
        {
            String value = getSystemProperty(key);
            if (containsAnyKeyword(value, hardwareKeywords))
            {
                return true;
            }
        }

        // The model is checked by substring, so any model containing "sdk" matches.
        String model = getSystemProperty("ro.product.model");
        if (containsAnyKeyword(model, "sdk", "emulator", "android sdk", "droid4x", "genymotion"))
        {
            return true;
        }

        String characteristics = getSystemProperty("ro.build.characteristics");
        if (!TextUtils.isEmpty(characteristics) && characteristics.toLowerCase(java.util.Locale.US).contains("emulator"))
        {
            return true;
        }

        String baseBand = getSystemProperty("gsm.version.baseband");
        // An "unknown" baseband counts only when ro.hardware also matches a hardware keyword. For
        // example, an "unknown" baseband on "qcom" hardware does not match.
        if (baseBand != null && "unknown".equalsIgnoreCase(baseBand.trim()))
        {
            String hw = getSystemProperty("ro.hardware");
            if (!TextUtils.isEmpty(hw) && containsAnyKeyword(hw, hardwareKeywords))
            {
                return true;
            }
        }

        return false;
    }

    public static boolean hasAndroidOperator(Context context)
    {
        if (context == null)
        {
            return false;
        }
        try
        {
            PackageManager pm = context.getPackageManager();
            // Devices without telephony are never flagged by this check.
            if (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
            {
                return false;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null)
            {
                return false;
            }
            String networkOperatorName = tm.getNetworkOperatorName();
            // The operator name must equal "android", ignoring case. Null or any other name fails
            // this test.
            if ("android".equalsIgnoreCase(networkOperatorName))
            {
                return true;
            }
            String simOperatorName = tm.getSimOperatorName();
            return "android".equalsIgnoreCase(simOperatorName);
        }
        catch (Exception ignored)
        {
            return false;
        }
    }

    public static boolean containsAnyKeyword(String value, String... keywords)
    {
        // Null or empty text never matches, whatever the keywords are.
        if (TextUtils.isEmpty(value))
        {
            return false;
        }
        String lower = value.toLowerCase(java.util.Locale.US);
        for (String keyword : keywords)
        {
            // Both sides are lowercased, so the keywords may be written in any case.
            if (lower.contains(keyword.toLowerCase(java.util.Locale.US)))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isVirtualEnvironment(Context context)
    {
        // Any x86 ABI returns true at once, so the weighted checks run only on non-x86 devices.
        if (hasX86Abi())
        {
            return true;
        }
        return isVirtualByScore(context);
    }

    public static String getSystemProperty(String key)
    {
        try
        {
            // The property reader is looked up by reflection, and get is called with "" as its
            // default.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            Object value = getMethod.invoke(null, key, "");
            return value == null ? "" : String.valueOf(value);
        }
        catch (Exception ignored)
        {
            // Any reflection or invocation failure gives "", so callers cannot tell a missing
            // property from a failed read.
            return "";
        }
    }

    /**
     * Returns true if the path exists or can be opened for reading.
     */
    public static boolean isFileAccessible(String path)
    {
        File file = new File(path);
        if (file.exists())
        {
            return true;
        }
        FileInputStream inputStream = null;
        try
        {
            // FileNotFoundException is an IOException, so a missing path falls through to false.
            inputStream = new FileInputStream(path);
            return true;
        }
        catch (IOException ignored)
        {
            return false;
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }

    public static String toLowerOrEmpty(String value)
    {
        return value == null ? "" : value.toLowerCase(java.util.Locale.US);
    }

    public static boolean hasX86Abi()
    {
        // SUPPORTED_ABIS is checked first. Any entry containing "x86", such as "x86_64", counts.
        for (String abi : Build.SUPPORTED_ABIS)
        {
            if (abi != null && abi.contains("x86"))
            {
                return true;
            }
        }

        String cpuAbi = Build.CPU_ABI;
        if (!TextUtils.isEmpty(cpuAbi) && cpuAbi.contains("x86"))
        {
            return true;
        }

        String cpuAbiProp = getSystemProperty("ro.product.cpu.abi");
        if (!TextUtils.isEmpty(cpuAbiProp) && cpuAbiProp.contains("x86"))
        {
            return true;
        }

        try
        {
            // CPU_ABI2 is read by reflection. If the field cannot be found or read, the exception
            // is swallowed and this check is skipped.
            Field f = Build.class.getDeclaredField("CPU_ABI2");
            Object value = f.get(null);
            if (value instanceof String && ((String) value).contains("x86"))
            {
                return true;
            }
        }
        catch (Exception ignored)
        {
        }

        return false;
    }

    /**
     * Three signals each reach the threshold alone at weight 3. Build fields and the operator name
     * add 2 each, and the sensor count adds 1. For example, an operator match (2) plus a low
     * sensor count (1) gives 3, which is true. An operator match alone gives 2, which is false.
     */
    public static boolean isVirtualByScore(Context context)
    {
        // Weighted checks; a total of three or more marks a virtual environment
        int score = 0;

        if (hasEmulatorProperties())
        {
            score += 3;
        }
        if (hasQemuFiles())
        {
            score += 3;
        }
        if (hasEmulatorCpuInfo())
        {
            score += 3;
        }
        if (isEmulatorBuild())
        {
            score += 2;
        }
        if (hasAndroidOperator(context))
        {
            score += 2;
        }
        if (hasEmulatorSensors(context))
        {
            score += 1;
        }

        return score >= 3;
    }

    public static boolean checkVirtualEnv(Context context)
    {
        // After the first result, calls return the cached value without locking or reading the
        // context again.
        if (cachedResult != null)
        {
            return cachedResult;
        }
        synchronized (VirtualEnvDetector.class)
        {
            // Checked again under the lock so that only one thread computes and logs the result.
            // The context from that first call decides the value for the whole process.
            if (cachedResult == null)
            {
                cachedResult = isVirtualEnvironment(context);
                MTPApi.logApi.info("VirtualEnvDetector", "virtual env detected: " + cachedResult);
            }
            return cachedResult;
        }
    }

}
