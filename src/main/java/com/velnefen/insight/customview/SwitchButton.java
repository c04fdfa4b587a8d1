/*
 * Draws a toggle as a rounded track whose color shows whether the switch is disabled, checked or
 * unchecked, plus a white knob. The knob sits at the right end when checked and at the left end
 * otherwise. Clicking toggles the state through CompoundButton, and setChecked is overridden so
 * that every state change redraws.
 */
package com.velnefen.insight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态，绘制圆角轨道和圆形滑块。
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setClickable(true);
        setButtonDrawable(null);
        // The default check drawable and background are removed so that only the track and knob
        // from onDraw show.
        setBackground(null);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 44 by 24 dp; resolveSize honours exact or at-most sizes from the parent.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives fully round track ends.
        float w = getWidth(), h = getHeight(), r = h / 2;
        // The disabled color takes precedence over the checked state.
        paint.setColor(!isEnabled() ? Color.parseColor("#4D8E8E93") : isChecked() ? Color.parseColor("#FF3D7EFF") : Color.parseColor("#FF8E8E93"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float pad = 2 * density;
        // The knob is inset 2dp from the track edge, and its centre sits one half-height in from
        // the end that matches the state.
        canvas.drawCircle(isChecked() ? w - r : r, r, r - pad, paint);
    }
}
