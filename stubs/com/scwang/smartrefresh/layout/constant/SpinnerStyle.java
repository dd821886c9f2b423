package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, not served here): only the members the app calls.
 * How a header or footer moves while the content is pulled.
 */
public class SpinnerStyle {
    /** Stays in front of the content at its edge. */
    public static final SpinnerStyle FixedFront = new SpinnerStyle();
    /** Grows with the pull, as tall as the pulled distance. */
    public static final SpinnerStyle MatchLayout = new SpinnerStyle();
}
