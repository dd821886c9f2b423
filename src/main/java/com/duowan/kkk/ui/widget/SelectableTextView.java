/*
 * Text view that keeps its text selectable while still reporting clicks. A gesture detector
 * watches touches and calls the stored listener only on a confirmed single tap, that is, once the
 * double-tap timeout passes with no second tap. setOnClickListener stores the listener instead of
 * registering it with the view.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GestureDetectorCompat;

public class SelectableTextView extends AppCompatTextView {

    private View.OnClickListener mOnClickListener;

    public SelectableTextView(@NonNull Context context) {
        this(context, null);
    }

    public SelectableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTextIsSelectable(true);
        initGestures(context);
    }

    public final void initGestures(Context context) {
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener());
        // Deliver clicks only on a confirmed single tap so that text selection keeps working
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(SelectableTextView.this);
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        // Each event is fed to the detector, and returning false leaves the text view's own
        // selection and long-press handling with the event.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Kept only in the field, so the view itself never becomes clickable through this call;
     * passing null stops click delivery.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }
}
