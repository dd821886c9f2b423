package com.duowan.kkk.ui.widget.pickerview.view;

import android.view.View;

import com.duowan.kkk.ui.widget.pickerview.builder.TimePickerBuilder;
import com.duowan.kkk.ui.widget.wheelview.adapter.WheelAdapter;
import com.duowan.kkk.ui.widget.wheelview.view.WheelView;

import java.util.Calendar;

/**
 * 时间选择器：按 type 显示年、月、日、时、分、秒各一列，年份限制在 rangeDate 内。
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.title, builder.backgroundRes, builder.outSideCancelable);
        this.builder = builder;
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                final int field = i;
                wheels[i] = addWheel(builder.cyclic, builder.itemVisibleCount, builder.lineSpacingMultiplier, builder.alphaGradient);
                wheels[i].setOnItemSelectedListener(index -> {
                    final int day = date.get(Calendar.DAY_OF_MONTH);
                    date.set(Calendar.DAY_OF_MONTH, 1);
                    date.set(FIELDS[field], min(field) + index);
                    if (field != 2) {
                        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    refreshWheels();
                    if (builder.changeListener != null) {
                        builder.changeListener.onTimeSelectChanged(date.getTime());
                    }
                });
            }
        }
        if (builder.endDate != null && date.after(builder.endDate)) {
            date.setTime(builder.endDate.getTime());
        }
        if (builder.startDate != null && date.before(builder.startDate)) {
            date.setTime(builder.startDate.getTime());
        }
        refreshWheels();
    }

    private int min(int field) {
        if (field == 0) {
            return builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        }
        return date.getActualMinimum(FIELDS[field]);
    }

    private int max(int field) {
        if (field == 0) {
            return builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        }
        return date.getActualMaximum(FIELDS[field]);
    }

    /**
     * Month and day wheels follow the selected year and month, e.g. February of 2024 has 29 days.
     */
    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            final int from = min(i);
            final int count = max(i) - from + 1;
            final boolean month = i == 1;
            wheels[i].setAdapter(new WheelAdapter<Integer>() {
                @Override
                public int getItemCount() {
                    return count;
                }

                @Override
                public Object getItem(int index) {
                    return from + index + (month ? 1 : 0);
                }
            });
            wheels[i].setCurrentItem(Math.min(count - 1, date.get(FIELDS[i]) - from));
        }
    }

    public void setDate(Calendar date) {
        this.date.setTime(date.getTime());
        if (builder.endDate != null && this.date.after(builder.endDate)) {
            this.date.setTime(builder.endDate.getTime());
        }
        if (builder.startDate != null && this.date.before(builder.startDate)) {
            this.date.setTime(builder.startDate.getTime());
        }
        refreshWheels();
    }

    @Override
    protected void onSubmit(View v) {
        builder.listener.onTimeSelect(date.getTime(), v);
    }
}
