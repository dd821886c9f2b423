/*
 * Holds shared number formatters and two suffix patterns, each with an upper and a lower bound;
 * nothing here picks a pattern.
 */
package com.dornezo.biz.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalFormatHelper {

    public static final DecimalFormat decimalFormat = new DecimalFormat("#.#");

    public static final DecimalFormat oneDecimalFormat = new DecimalFormat("#.0");
    static {
        // Truncates instead of rounding, so 2.79 prints as 2.7, where decimalFormat would print
        // 2.8; with a '#' before the point, 0.5 prints as .5.
        oneDecimalFormat.setRoundingMode(RoundingMode.DOWN);
    }

    public enum DecimalPattern {
        W_PATTERN("%sW", 10000, 0),
        K_PATTERN("%sK", 1000, 0);

        public final String mPatternStr;
        public final int mUpBound;
        public final int mLowBound;

        DecimalPattern(String patternStr, int upBound, int lowBound) {
            this.mPatternStr = patternStr;
            this.mUpBound = upBound;
            this.mLowBound = lowBound;
        }

    }
}
