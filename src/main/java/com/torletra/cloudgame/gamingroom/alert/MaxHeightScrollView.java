/*
 * A ScrollView that caps its measured height at maxHeight pixels while still letting it shrink to
 * fit its content. onMeasure rewrites the parent's height spec to AT_MOST with the smaller of the
 * offered size and the cap, then always hands it to ScrollView's own measuring. With the default
 * of -1 no cap applies.
 */
package com.torletra.cloudgame.gamingroom.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.duowan.ark.util.KLog;

public class MaxHeightScrollView extends ScrollView {

    public static int WITHOUT_MAX_HEIGHT_VALUE = -1;

    private int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // The new spec is always AT_MOST, whatever mode the parent used. Example: with
            // maxHeight 400, an offered 600 becomes AT_MOST 400, while an offered 300 stays
            // AT_MOST 300.
            if (maxHeight == WITHOUT_MAX_HEIGHT_VALUE || heightSize <= maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }catch (Exception e){
            KLog.errorFormatted(this,"onMesure","Error forcing height",e);
        }finally {
            // In finally so the view is always measured, even if building the spec threw;
            // onMeasure must set a measured size every time.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


    }

    /**
     * Set the maximum height of the view.
     *
     * @param maxHeight -1 means no restrictions on the view
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

}
