/*
 * Hosts a SeekBar fixed at 0..100, stretched to full width and centred vertically, and relays its
 * three callbacks to one outside listener. Directional keys are intercepted here before they reach
 * the SeekBar. Each key press moves progress by the step, snaps it to the step grid and then
 * reports onStopTrackingTouch, so listeners that act on release also act on each key press.
 */
package com.velnefen.insight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * 包裹一个 0..100 的 SeekBar；方向键按步长调节，并按松手处理回调。
 */
public class SeekBarRelativeLayout extends RelativeLayout {
    private final SeekBar mSeekBar;
    private SeekBar.OnSeekBarChangeListener mListener;
    private int mStep = 1;

    public SeekBarRelativeLayout(Context context) {
        this(context, null);
    }

    public SeekBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(100);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        addView(mSeekBar, params);
        // Relaying through a fixed inner listener lets the outside listener be replaced or cleared
        // at any time without touching the SeekBar.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) mListener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onStopTrackingTouch(seekBar);
            }
        });
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public int getProcess() {
        return mSeekBar.getProgress();
    }

    public void setProgress(int progress) {
        // When the progress actually changes, it reaches the outside listener through
        // onProgressChanged with fromUser false.
        mSeekBar.setProgress(progress);
    }

    public void setStep(int step) {
        mStep = step > 0 ? step : 1;
    }

    public void updateOnLineState(boolean enabled) {
        mSeekBar.setEnabled(enabled);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int delta;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
                delta = mStep;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                delta = -mStep;
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        // On a disabled bar, directional keys return false without reaching super.
        if (!mSeekBar.isEnabled()) return false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Integer division truncates toward zero to a multiple of mStep, and the result is
            // then clamped to 0..max. With step 5 and progress 7, right gives 12/5*5 = 10 and left
            // gives 2/5*5 = 0.
            int p = Math.max(0, Math.min(mSeekBar.getMax(), (mSeekBar.getProgress() + delta) / mStep * mStep));
            mSeekBar.setProgress(p);
            if (mListener != null) mListener.onStopTrackingTouch(mSeekBar);
        }
        // Key-up of a directional key is also consumed, so it causes no second move.
        return true;
    }
}
