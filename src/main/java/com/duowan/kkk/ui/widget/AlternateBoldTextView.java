/*
 * A TextView that, when the useAlterBoldTypeFont XML attribute is true, replaces any requested
 * typeface with a font loaded from the app's assets. The flag is read once at construction by
 * initAttributes; afterwards both setTypeface overrides ignore the requested typeface and style
 * and reload the asset font, so a style such as italic is not applied. With the flag off it
 * behaves as a plain AppCompatTextView.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.duowan.ark.ui.widgets.R;

/**
 * 可选用备用粗体字体的 TextView
 */

public class AlternateBoldTextView extends androidx.appcompat.widget.AppCompatTextView {

    private boolean mUseAlternateBold = false;

    /**
     * Skipped for a null context and in the layout editor preview; each call loads the font from
     * assets again rather than caching it.
     */
    private void setAlternateBoldStyle(Context context) {
        if (null == context || isInEditMode()) {
            return;
        }
        //获取备用自定义字体
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/alternate_Bold.ttf");
        if (null != typeface) {
            super.setTypeface(typeface);
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlternateBoldTextView);
        mUseAlternateBold = typedArray.getBoolean(R.styleable.AlternateBoldTextView_useAlterBoldTypeFont, false);
        if (mUseAlternateBold) {
            setAlternateBoldStyle(context);
        }
        // Recycled after reading so the styled attribute array returns to the pool.
        typedArray.recycle();
    }

    public AlternateBoldTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AlternateBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AlternateBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Calls made from the superclass constructor see the flag still false and pass through;
     * initAttributes then applies the asset font afterwards.
     */
    @Override
    public void setTypeface(Typeface tf) {
        if (mUseAlternateBold) {
            setAlternateBoldStyle(getContext());
        } else {
            super.setTypeface(tf);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if (mUseAlternateBold) {
            setAlternateBoldStyle(getContext());
        } else {
            super.setTypeface(tf, style);
        }
    }
}
