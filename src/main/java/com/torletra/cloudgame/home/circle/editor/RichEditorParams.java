package com.torletra.cloudgame.home.circle.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listline.params.BaseViewParams;

/**
 * State of a RichEditor in a list row: its html content, look, whether it can be edited and who
 * hears clicks on its "#/editor/" links.
 */
public class RichEditorParams extends BaseViewParams<RichEditor> {

    /** In px; 0 keeps the view's own. */
    public int mMinHeight;
    /** Colour resource id; 0 keeps the view's background. */
    public int backgroundColorRes;
    public boolean editable = true;
    /** In sp; 0 keeps the view's size. */
    public int textSize;
    public Integer textColor;
    public String content;
    public RichEditor.OnSpanClickListener onSpanClick;

    public void setBackgroundColor(int colorRes) {
        backgroundColorRes = colorRes;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnSpanClick(RichEditor.OnSpanClickListener listener) {
        onSpanClick = listener;
    }

    @Override
    public void setViewInner(RichEditor view) {
        super.setViewInner(view);
        if (mMinHeight > 0) {
            view.setMinHeight(mMinHeight);
        }
        if (backgroundColorRes != 0) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColorRes));
        }
        if (textSize > 0) {
            view.setEditorFontSize(textSize);
        }
        if (textColor != null) {
            view.setEditorFontColor(textColor);
        }
        view.setOnSpanClickListener(onSpanClick);
        view.setInputEnabled(editable);
        view.setHtml(content);
    }

    public void bindRichEditor(Activity activity, RichEditor view, BaseLineEvent lineEvent, Bundle extras, int position) {
        bindViewInner(activity, view, lineEvent, extras, position);
    }
}
