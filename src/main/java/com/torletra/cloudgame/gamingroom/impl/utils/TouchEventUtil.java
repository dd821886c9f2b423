/*
 * Turns one Android MotionEvent into a list of CloudGameTouchEvent records, one per affected
 * pointer. Each record carries an action code: 0 for down, 1 for up, 2 for move, 3 for cancel.
 * fillTouchEvent copies the pressure, the integer coordinates and the pointer id for a given
 * pointer index. Moves cover all pointers whose position changed. Down and up cover only the
 * action pointer. Any other action gives an empty list.
 */
package com.torletra.cloudgame.gamingroom.impl.utils;

import android.util.Log;
import android.view.MotionEvent;

import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameTouchEvent;

import java.util.ArrayList;

public class TouchEventUtil {
    public static final String TAG = "TouchEventUtil";

    public static void fillTouchEvent(CloudGameTouchEvent touchEvent, MotionEvent motionEvent,
                                       int pointerIndex) {
        // 加一防止按压力小于1时取整为0
        touchEvent.setIPressure((int) motionEvent.getPressure(pointerIndex) + 1);
        // The coordinates are truncated toward zero, so 10.9 is sent as 10.
        touchEvent.setIX((int) motionEvent.getX(pointerIndex));
        touchEvent.setIY((int) motionEvent.getY(pointerIndex));
        // The pointer id, not the index, identifies the finger across events, because the index
        // can change as other fingers go down or up.
        touchEvent.setIContact(motionEvent.getPointerId(pointerIndex));
    }


    /**
     * 对touch事件做一次拆分，把各个点的每个事件都单独拿出来
     *
     * @param event
     * @return
     */
    public static ArrayList<CloudGameTouchEvent> convertTouchEvents(MotionEvent event) {
        ArrayList<CloudGameTouchEvent> touchEvents = new ArrayList<>();

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_MOVE : {
                int hist = event.getHistorySize();
                // move事件下，遍历每个触点
                for (int i = 0; i < event.getPointerCount(); ++i) {
                    if (hist > 0) {
                        // 移动点没有变化时在java层抛弃掉
                        float histX = event.getHistoricalX(i, 0);
                        float histY = event.getHistoricalY(i, 0);
                        if (histX == event.getX(i) && histY == event.getY(i)) {
                            continue;
                        }
                    }

                    CloudGameTouchEvent touchEvent = new CloudGameTouchEvent();
                    touchEvent.setIAction(2);
                    // 填充move事件
                    fillTouchEvent(touchEvent, event, i);
                    touchEvents.add(touchEvent);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN :
            case MotionEvent.ACTION_POINTER_DOWN : {
                CloudGameTouchEvent touchEvent = new CloudGameTouchEvent();
                touchEvent.setIAction(0);
                // getActionIndex selects the finger that went down, so other fingers still
                // touching produce no record.
                fillTouchEvent(touchEvent, event, event.getActionIndex());
                touchEvents.add(touchEvent);
                break;
            }
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_POINTER_UP : {
                CloudGameTouchEvent touchEvent = new CloudGameTouchEvent();
                touchEvent.setIAction(1);
                // Only the lifted finger is reported, and its record keeps its last coordinates.
                fillTouchEvent(touchEvent, event, event.getActionIndex());
                touchEvents.add(touchEvent);
                break;
            }
            case MotionEvent.ACTION_CANCEL : {
                CloudGameTouchEvent touchEvent = new CloudGameTouchEvent();
                touchEvent.setIAction(3);
                // The cancel record has no pointer data: no coordinates, pressure or contact id
                // are filled.
                touchEvents.add(touchEvent);
                break;
            }
            default : {
                // Other actions are only logged and give an empty list.
                Log.e(TAG, "onTouch: Not support event!!! event = " + event.getActionMasked());
            }
        }
        // Callers receive a new list, which may be empty.
        return touchEvents;
    }
}
