/*
 * A ToastInfo that also carries an icon type, a flag for showing an icon, and a Bitmap field that
 * is always null. How the icon is loaded is left to whatever strategy renders this info.
 */
package com.torletra.cloudgame.gamingroom.impl.utils;

import android.graphics.Bitmap;

/**
 * 通用toast对象
 * 参数说明：
 * 1.text：显示的文案
 * 2.icon：显示的图标（如果显示图标，自定义加载图标，这里不做实现，仅仅抽出了其类型iconType）
 * 3.gravity：位置
 * 4.yOffset：y轴偏移量
 */

public class IconToastInfo extends ToastInfo{

    public final int iconType;

    public final Bitmap icon = null;


    public final boolean iconEnabled;

    public IconToastInfo(CharSequence text, int iconType, boolean iconEnabled, int gravity, int xOffset, int yOffset) {
        super(text, gravity, xOffset, yOffset);
        this.iconType = iconType;
        this.iconEnabled = iconEnabled;
    }

    /**
     * Two infos are equal when the base text, gravity and offsets match, the iconType matches and
     * the icon fields match. Since icon is always null, the last check holds for any two
     * instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!super.equals(o)) return false;

        IconToastInfo info = (IconToastInfo) o;

        if (iconType != info.iconType) return false;
        return icon != null ? icon.equals(info.icon) : info.icon == null;
    }

    /**
     * Combines the base hash with the same fields that equals compares, so equal instances give
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + iconType;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }
}
