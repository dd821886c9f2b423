package com.dornezo.kkk.listline.params;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.dornezo.kkk.listframe.component.BaseLineEvent;

/**
 * State of one view in a list row. A component's view object holds it, the presenter fills it, and
 * the component applies it to the row's view on every bind. Clicks on a clickable view go to the
 * row's line event with viewKey as the component id.
 */
public class BaseViewParams<V extends View> implements Parcelable {

    /**
     * 部件内 view 的唯一标识，点击回调里用它区分 view
     */
    public String viewKey;
    public int visibility = View.VISIBLE;
    public boolean clickable;
    public boolean selected;
    /**
     * 0 keeps the view's own background.
     */
    public int backgroundResId;
    /**
     * Put on the view only when set, so a row's own tags stay.
     */
    public Object tag;
    /**
     * Size in px set on the view's layout params; UNSET keeps the layout's size.
     */
    public int mWidth = UNSET;
    public int mHeight = UNSET;
    /**
     * left, top, right, bottom in px; null keeps the view's padding.
     */
    public int[] padding;

    public static final int UNSET = Integer.MIN_VALUE;

    public BaseViewParams() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public BaseViewParams(Parcel in) {
        viewKey = in.readString();
        visibility = in.readInt();
        clickable = in.readByte() != 0;
        selected = in.readByte() != 0;
        backgroundResId = in.readInt();
        tag = in.readValue(getClass().getClassLoader());
        mWidth = in.readInt();
        mHeight = in.readInt();
        padding = in.createIntArray();
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setBackgroundResource(int resId) {
        backgroundResId = resId;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    /**
     * 把参数应用到 view 上
     */
    public void setViewInner(V view) {
        view.setVisibility(visibility);
        view.setSelected(selected);
        if (backgroundResId != 0) {
            view.setBackgroundResource(backgroundResId);
        }
        if (tag != null) {
            view.setTag(tag);
        }
        if (padding != null) {
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && (mWidth != UNSET || mHeight != UNSET)) {
            if (mWidth != UNSET) {
                lp.width = mWidth;
            }
            if (mHeight != UNSET) {
                lp.height = mHeight;
            }
            view.setLayoutParams(lp);
        }
    }

    /**
     * Applies the params and sets or clears the click handlers, so a recycled view never keeps the
     * handlers of the row it showed before. A null view is skipped.
     */
    public void bindViewInner(final Activity activity, V view, final BaseLineEvent lineEvent, final Bundle extras, final int position) {
        if (view == null) {
            return;
        }
        setViewInner(view);
        if (clickable && lineEvent != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineEvent.clickCallback(activity, v, viewKey, extras, position);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return lineEvent.longClickCallback(viewKey, extras, position);
                }
            });
        } else {
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
        }
        view.setClickable(clickable);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(viewKey);
        dest.writeInt(visibility);
        dest.writeByte((byte) (clickable ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(backgroundResId);
        dest.writeValue(tag);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeIntArray(padding);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
