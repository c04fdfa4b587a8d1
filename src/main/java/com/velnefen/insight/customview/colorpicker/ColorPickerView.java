/*
 * Lets the user pick a color on a hue wheel: the angle around the centre sets hue, the distance
 * from the centre sets saturation, and brightness is fixed at full. Size changes set the wheel's
 * centre, radius and sweep shader. Touch down and move go to ThrottledTouchEventHandler, which
 * holds this view as its Updatable. Touch up calls update() directly, and key presses change hue
 * or saturation themselves. Each change redraws and passes the resulting color to every subscribed
 * ColorObserver through emit().
 */
package com.velnefen.insight.customview.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 色盘取色：角度为色相，到圆心距离为饱和度（明度固定为 1）。触摸与方向键改变颜色并通知订阅者。
 */
public class ColorPickerView extends View implements Updatable {

    public interface ColorObserver {
        void onColor(int color, boolean fromUser, boolean shouldPropagate, boolean isTouchUpEvent);
    }

    /**
     * Observers are called in subscription order, and an observer subscribed twice is called
     * twice.
     */
    private final List<ColorObserver> observers = new ArrayList<>();
    private final ThrottledTouchEventHandler touchHandler = new ThrottledTouchEventHandler(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float selectorRadius;
    private int initialColor = Color.WHITE;
    /**
     * Hue is in degrees 0..360 and saturation is 0..1; together with full brightness they define
     * the selected color.
     */
    private float hue, sat;
    private float cx, cy, radius;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorRadius = Constants.SELECTOR_RADIUS_DP * getResources().getDisplayMetrics().density;
        setFocusable(true);
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
    }

    public void setInitialColor(int color) {
        initialColor = color;
    }

    /** 选择器回到初始颜色 */
    public void reset() {
        float[] hsv = new float[3];
        // Only the hue and saturation of the initial color are kept; getColor() replaces its
        // brightness with 1.
        Color.colorToHSV(initialColor, hsv);
        hue = hsv[0];
        sat = hsv[1];
        invalidate();
        // Reported as not from the user and not a touch-up.
        emit(false, false);
    }

    public int getColor() {
        return Color.HSVToColor(new float[]{hue, sat, 1f});
    }

    private void emit(boolean fromUser, boolean isTouchUp) {
        int color = getColor();
        // shouldPropagate is always passed as true.
        for (ColorObserver o : observers) o.onColor(color, fromUser, true, isTouchUp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        cx = w / 2f;
        cy = h / 2f;
        // The wheel is shrunk by the selector radius so that the selector circle stays inside the
        // view at the rim; very small views get 0, which turns drawing off.
        radius = Math.max(0, Math.min(w, h) / 2f - selectorRadius);
        int[] colors = new int[7];
        // Seven stops at 0, 60, ..., 300 and again 0 degrees (6*60 % 360 = 0), so the sweep closes
        // without a seam where it starts.
        for (int i = 0; i < 7; i++) colors[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1f, 1f});
        paint.setShader(new SweepGradient(cx, cy, colors, null));
    }

    @Override
    public void update(MotionEvent event) {
        float dx = event.getX() - cx, dy = event.getY() - cy;
        // On screen coordinates, where y grows downward, atan2 gives angles clockwise from the
        // right, the same direction SweepGradient paints, so the chosen hue matches the color
        // under the finger. Adding 360 before the modulo maps -90 to 270.
        hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        // Distance over radius, capped at 1, so touches beyond the rim keep full saturation; while
        // the radius is not yet set, saturation is 0.
        sat = radius > 0 ? Math.min(1f, (float) Math.hypot(dx, dy) / radius) : 0;
        invalidate();
        emit(true, event.getActionMasked() == MotionEvent.ACTION_UP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            // Falls through so the press is handled like a move; parent interception is stopped so
            // a scrolling parent does not take over the drag.
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                touchHandler.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                // Up bypasses the handler and updates at once, so the final position is emitted
                // with isTouchUp true.
                update(event);
                return true;
        }
        // Other actions, such as cancel, get default handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        // Relies on the four D-pad codes up, down, left and right being consecutive; every other
        // key goes to super.
        if (code < KeyEvent.KEYCODE_DPAD_UP || code > KeyEvent.KEYCODE_DPAD_RIGHT) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Adding 350 instead of subtracting 10 keeps the result non-negative: hue 5 becomes
            // 355.
            if (code == KeyEvent.KEYCODE_DPAD_LEFT) hue = (hue + 350) % 360;
            else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) hue = (hue + 10) % 360;
            else sat = Math.max(0, Math.min(1, sat + (code == KeyEvent.KEYCODE_DPAD_UP ? 0.1f : -0.1f)));
            invalidate();
            // Each key press counts as a finished user change.
            emit(true, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipped until onSizeChanged has produced a positive radius.
        if (radius <= 0) return;
        canvas.drawCircle(cx, cy, radius, paint);
        Paint white = new Paint(Paint.ANTI_ALIAS_FLAG);
        // White fading to transparent from the centre to the rim shows less saturation near the
        // centre, which matches sat = distance / radius.
        white.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, white);
        double a = Math.toRadians(hue);
        // The selector position reverses update(): hue gives the angle and sat times radius gives
        // the distance.
        float x = cx + (float) Math.cos(a) * sat * radius, y = cy + (float) Math.sin(a) * sat * radius;
        white.setShader(null);
        white.setColor(getColor());
        canvas.drawCircle(x, y, selectorRadius, white);
        white.setStyle(Paint.Style.STROKE);
        white.setStrokeWidth(selectorRadius / 5);
        white.setColor(Color.WHITE);
        canvas.drawCircle(x, y, selectorRadius, white);
    }
}
