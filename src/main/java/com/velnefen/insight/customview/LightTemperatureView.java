/*
 * Draws a horizontal gradient bar with a round thumb and maps the thumb's position to a value
 * between min and max. Dragging and left/right key presses both go through change(), which snaps
 * the value to the step grid, clamps it, redraws and notifies the listener. setProgressSync stores
 * a value without snapping or notifying. The fields value, min, max and step are shared by input
 * handling, percent() and onDraw, so the thumb drawn on screen follows the last stored value.
 */
package com.velnefen.insight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 色温调节条：暖色到冷色渐变，拖动或左右方向键按步长改变色温。
 */
public class LightTemperatureView extends View {

    public interface OnProgressChangeListener {
        /** value 为 min..max 内按步长取整的色温，realProgress 为 0..100 */
        void onProgressChanged(float value, int realProgress, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnProgressChangeListener listener;
    /**
     * Defaults give a 2700..6500 range.
     */
    private int max = 6500, min = 2700, step = 1;
    /**
     * The value starts at the lower end of the default range.
     */
    private float value = 2700;

    public LightTemperatureView(Context context) {
        this(context, null);
    }

    public LightTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        listener = l;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setStep(int step) {
        // A step of 0 or less becomes 1, because change() divides by step.
        this.step = step > 0 ? step : 1;
    }

    /** 直接设置当前色温，不回调 */
    public void setProgressSync(int progress) {
        // Clamped to min..max but not snapped to the step grid.
        value = clamp(progress);
        invalidate();
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private int percent() {
        // Truncated percentage of the value within the range; e.g. min 2700, max 6500 and value
        // 4600 give 1900*100/3800 = 50. An empty or inverted range yields 0.
        return max > min ? (int) ((value - min) * 100 / (max - min)) : 0;
    }

    private void change(float v) {
        // Snaps to multiples of step counted from min, then clamps: with step 100, v = 3149 gives
        // round(4.49) = 4, so 3100. Clamping comes last so that a value rounded up cannot pass
        // max.
        value = clamp(min + Math.round((v - min) / step) * step);
        invalidate();
        // Every change is reported with fromUser true, including key presses.
        if (listener != null) listener.onProgressChanged(value, percent(), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // Returning false refuses the gesture, so a zero-width or disabled view gets no further
        // events of it.
        if (w <= 0 || !isEnabled()) return false;
        // Position inside the padded content width, clamped to 0..1 so that dragging past either
        // end pins the value.
        float ratio = Math.max(0, Math.min(1, (event.getX() - getPaddingLeft()) / w));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through so the press itself also sets the value; stopping parent
                // interception keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                change(min + ratio * (max - min));
                return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        // Only left and right are consumed; other keys keep their normal handling, such as focus
        // moves.
        if (code != KeyEvent.KEYCODE_DPAD_LEFT && code != KeyEvent.KEYCODE_DPAD_RIGHT) return super.dispatchKeyEvent(event);
        // Key-up is consumed without a second change, so one press moves the value by one step.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            change(value + (code == KeyEvent.KEYCODE_DPAD_RIGHT ? step : -step));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = getPaddingLeft(), r = getWidth() - getPaddingRight(), cy = getHeight() / 2f;
        // Bar height is a third of the view height, capped at 24dp.
        float barH = Math.min(getHeight() / 3f, 24 * getResources().getDisplayMetrics().density);
        rect.set(l, cy - barH / 2, r, cy + barH / 2);
        // A new gradient spans the current bar on each draw, so it follows size and padding
        // changes.
        paint.setShader(new LinearGradient(l, 0, r, 0, Color.parseColor("#FFB04D"), Color.parseColor("#CFE6FF"), Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, barH / 2, barH / 2, paint);
        // Cleared so that the thumb is drawn in a solid color instead of the gradient.
        paint.setShader(null);
        float x = l + (r - l) * percent() / 100f;
        float radius = barH * 0.8f;
        // The thumb centre is held one radius in from each end so the thumb stays over the bar; at
        // 0.8 of the bar height, the radius exceeds the bar's half height.
        x = Math.max(l + radius, Math.min(r - radius, x));
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, radius, paint);
        paint.setColor(Color.parseColor("#66000000"));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, cy, radius, paint);
        // The paint is reused between frames, so its style is set back to fill for the next draw.
        paint.setStyle(Paint.Style.FILL);
    }
}
