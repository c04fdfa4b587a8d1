// Stand-in for Android-PickerView (library not served by any registry): year/month/day picker dialog reporting the chosen date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type { YEAR_MONTH_DAY }

    public interface OnTimeSelectListener { void onTimeSelect(Date date, View v); }

    private final Builder builder;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) { this.builder = builder; }

    public void setDate(Calendar date) { this.date = date; }

    public void show() {
        Context c = builder.context;
        PickerDialog s = builder.style;
        NumberPicker year = s.wheel(c, 1900, 2100), month = s.wheel(c, 1, 12), day = s.wheel(c, 1, 31);
        year.setFormatter(v -> v + "年");
        month.setFormatter(v -> v + "月");
        day.setFormatter(v -> v + "日");
        year.setValue(date.get(Calendar.YEAR));
        month.setValue(date.get(Calendar.MONTH) + 1);
        NumberPicker.OnValueChangeListener fitDays = (p, o, n) -> {
            Calendar m = Calendar.getInstance();
            m.clear();
            m.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(m.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        fitDays.onValueChange(null, 0, 0);
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        LinearLayout wheels = new LinearLayout(c);
        for (NumberPicker p : new NumberPicker[]{year, month, day}) wheels.addView(p);
        s.create(c, wheels, () -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year.getValue(), month.getValue() - 1, day.getValue());
            builder.listener.onTimeSelect(picked.getTime(), null);
        }).show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerDialog style = new PickerDialog();

        public Builder(Context context, OnTimeSelectListener listener) { this.context = context; this.listener = listener; }
        public Builder setType(Type type) { return this; }
        public Builder setCancelText(String text) { style.cancelText = text; return this; }
        public Builder setSubmitText(String text) { style.submitText = text; return this; }
        public Builder setDividerColor(int color) { style.dividerColor = color; return this; }
        public Builder setContentSize(int size) { style.contentSize = size; return this; }
        public Builder setSubCalSize(int size) { style.subCalSize = size; return this; }
        public Builder setOutSideCancelable(boolean cancelable) { style.cancelable = cancelable; return this; }
        public Builder isCyclic(boolean cyclic) { style.cyclic = cyclic; return this; }
        public Builder setTextColorCenter(int color) { style.textColorCenter = color; return this; }
        public Builder setTitleColor(int color) { style.titleColor = color; return this; }
        public Builder setSubmitColor(int color) { style.submitColor = color; return this; }
        public Builder setCancelColor(int color) { style.cancelColor = color; return this; }
        public Builder setTitleBgColor(int color) { style.titleBgColor = color; return this; }
        public Builder setBgColor(int color) { style.bgColor = color; return this; }
        public Builder isCenterLabel(boolean centerLabel) { return this; }
        public TimePickerView build() { return new TimePickerView(this); }
    }
}
