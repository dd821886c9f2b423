/*
 * Routes taps on spanned text to the ClickableSpan under the finger and shows a pressed look while
 * it is held. For SpannedString text, onTouchEvent finds the span on down with findClickableSpan,
 * keeps it in mClickableSpan and marks it pressed through setSpanPressed. On up it fires onClick
 * only if that same span is still under the finger. Layout and text direction are fixed to
 * left-to-right.
 */
package com.torletra.cloudgame.gamingroom.span;

import android.content.Context;
import android.text.Layout;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class ClickableSpanTextView extends AppCompatTextView {
    /**
     * Span hit by the last down; null when the touch began outside any span, so later events go to
     * the default handling.
     */
    private ClickableSpan mClickableSpan;

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setTextDirection(TEXT_DIRECTION_LTR);
    }

    public final ClickableSpan findClickableSpan(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Maps view coordinates into layout coordinates; a touch at x=50 with 10 px left padding
        // and scrollX 20 gives 50 - 10 + 20 = 60.
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();

        x += getScrollX();
        y += getScrollY();

        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan clickSpan = null;
        CharSequence text = getText();
        int textLength = text == null ? -1 : text.length();
        if (text != null && off < textLength) {
            // Takes the first span covering the offset; the cast holds because onTouchEvent checks
            // for SpannedString before it calls here.
            ClickableSpan[] span = ((SpannedString) text).getSpans(off, off, ClickableSpan.class);
            if (span != null && span.length > 0) {
                clickSpan = span[0];
            }
        }
        return clickSpan;
    }

    public final void setSpanPressed(boolean pressed) {
        // Only CustomClickableSpan keeps a pressed flag; invalidate redraws so its background
        // switches.
        if (mClickableSpan instanceof CustomClickableSpan) {
            CustomClickableSpan span = (CustomClickableSpan) mClickableSpan;
            span.setPressed(pressed);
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
                mClickableSpan = findClickableSpan(event);
                setSpanPressed(true);
                // Claiming the down when a span is hit keeps the move and up events coming to this
                // view.
                return mClickableSpan != null || super.onTouchEvent(event);

            case MotionEvent.ACTION_MOVE:
                return mClickableSpan != null || super.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
                if (mClickableSpan != null) {
                    // Lifting over another span or plain text skips the click, but the pressed
                    // state is still cleared.
                    if (mClickableSpan == findClickableSpan(event)) {
                        mClickableSpan.onClick(this);
                    }
                    setSpanPressed(false);
                    return true;
                }
                return super.onTouchEvent(event);

            // Cancel and any other action clear the pressed state and drop the held span.
            default:
                if (mClickableSpan != null) {
                    setSpanPressed(false);
                    mClickableSpan = null;
                }
                return super.onTouchEvent(event);
        }
    }
}
