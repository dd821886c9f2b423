/*
 * Carries toast data with a small image: a bitmap or a drawable resource id on top of the base
 * fields. WithIconStrategy prefers the bitmap and falls back to the id.
 */
package com.dornezo.biz.util.toastinfo;

import android.graphics.Bitmap;

/**
 * Description: Toast里面带小图标
 */
public class IconToastInfo extends ToastInfo {

    /**
     * 小图标的文件
     */
    public Bitmap icon;

    /**
     * 小图标的资源id，为-1时不显示
     */
    public int iconRes;

    /**
     * Text is final in the base class and is fixed to null here, so instances of this type carry
     * no text.
     */
    protected IconToastInfo() {
        super(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        IconToastInfo that = (IconToastInfo) o;

        return iconRes == that.iconRes && (icon != null ? icon.equals(that.icon) : that.icon == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + iconRes;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }
}
