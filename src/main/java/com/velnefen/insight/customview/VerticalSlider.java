/*
 * Draws a vertical track filled from the bottom up to the current percentage, and maps position to
 * a value between min and max. Touch and up/down keys go through change(), which snaps to the step
 * grid, clamps, redraws and then calls either onChanged for intermediate moves or endChange when a
 * gesture ends. setProgressValue stores a clamped value without any callback.
 */
package com.velnefen.insight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滑块（亮度）：自下而上填充，拖动或上下方向键按步长改变数值。
 */
public class VerticalSlider extends View {

    public interface OnSliderProgressChangeListener {
        /** value 为 min..max 内按步长取整后的值，percent 为 0..100 */
        void onChanged(float value, int percent);

        void endChange(float value, int percent);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnSliderProgressChangeListener listener;
    /**
     * Defaults give a 0..100 range.
     */
    private int max = 100, min = 0, step = 1;
    /**
     * The value starts at 0.
     */
    private float value = 0;

    public VerticalSlider(Context context) {
        this(context, null);
    }

    public VerticalSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setOnProgressChangeListener(OnSliderProgressChangeListener l) {
        listener = l;
    }

    public void setMaxValue(int max) {
        this.max = max;
        invalidate();
    }

    public void setMinValue(int min) {
        this.min = min;
        invalidate();
    }

    public void setStepValue(int step) {
        // Values of 0 or less become 1, because change() divides by step.
        this.step = step > 0 ? step : 1;
    }

    public void setProgressValue(int progress) {
        value = clamp(progress);
        invalidate();
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private int percent() {
        // Truncated position within the range as 0..100; an empty or inverted range yields 0.
        return max > min ? (int) ((value - min) * 100 / (max - min)) : 0;
    }

    private void change(float v, boolean end) {
        // Snaps to multiples of step counted from min, then clamps; e.g. min 0, step 10 and v = 47
        // give round(4.7) = 5, so 50.
        value = clamp(min + Math.round((v - min) / step) * step);
        invalidate();
        if (listener != null) {
            if (end) listener.endChange(value, percent());
            else listener.onChanged(value, percent());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (h <= 0 || !isEnabled()) return false;
        // Measured upward from the bottom padding edge: with 200 px of content and no padding, y =
        // 50 gives 150/200 = 0.75.
        float ratio = (getHeight() - getPaddingBottom() - event.getY()) / h;
        float v = min + Math.max(0, Math.min(1, ratio)) * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through so the press itself also moves the value.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                change(v, false);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture still reports its last position through endChange.
            case MotionEvent.ACTION_CANCEL:
                change(v, true);
                return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        // Left, right and all other keys keep their default handling.
        if (code != KeyEvent.KEYCODE_DPAD_UP && code != KeyEvent.KEYCODE_DPAD_DOWN) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            float v = value + (code == KeyEvent.KEYCODE_DPAD_UP ? step : -step);
            // Each key press sends onChanged and then endChange with the same value, so listeners
            // that act only on endChange still see key moves.
            change(v, false);
            change(v, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = getPaddingLeft(), t = getPaddingTop(), r = getWidth() - getPaddingRight(), b = getHeight() - getPaddingBottom();
        // The corner radius is a quarter of the narrower side.
        float radius = Math.min(r - l, b - t) / 4;
        rect.set(l, t, r, b);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Reuses the track rectangle with only its top moved, so the fill shares the track's
        // bottom and sides; rect is set again on the next draw.
        rect.top = b - (b - t) * percent() / 100f;
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
