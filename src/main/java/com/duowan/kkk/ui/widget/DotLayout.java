/*
 * Badge container that inflates a layout holding a red dot, a multi-character count label and a
 * single-digit label, and makes one of them visible on each show call. XML attributes set whether
 * numbers are shown at all and the cap above which a formatted string replaces the number. The
 * one-argument constructor reads no attributes and keeps the defaults: dot only, with a cap of 99.
 * Every constructor calls initViews, and it must run before either show method touches the
 * children.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.ark.ui.widgets.R;
import com.duowan.ark.util.KLog;

public class DotLayout extends FrameLayout {

    private TextView mCountSingleView;
    private TextView mCountView;
    /**
     * When false, show(int) displays the plain dot and ignores the number.
     */
    private boolean mShowNumber = false;
    /**
     * Counts above this cap are replaced by a formatted string, and negative XML values fall back
     * to 99.
     */
    private int mLimit = 99;
    private View mRedPointView;


    public DotLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public DotLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    public DotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews();
    }

    public DotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initViews();
    }

    public final void initViews() {
        // Attaching to this view adds the inflated children here, so findViewById below can locate
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_dot, this, true);
        mRedPointView = findViewById(R.id.dot);
        mCountView = (TextView) findViewById(R.id.count);
        mCountSingleView = (TextView) findViewById(R.id.count_single);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotLayout);
            mShowNumber = a.getBoolean(R.styleable.DotLayout_showNumber, false);
            mLimit = a.getInteger(R.styleable.DotLayout_limit, 99);
            if (mLimit < 0) {
                mLimit = 99;
            }
            a.recycle();
        }
    }

    /**
     * Shows the text in the wide label regardless of mShowNumber.
     */
    public void show(String text) {
        mRedPointView.setVisibility(GONE);
        mCountSingleView.setVisibility(GONE);
        mCountView.setVisibility(VISIBLE);
        mCountView.setText(text);
    }

    public void show(int number) {
        KLog.infoMessage("showw "+number+","+mShowNumber);
        if (!mShowNumber) {
            mRedPointView.setVisibility(VISIBLE);
            mCountSingleView.setVisibility(GONE);
            mCountView.setVisibility(GONE);
            return;
        }

        mRedPointView.setVisibility(GONE);
        // With a cap of 99, 150 shows the formatted cap string, 7 uses the single-digit label, and
        // 42 or any negative number uses the wide label. A cap below 10 sends small counts above
        // it to the cap string first.
        if (number > mLimit) {
            mCountView.setVisibility(VISIBLE);
            mCountSingleView.setVisibility(GONE);
            String count = getContext().getString(R.string.dot_layout_more, mLimit);
            mCountView.setText(count);
        } else if (number < 10 && number >= 0) {
            mCountView.setVisibility(GONE);
            mCountSingleView.setVisibility(VISIBLE);
            mCountSingleView.setText(String.valueOf(number));
        } else {
            mCountView.setVisibility(VISIBLE);
            mCountSingleView.setVisibility(GONE);
            mCountView.setText(String.valueOf(number));
        }
    }
}
