/*
 * A text view whose clickable spans answer touches on their own: a press finds the span under the
 * finger and marks it pressed, and a release over that same span runs its click. Text that is not
 * a SpannedString gets the normal TextView touch handling.
 */
package com.dornezo.kkk.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.raldavex.collections.ArrayEx;
import com.dornezo.kkk.ui.CustomClickableSpan;

public class ClickableSpanTextView extends AppCompatTextView {

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout and text direction are fixed to left-to-right, whatever the locale.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setTextDirection(TEXT_DIRECTION_LTR);
    }

    private ClickableSpan mClickableSpan;

    /**
     * Moves the touch point into layout coordinates by taking off padding and adding scroll, then
     * finds the character offset there. For example, a touch at x 50 with 10 px of left padding
     * and no scroll is looked up at x 40. Returns the first clickable span over that offset, or
     * null.
     */
    private ClickableSpan findSpanAt(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        touchX -= getTotalPaddingLeft();
        touchY -= getTotalPaddingTop();
        touchX += getScrollX();
        touchY += getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(touchY);
        int off = layout.getOffsetForHorizontal(line, touchX);
        CharSequence text = getText();
        int textLength = text == null ? -1 : text.length();
        if (text != null && off < textLength) {
            // The cast holds because onTouchEvent calls this only after checking that the text is
            // a SpannedString.
            ClickableSpan[] links = ((SpannedString) text).getSpans(off, off, ClickableSpan.class);
            if (links != null && links.length > 0) {
                return (ClickableSpan) ArrayEx.getObject(links, 0, null);
            }
        }
        return null;
    }

    /**
     * Only CustomClickableSpan keeps a pressed state, and the redraw shows the change.
     */
    private void setSpanPressed(boolean isPressed) {
        if (mClickableSpan instanceof CustomClickableSpan) {
            ((CustomClickableSpan) mClickableSpan).setPressed(isPressed);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getText() instanceof SpannedString)) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mClickableSpan = findSpanAt(event);
                setSpanPressed(true);
                // Claiming the down event when a span was hit makes this view receive the move and
                // up events that follow.
                return mClickableSpan != null || super.onTouchEvent(event);

            case MotionEvent.ACTION_MOVE:
                return mClickableSpan != null || super.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
                if (mClickableSpan != null) {
                    // The click fires only when the finger lifts over the span it went down on.
                    if (mClickableSpan == findSpanAt(event)) {
                        mClickableSpan.onClick(this);
                    }
                    setSpanPressed(false);
                    return true;
                }
                break;
        }
        // Reached on cancel, on other actions and on an up with no span, so any pressed span is
        // reset before the default handling runs.
        if (mClickableSpan != null) {
            setSpanPressed(false);
            mClickableSpan = null;
        }
        return super.onTouchEvent(event);
    }
}
