package com.dornezo.kkk.listline.params;

import android.os.Parcel;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Text, colour, line limit and compound drawables of a TextView in a list row.
 */
public class TextViewParams extends BaseViewParams<TextView> {

    /**
     * null keeps the layout's text.
     */
    public CharSequence text;
    /**
     * Colour resource id (also set as textColorRes / textColorResId); 0 keeps the view's colour.
     */
    public int textColor;
    /**
     * In sp; 0 keeps the view's size.
     */
    public int textSize;
    /**
     * Applied only when positive; the row decides the other values itself.
     */
    public int maxLines;
    /**
     * Drawable resource ids left, top, right, bottom; null leaves the view's drawables alone.
     */
    public int[] compoundDrawables;
    /**
     * The text is html markup; false shows it as written.
     */
    public boolean html;

    public TextViewParams() {
    }

    public TextViewParams(Parcel in) {
        super(in);
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        textColor = in.readInt();
        textSize = in.readInt();
        maxLines = in.readInt();
        compoundDrawables = in.createIntArray();
        html = in.readInt() != 0;
    }

    public static final Creator<TextViewParams> CREATOR = new Creator<TextViewParams>() {
        @Override
        public TextViewParams createFromParcel(Parcel in) {
            return new TextViewParams(in);
        }

        @Override
        public TextViewParams[] newArray(int size) {
            return new TextViewParams[size];
        }
    };

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public int getTextColorRes() {
        return textColor;
    }

    public void setTextColorRes(int colorRes) {
        textColor = colorRes;
    }

    public int getTextColorResId() {
        return textColor;
    }

    public void setTextColorResId(int colorRes) {
        textColor = colorRes;
    }

    public void setCompoundDrawables(int left, int top, int right, int bottom) {
        compoundDrawables = new int[]{left, top, right, bottom};
    }

    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setViewInner(TextView view) {
        super.setViewInner(view);
        if (text != null) {
            view.setText(html ? Html.fromHtml(text.toString()) : text);
        }
        if (textColor != 0) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), textColor));
        }
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
        }
        if (compoundDrawables != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1],
                    compoundDrawables[2], compoundDrawables[3]);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(text, dest, flags);
        dest.writeInt(textColor);
        dest.writeInt(textSize);
        dest.writeInt(maxLines);
        dest.writeIntArray(compoundDrawables);
        dest.writeInt(html ? 1 : 0);
    }
}
