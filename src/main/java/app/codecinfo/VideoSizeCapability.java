/*
 * Holder for one encoder's supported size ranges and alignment steps.
 */
package app.codecinfo;

import android.util.Range;

public class VideoSizeCapability {
    public Range supportedWidths;
    public Range supportedHeights;
    public int widthAlignment;
    public int heightAlignment;
}
