/*
 * Crop view. A bitmap is placed by one matrix, which fit centers over a square frame; one-finger
 * drags translate it, and pinches scale it around the gesture focus. onDraw paints the bitmap,
 * darkens everything outside the frame and outlines the frame. clip redraws the bitmap with the
 * same matrix into a frame-sized bitmap, so the output matches what the frame shows.
 */
package com.velnefen.insight.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * 头像裁剪：图片可拖动、双指缩放，中间正方形框内的区域由 clip() 取出。
 */
public class ClipImageLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final ScaleGestureDetector scaleDetector;
    /**
     * 20dp in pixels: at density 3 this is 60.
     */
    private final int framePadding;
    private Bitmap bitmap;
    private float lastX, lastY;
    private int lastCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless this is cleared.
        setWillNotDraw(false);
        framePadding = (int) (20 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        fit();
        invalidate();
    }

    private void fit() {
        if (bitmap == null || frame.isEmpty()) return;
        // Cover scaling: for a 600x600 frame and a 1200x800 bitmap, scale is max(0.5, 0.75) =
        // 0.75, giving 900x600 centered on the frame with no gap.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1080x1920 view with 60px padding gives side 960 and frame (60, 480, 1020,
        // 1440). fit runs here because a setImageBitmap call made before layout returns early.
        float side = Math.min(w, h) - 2 * framePadding;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Dragging needs one finger now and on the previous event, so the first move after a
        // second finger lifts only records a position instead of jumping.
        if (event.getPointerCount() == 1 && lastCount == 1 && !scaleDetector.isInProgress()) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                invalidate();
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        int action = event.getActionMasked();
        lastCount = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP ? 0 : event.getPointerCount();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, paint);
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // With the outer rect clockwise and the frame counterclockwise, the default winding fill
        // leaves the frame as a hole, so only the outside is shaded.
        shade.addRect(frame, Path.Direction.CCW);
        Paint p = new Paint();
        p.setColor(Color.parseColor("#99000000"));
        canvas.drawPath(shade, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        p.setColor(Color.WHITE);
        canvas.drawRect(frame, p);
    }

    /** 取出框内的图片 */
    public Bitmap clip() {
        // Call this after layout, because an empty frame gives Bitmap.createBitmap a zero size,
        // which it rejects. Without a bitmap the result is blank.
        Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-frame.left, -frame.top);
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, paint);
        return out;
    }
}
