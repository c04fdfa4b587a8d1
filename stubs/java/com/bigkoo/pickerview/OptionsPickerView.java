// Stand-in for Android-PickerView (library not served by any registry): one-column options picker dialog reporting the chosen index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener { void onOptionsSelect(int options1, int options2, int options3, View v); }

    private final Builder builder;
    private List<T> items;

    private OptionsPickerView(Builder builder) { this.builder = builder; }

    public void setPicker(List<T> options1Items) { items = options1Items; }

    public void show() {
        Context c = builder.context;
        NumberPicker wheel = builder.style.wheel(c, 0, Math.max(0, items.size() - 1));
        String[] names = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) names[i] = String.valueOf(items.get(i));
        if (items.isEmpty()) names[0] = "";
        wheel.setDisplayedValues(names);
        LinearLayout wheels = new LinearLayout(c);
        wheels.addView(wheel);
        builder.style.create(c, wheels, () -> {
            if (!items.isEmpty()) builder.listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }).show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerDialog style = new PickerDialog();

        public Builder(Context context, OnOptionsSelectListener listener) { this.context = context; this.listener = listener; }
        public Builder setSubCalSize(int size) { style.subCalSize = size; return this; }
        public Builder setContentTextSize(int size) { style.contentSize = size; return this; }
        public Builder setCancelText(String text) { style.cancelText = text; return this; }
        public Builder setSubmitText(String text) { style.submitText = text; return this; }
        public Builder setTextColorCenter(int color) { style.textColorCenter = color; return this; }
        public Builder setTitleColor(int color) { style.titleColor = color; return this; }
        public Builder setSubmitColor(int color) { style.submitColor = color; return this; }
        public Builder setCancelColor(int color) { style.cancelColor = color; return this; }
        public Builder setTitleBgColor(int color) { style.titleBgColor = color; return this; }
        public Builder setBgColor(int color) { style.bgColor = color; return this; }
        public Builder setDividerColor(int color) { style.dividerColor = color; return this; }
        public OptionsPickerView build() { return new OptionsPickerView(this); }
    }
}
