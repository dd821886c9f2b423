/*
 * Span that draws its text in textColor, underlined only when underlined is true, on a background
 * that switches between selectedBgColor and defaultBgColor (0 unless changed) according to the
 * public selected flag; subclasses supply onClick.
 */
package com.fennotec.fpsmonitor;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class CustomClickableSpan extends ClickableSpan {

	public boolean underlined;
	public int textColor;
	public int selectedBgColor;
	public boolean selected;
	public int defaultBgColor = 0;

	public CustomClickableSpan(int textColor, int selectedBgColor, boolean underlined) {
		this.underlined = underlined;
		this.textColor = textColor;
		this.selectedBgColor = selectedBgColor;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(underlined);
		ds.setColor(textColor);
		ds.bgColor = selected ? selectedBgColor : defaultBgColor;
	}
}
