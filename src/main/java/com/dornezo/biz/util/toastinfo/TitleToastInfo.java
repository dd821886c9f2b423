/*
 * Carries toast data with a title line above the text. Equality and hashing extend the base fields
 * with the title, and WithTitleStrategy writes it to the title view.
 */
package com.dornezo.biz.util.toastinfo;

/**
 * Description: Toast带标题的toast
 */
public class TitleToastInfo extends ToastInfo {

    /**
     * Toast的标题
     */
    public CharSequence title;

    /**
     * Fixes the inherited final text to null.
     */
    protected TitleToastInfo() {
        super(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TitleToastInfo that = (TitleToastInfo) o;

        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
