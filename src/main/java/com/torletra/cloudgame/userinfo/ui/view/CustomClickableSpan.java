/*
 * Abstract ClickableSpan base that adds no members; concrete subclasses still implement onClick.
 */
package com.torletra.cloudgame.userinfo.ui.view;

import android.text.style.ClickableSpan;

public abstract class CustomClickableSpan extends ClickableSpan { }
