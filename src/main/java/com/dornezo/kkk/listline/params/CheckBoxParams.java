package com.dornezo.kkk.listline.params;

import android.widget.CheckBox;

/**
 * Params of a CheckBox in a list row; the checked state lives here so it survives recycling.
 */
public class CheckBoxParams extends BaseViewParams<CheckBox> {

    public boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void setViewInner(CheckBox view) {
        super.setViewInner(view);
        view.setChecked(checked);
    }
}
