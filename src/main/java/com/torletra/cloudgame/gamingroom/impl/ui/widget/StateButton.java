/*
 * A button that records whether a finger is currently down on it and mirrors that in its selected
 * state; dispatchTouchEvent updates the state and checkPress reads it.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

public class StateButton extends AppCompatButton {

    private boolean _pressed = false;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    public boolean checkPress() {
        return _pressed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracking runs only while the button is clickable, so one made unclickable mid-press
        // keeps its last _pressed value until a later UP or CANCEL.
        if (isClickable()) {
            // getAction is not masked, so secondary-pointer actions match no case and leave the
            // state unchanged.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    _pressed = true;
                    setSelected(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    _pressed = false;
                    setSelected(false);
                    break;
            }
        }
        // The event always goes on to the superclass, so normal click handling is kept.
        return super.dispatchTouchEvent(ev);
    }

}
