// Stand-in for Android-PickerView (library not served by any registry): shared bottom dialog (cancel/title/submit bar over wheels) and its style.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class PickerDialog {
    String cancelText = "取消", submitText = "确定";
    int subCalSize = 17, contentSize = 18, textColorCenter = 0xFF2A2A2A, titleColor = Color.BLACK, submitColor = 0xFF057DFF,
            cancelColor = 0xFF057DFF, titleBgColor = 0xFFF5F5F5, bgColor = Color.WHITE, dividerColor = 0xFFD5D5D5;
    boolean cancelable = true, cyclic;

    /** Builds the dialog around the given wheels; submit runs onSubmit then dismisses. */
    Dialog create(Context context, LinearLayout wheels, Runnable onSubmit) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.addView(button(context, cancelText, cancelColor, v -> dialog.dismiss()));
        TextView title = button(context, "", titleColor, null);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(context, submitText, submitColor, v -> { onSubmit.run(); dialog.dismiss(); }));
        root.addView(bar);
        View line = new View(context);
        line.setBackgroundColor(dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private TextView button(Context context, String text, int color, View.OnClickListener click) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(subCalSize);
        t.setGravity(Gravity.CENTER);
        int p = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(p, p, p, p);
        if (click != null) t.setOnClickListener(click);
        return t;
    }

    NumberPicker wheel(Context context, int min, int max) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setWrapSelectorWheel(cyclic);
        if (Build.VERSION.SDK_INT >= 29) {
            p.setTextColor(textColorCenter);
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize, context.getResources().getDisplayMetrics()));
        }
        return p;
    }
}
