/*
 * Collects mutable static settings for barrage drawing: paddings, text, icon and line sizes in
 * pixels, frame rates, counts, shadow values and speed tuning. Pixel values are computed from
 * BarrageContext.appContext when the class first initializes, so that context must be assigned
 * before any field is read. Initialization runs in text order: first the field initializers, one
 * of which reads the video barrage model, and then the static block, which overrides the
 * acceleration and double-speed values from the "ChannelConfig" store and derives the two speed
 * levels from them.
 */
package com.duowan.kiwi.barrage.config;

import com.duowan.ark.bind.DependencyProperty;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.DensityUtil;

public class BarrageConfig {


    public static int paddingSmall = DensityUtil.dip2px(BarrageContext.appContext, 8f);

    public static int paddingLarge = DensityUtil.dip2px(BarrageContext.appContext, 24f);

    public static int paddingMedium = DensityUtil.dip2px(BarrageContext.appContext, 8f);

    public static int paddingNone = DensityUtil.dip2px(BarrageContext.appContext, 0f);

    public static int textSizeMedium = DensityUtil.dip2px(BarrageContext.appContext, 18f);

    public static int textSizeNormal = DensityUtil.dip2px(BarrageContext.appContext, 17f);

    public static int textSizeSmall = DensityUtil.dip2px(BarrageContext.appContext, 15f);

    public static int invalidIndex = -1;

    /**
     * Copies the value textSizeMedium has at initialization, so later assignments to
     * textSizeMedium do not change it.
     */
    public static int defaultTextSize = textSizeMedium;

    public static final int titleTextSize = DensityUtil.dip2px(BarrageContext.appContext, 17f);

    public static final int nickTextSize = DensityUtil.dip2px(BarrageContext.appContext, 16f);

    public static final int contentTextSize = DensityUtil.dip2px(BarrageContext.appContext, 15f);

    /**
     * Line heights use DensityUtil.sp2px while the text sizes use DensityUtil.dip2px, so the two sets can
     * scale differently for the same number.
     */
    public static final int titleLineHeight = DensityUtil.sp2px(BarrageContext.appContext, 18f);

    public static final int nickLineHeight = DensityUtil.sp2px(BarrageContext.appContext, 16f);

    public static final int contentLineHeight = DensityUtil.sp2px(BarrageContext.appContext, 14f);


    public static int frameRateMin = 15;

    public static int frameRateMid = 16;

    public static int frameRateMax = 17;

    public static int frameRateHigh = 18;

    public static int frameRateTop = 19;


    public static int maxBarrageCount = 480;


    public static boolean showBarrageText = true;

    public static boolean showBarrageFace = true;

    public static boolean showBarrageAttach = true;

    public static boolean debugBarrage = false;

    public static boolean barrageEnabled = true;

    public static int strokeWidth = DensityUtil.sp2px(BarrageContext.appContext, 0.5f);

    public static float shadowRadius = 2.5f;

    public static float shadowDistance = 2f;

    public static int shadowColor = 0xCF000000;

    public static int smallIconSize = DensityUtil.dip2px(BarrageContext.appContext, 10.f);

    public static int largeIconSize = DensityUtil.dip2px(BarrageContext.appContext, 20.f);

    public static int iconMargin = DensityUtil.dip2px(BarrageContext.appContext, 5.f);

    public static int defaultSpeedMode = 1;

    public static int iconPadding = DensityUtil.dip2px(BarrageContext.appContext, 2.f);

    public static int defaultDirection = 1;

    public static int rowGap = DensityUtil.dip2px(BarrageContext.appContext, 5.f);

    public static int speedStep = 5;

    public static int rowCount = 3;

    public static int maxQueueSize = 10;

    public static float accelerate = 0.35f;
    public static int accActivateSize = 1;
    public static int accDenominator = 75;
    public static int openRandomSpeedSize = 35;

    public static float openDoubleSpeed = 5.7f;
    public static float closeDoubleSpeed = 8f;
    /**
     * These defaults match what computeSpeedLevel gives for the default speeds, and the static
     * block replaces them anyway.
     */
    public static int openDoubleSpeedLevel = 71;
    public static int closeDoubleSpeedLevel = 13;
    public static int speedFactor = 7;

    /**
     * This also sets the scale in computeSpeedLevel, so changing it moves both speed levels
     * computed at initialization.
     */
    public static int maxDurationMs = 8500;
    public static int minDurationMs = 6000;
    public static int stayDurationMs = 6000;

    public static DependencyProperty<Boolean> visibleProperty = new DependencyProperty<>(Boolean.FALSE);
    /**
     * Runs before the static block, because static initializers execute in text order; 1 is passed
     * as the default.
     */
    public static int videoBarrageModel = loadVideoBarrageModel();
    public static boolean antiBlockBarrageEnabled = false;
    public static int highlightColor = 0xFFFFA200;

    static {
        // Replaces the false initializer above with the stored flag.
        antiBlockBarrageEnabled = loadAntiBlockEnabled();
        accActivateSize = getIntConfig("ACTIVATE_ACC_SIZE", accActivateSize);
        accDenominator = getIntConfig("ACC_DENOMINATOR", accDenominator);
        openRandomSpeedSize = getIntConfig("OPEN_RANDOM_SPEED_SIZE", openRandomSpeedSize);
        accelerate = getFloatConfig("ACCLERATE", accelerate);
        openDoubleSpeed = getFloatConfig("OPEN_DOUBLE_SPEED", openDoubleSpeed);
        closeDoubleSpeed = getFloatConfig("CLOSE_DOUBLE_SPEED", closeDoubleSpeed);
        // These two lines must follow the overrides above, because computeSpeedLevel reads
        // accDenominator, accelerate and accActivateSize from the fields.
        openDoubleSpeedLevel = computeSpeedLevel(openDoubleSpeed);
        closeDoubleSpeedLevel = computeSpeedLevel(closeDoubleSpeed);
    }

    /**
     * Takes the share of maxDurationMs/1000 seconds left after subtracting rate, scales it by
     * accDenominator, divides by accelerate, adds accActivateSize and truncates toward zero. With
     * the defaults, rate 5.7 gives (8.5-5.7)/8.5*75/0.35+1 ≈ 71.59, so 71, and rate 8 gives about
     * 13.61, so 13. A rate above 8.5 makes the first term negative.
     */
    public static int computeSpeedLevel(float rate) {
        return (int) ((maxDurationMs / 1000f - rate) / (maxDurationMs / 1000f) * accDenominator / accelerate + accActivateSize);
    }

    public static boolean loadAntiBlockEnabled() {
        return Config.getInstance(BarrageContext.appContext, "ChannelConfig").getBoolean("antiBlockBarrageEnable", false);
    }

    /**
     * Reads the key from the "ChannelConfig" store and passes defaultValue through; each call asks
     * Config.getInstance again.
     */
    public static float getFloatConfig(String key, float defaultValue) {
        return Config.getInstance(BarrageContext.appContext, "ChannelConfig").getFloat(key, defaultValue);
    }

    public static int getIntConfig(String key, int defaultValue) {
        return Config.getInstance(BarrageContext.appContext, "ChannelConfig").getInt(key, defaultValue);
    }

    public static int loadVideoBarrageModel() {
        return Config.getInstance(BarrageContext.appContext, "ChannelConfig").getInt("video_barrage_model", 1);
    }

    public static boolean pendingConfigReload = false;
    public static boolean configReady = true;

    public static int barrageStyle = 1;
}
