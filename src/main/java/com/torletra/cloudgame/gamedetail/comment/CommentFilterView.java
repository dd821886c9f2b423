/*
 * Builds a two-option filter bar for comments: the constructor reads optional label texts from XML
 * attributes, inflates a layout holding two text views and gives each its own click handler. A
 * click reports a fixed position (1 for the first view, 2 for the second), the view's current
 * label and the clicked view to the listener set through setOnFilterClickListener. Handlers read
 * the listener field on every click, so it can be set any time after construction, and clicks made
 * while it is null are ignored.
 */
package com.torletra.cloudgame.gamedetail.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torletra.cloudgame.gamedetail.impl.R;

public class CommentFilterView extends FrameLayout {

    private final String TAG = "CommentFilterView";
    /**
     * Position codes sent as the action argument of onFilterClick, one per text view.
     */
    public static final int FIRST_CLICK_POSITION = 1;
    public static final int SECOND_CLICK_POSITION = 2;

    private View mViewTriangle;
    private int mTriangleMarginRight = 0;
    private TextView mContentFirstTv;
    private TextView mContentSecondTv;
    private String mContentFirst;
    private String mContentSecond;
    private View mContentView;

    /**
     * Action is FIRST_CLICK_POSITION or SECOND_CLICK_POSITION; text is the label shown when the
     * click happened.
     */
    public interface OnFilterClickListener {
        public void onFilterClick(int action, String text, View view);
    }

    private OnFilterClickListener mClickListener;

    public void setOnFilterClickListener(OnFilterClickListener listener){
        mClickListener = listener;
    }

    public CommentFilterView(@NonNull Context context) {
        this(context, null);
    }

    public CommentFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With no attrs, as when built from code, the labels defined in the layout stay in place.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TipsView);
            if (typedArray != null) {
                mTriangleMarginRight = typedArray.getDimensionPixelSize(R.styleable.TipsView_triangle_margin_right, 0);
                mContentFirst = typedArray.getString(R.styleable.TipsView_triangle_content_first);
                mContentSecond = typedArray.getString(R.styleable.TipsView_triangle_content_second);
                typedArray.recycle();
            }
        }

        // 加载布局
        mContentView = LayoutInflater.from(context).inflate(R.layout.fig_game_comment_filter_view, this, true);

        mContentFirstTv = (TextView)mContentView.findViewById(R.id.tv_game_comment_filter_hot_comment);
        mContentSecondTv = (TextView)mContentView.findViewById(R.id.tv_game_comment_filter_new_comment);
        // An empty or missing attribute leaves the layout's own label unchanged.
        if (!TextUtils.isEmpty(mContentFirst)) {
            mContentFirstTv.setText(mContentFirst);
        }
        if (!TextUtils.isEmpty(mContentSecond)) {
            mContentSecondTv.setText(mContentSecond);
        }

        mContentFirstTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null){
                    // The label is read at click time, so later changes to the text view's text
                    // reach the listener.
                    mClickListener.onFilterClick(FIRST_CLICK_POSITION, mContentFirstTv.getText().toString(),v);
                }
            }
        });

        mContentSecondTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null){
                    mClickListener.onFilterClick(SECOND_CLICK_POSITION, mContentSecondTv.getText().toString(),v);
                }
            }
        });

    }

}
