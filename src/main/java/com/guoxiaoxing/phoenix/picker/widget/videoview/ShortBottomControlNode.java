/*
 * Empty public class with no fields or methods, so it holds no state.
 */
package com.guoxiaoxing.phoenix.picker.widget.videoview;

public class ShortBottomControlNode {
}
