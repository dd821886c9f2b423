/*
 * Computes a rectangle that scales the frame to cover the whole view, keeping its aspect ratio,
 * centred on the view. The overflowing side gets a negative left or top.
 */
package draw;

import android.graphics.Rect;

public abstract class ViewportCalculator {
    public static Rect computeFitRect(int viewWidth, int viewHeight, int frameWidth, int frameHeight) {
        float ratioWidth = (float) viewWidth;
        float ratioHeight = (float) viewHeight;

        float scale;

        int left = 0;
        int top = 0;
        int width = viewWidth;
        int height = viewHeight;

        // The cross-multiplied aspect test avoids division. For example, a 1920x1080 frame in a
        // 1000x1000 view gives 1,920,000 > 1,080,000. The scale is then 1000/1080, width 1777,
        // left (int)(-388.5) = -388, giving Rect(-388, 0, 1389, 1000).
        if (frameWidth * viewHeight > viewWidth * frameHeight) {
            scale = ratioHeight / frameHeight;

            width = (int) (frameWidth * scale);
            height = viewHeight;
            left = (int) ((viewWidth - width) * 0.5f);
        } else {
            scale = ratioWidth / frameWidth;

            width = viewWidth;
            height = (int) (frameHeight * scale);
            top = (int) ((viewHeight - height) * 0.5f);
        }

        return new Rect(left, top, left + width,top + height);
    }

}
