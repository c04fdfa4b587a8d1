/*
 * Draws a horizontal scale of tick lines and lets the user drag a value along it. onDraw paints
 * ticks across the whole width in a dim colour chosen by skin state, repaints them in white up to
 * the current value, and draws a narrow rounded marker at the end of the white part. onTouchEvent
 * maps the touch x to a value between mMin and mMax and invalidates, but it does this only after
 * setOnLine(true). Listener callbacks come from onDraw. On release, the value is snapped to mStep
 * before onStopTrackingTouch is called.
 */
package com.velnefen.insight.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.velnefen.insight.R;
import com.velnefen.insight.utils.UIUtils;
import com.velnefen.insight.utils.sp.SpAPI;

/**
 * 亮度调节
 */

public class BrightnessView extends View {
    private Paint paint;
    private int mBrightnessColor;
    private int mGraduatedLineColor;
    private int mLineHeight;
    private int mCurrentBrightness = 30;
    private int mTargetBrightness = 30;
    private int mGraduatedLineBottomPadding;
    /**
     * mLineHeight and mHorizontalInterval go through UIUtils.dip2px before they are used as
     * pixels.
     */
    private int mHorizontalInterval = 8;
    private float mTouchStartX = 0;
    private float mTouchStopX = 0;
    private int lineWidth = 1;
    private int currentBirghtnessWidth = 3;
    private int skinState;
    private int paddingShortToLong = 0;
    public static String TAG = "BrightnessView";
    /**
     * These are drawing scratch values and are reset on every onDraw.
     */
    private float startX = 0;
    private float startY = 0;
    private float stopX = 0;
    private float stopY = 0;
    private boolean notExceedWidth = false;

    private boolean onLine;
    private int mStep = 1;
    private int mMax = 100;
    private int mMin = 0;
    public OnBrightnessChangeListener changeListener;
    /**
     * fromUser and actionUp carry touch state to the next onDraw, which reports and then clears
     * them, but only while a listener is set.
     */
    private boolean fromUser = false;
    private boolean actionUp = false;

    public BrightnessView(Context context) {
        super(context);
        // Only the Paint is created here, so sizes and skinState keep their field defaults, and
        // skinState 0 selects the white_30 colour.
        paint = new Paint();
    }

    public BrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParamByXmlValue(context, attrs);
    }

    public void initParamByXmlValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BrightnessView);
        try {
            mBrightnessColor = typedArray.getColor(4, Color.WHITE);
            mGraduatedLineColor = typedArray.getColor(2, Color.WHITE);
            mLineHeight = typedArray.getInteger(6, 10);
            mCurrentBrightness = typedArray.getInteger(0, 0);
            mHorizontalInterval = typedArray.getInteger(3, 10);
            mGraduatedLineBottomPadding = typedArray.getInteger(1, 20);
            lineWidth = (int) typedArray.getDimension(7, 1);
            currentBirghtnessWidth = (int) typedArray.getDimension(5, 3);
            paddingShortToLong = (int) typedArray.getDimension(8, 6);
        } finally {
            // The finally block recycles the array even if a read throws.
            typedArray.recycle();
        }
        paint = new Paint();
        skinState = SpAPI.THIS.getSkinState();
        paint.setColor(skinState == 1 ? getContext().getResources().getColor(R.color.environment_brightness_default) : getContext().getResources().getColor(R.color.white_30));
        paint.setAlpha(26);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 设置每步的值
     */
    public void setStep(int step) {
        // A step of 0 would make the % and / in refreshProgress divide by zero, so 0 becomes 1.
        mStep = step != 0 ? step : 1;
    }

    /**
     * 设置最大值
     */
    public void setMax(int max) {
        mMax = max > 0 ? max : 100;
    }

    public void setMin(int min) {
        mMin = min > 0 ? min : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(skinState == 1 ? getContext().getResources().getColor(R.color.environment_brightness_default) : getContext().getResources().getColor(R.color.white_30));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        // Example: on a 100px width with a 10px interval, ticks fall at x = 1, 11, …, 91, which is
        // ten lines.
        startX = 1;
        startY = paddingShortToLong;
        stopY = startY + UIUtils.dip2px(mLineHeight);
        notExceedWidth = startX < getWidth();
        paint.setStrokeWidth(lineWidth);
        while (notExceedWidth) {
            canvas.drawLine(startX, startY, startX, stopY, paint);
            startX = startX + UIUtils.dip2px(mHorizontalInterval);
            notExceedWidth = startX < getWidth();
        }
        paint.setColor(getContext().getResources().getColor(R.color.white));
        startX = 1;
        Log.i(TAG,"Max: "+mMax+"  ,min: "+mMin);

        // Maps brightness to a pixel position, capped at the view width. Example: 50 on a 200px
        // view with range 0..100 gives 100px.
        stopX = Math.min(((mCurrentBrightness - mMin) * getWidth() / ((mMax - mMin) * 1.0f)), getWidth());
        paint.setAlpha(255);
        // After this loop, startX holds the first tick position at or past stopX. Example: with
        // stopX 100 and a 10px step, white ticks run from 1 to 91 and startX ends at 101.
        while (startX < stopX) {
            canvas.drawLine(startX, startY, startX, stopY, paint);
            startX = startX + UIUtils.dip2px(mHorizontalInterval);
        }
        paint.setStrokeWidth(lineWidth);

        // The marker's left edge is kept within 0 and width minus the marker width. Example:
        // startX 101 with a marker width of 3 gives 98, and at the minimum value startX 1 gives
        // max(0, -2) = 0.
        float pStartX = Math.min(Math.max(0, startX - currentBirghtnessWidth), getWidth() - currentBirghtnessWidth);
        // The float drawRoundRect overload exists only from API 21, so older devices use the RectF
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(pStartX, 0, pStartX + currentBirghtnessWidth, getHeight(), 6, 6, paint);
        } else {
            canvas.drawRoundRect(new RectF(pStartX, 0, pStartX + currentBirghtnessWidth, getHeight()), 6, 6, paint);
        }
        // onProgressChanged fires on every draw while a listener is set, including draws not
        // caused by a change.
        if (changeListener != null) {
            changeListener.onProgressChanged(this, mCurrentBrightness, fromUser);
            // Snapping happens after onProgressChanged has reported the unsnapped value, and no
            // invalidate follows. So onStopTrackingTouch sees the snapped value before it is
            // drawn.
            if (actionUp) {
                refreshProgress();
                if (mCurrentBrightness < mMin) {
                    mCurrentBrightness = mMin;
                }
                changeListener.onStopTrackingTouch(this);
                actionUp = false;
            }
            fromUser = false;
        }
    }

    /**
     * 设置进度变化监听
     */
    public void setChangeListener(OnBrightnessChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is not online, touches are still consumed, but the value does not change.
        if (!onLine) {
            return true;
        }
        final ViewParent parent = getParent();
        actionUp = false;
        if (parent != null) {
            // This keeps a scrolling parent from taking over the drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        fromUser = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStopX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                actionUp = true;
                mTouchStopX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                mTouchStopX = event.getX();
                break;
            default:
                break;
        }
        if (mTouchStopX > getWidth()) {
            mTouchStopX = getWidth();
        }
        // Scales mMin..mMax from the touch position. Example: x=150 on 300px with 0..100 gives 50.
        // A negative x is not clamped.
        mCurrentBrightness = mTargetBrightness = mMin + (int) ((mTouchStopX / getWidth()) * (mMax - mMin));
        Log.i(TAG, "onTouchEvent -- mCurrentBrightness: " + mCurrentBrightness);
        invalidate();
        return true;
    }

    public int getCurrentBrightness() {
        // This raises a value below mMin and also stores the raised value.
        if (mCurrentBrightness < mMin) {
            mCurrentBrightness = mMin;
        }
        return mCurrentBrightness;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public void setCurrentBrightness(int currentBrightness) {
        // No range check is done here, so onDraw only caps the drawn position at the view width.
        mCurrentBrightness = currentBrightness;
        invalidate();
    }

    private void refreshProgress() {
        // Values that are already a multiple of the step, or that sit at either bound, are left as
        // they are.
        if ((mCurrentBrightness % mStep) > 0 && mCurrentBrightness != mMax && mCurrentBrightness != mMin) {
            // 当精度未达到要求时
            if ((mCurrentBrightness % mStep) > (mStep / 2) && ((mCurrentBrightness / mStep + 1) * mStep) <= mMax) {
                // 大于改变的精度一半，且小于等于最大值时 增加一份精度
                mCurrentBrightness = mStep * (mCurrentBrightness / mStep + 1);
            } else {
                // Example with step 10: 47 rounds up to 50, but 45 rounds down to 40 because its
                // remainder is not above half. With max 95, 96 would need 100, which is over max,
                // so it rounds down to 90.
                mCurrentBrightness = mStep * (mCurrentBrightness / mStep);
            }
        }
    }

    public interface OnBrightnessChangeListener {
        void onProgressChanged(BrightnessView view, int currentValue, boolean fromUser);

        void onStopTrackingTouch(BrightnessView view);
    }

}
