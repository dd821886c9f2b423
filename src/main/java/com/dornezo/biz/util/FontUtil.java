/*
 * Applies a typeface loaded from an asset path to a TextView. If loading throws, it logs the path
 * and leaves the view's current typeface unchanged.
 */
package com.dornezo.biz.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import com.duowan.ark.util.KLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FontUtil {

    /**
     * Marker for font asset path parameters; it has no elements and is not kept in compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FONT_VALUE {
    }

    /**
     * 更换字体
     *
     */
    public static void setFont(TextView textView, AssetManager assetManager , @FONT_VALUE String font) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(assetManager, font);
        } catch (Exception e) {
            KLog.errorFormatted(FontUtil.class.getSimpleName(),"setFont,[%s] not exist", font);
            typeface = null;
        }
        if (null != typeface) {
            textView.setTypeface(typeface);
        }
    }
}
