package com.duowan.kkk.ui.widget.pickerview.view;

import android.view.View;

import com.duowan.kkk.ui.widget.pickerview.builder.OptionsPickerBuilder;
import com.duowan.kkk.ui.widget.wheelview.adapter.WheelAdapter;
import com.duowan.kkk.ui.widget.wheelview.view.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * 条件选择器：一级，或二级联动（第二列随第一列变化）。
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsPickerBuilder builder;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<? extends List<T>> options2Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.title, builder.backgroundRes, builder.outSideCancelable);
        this.builder = builder;
        wheel1 = addWheel(builder.cyclic, builder.itemVisibleCount, builder.lineSpacingMultiplier, false);
        wheel2 = addWheel(builder.cyclic, builder.itemVisibleCount, builder.lineSpacingMultiplier, false);
        wheel2.setVisibility(View.GONE);
        wheel1.setOnItemSelectedListener(index -> {
            if (options2Items != null) {
                wheel2.setAdapter(adapter(index < options2Items.size() ? options2Items.get(index) : Collections.<T>emptyList()));
                wheel2.setCurrentItem(0);
            }
        });
    }

    private static <T> WheelAdapter<T> adapter(final List<T> items) {
        return new WheelAdapter<T>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public Object getItem(int index) {
                return items.get(index);
            }
        };
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        this.options2Items = options2Items;
        wheel1.setAdapter(adapter(options1Items));
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setCurrentItem(option1);
        if (options2Items != null && option1 < options2Items.size()) {
            wheel2.setAdapter(adapter(options2Items.get(option1)));
            wheel2.setCurrentItem(option2);
        }
    }

    @Override
    protected void onSubmit(View v) {
        builder.listener.onOptionsSelect(wheel1.getCurrentItem(), options2Items == null ? 0 : wheel2.getCurrentItem(), 0, v);
    }
}
