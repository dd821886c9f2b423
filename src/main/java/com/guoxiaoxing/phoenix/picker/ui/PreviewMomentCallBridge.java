/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package com.guoxiaoxing.phoenix.picker.ui;

public abstract class PreviewMomentCallBridge {
}
