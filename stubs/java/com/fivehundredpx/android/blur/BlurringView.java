// Stand-in for 500px BlurringView (library not served by any registry): draws a scaled-down, box-blurred copy of the part of
// the blurred view that lies under it.
package com.fivehundredpx.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BlurringView extends View {
    private static final int DOWNSAMPLE = 4;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;
    private int radius = 1;
    private Bitmap small;
    private boolean drawing;

    public BlurringView(Context context) { this(context, null); }

    public BlurringView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setBlurredView(View view) { blurredView = view; }

    public void setBlurRadius(int radius) { this.radius = radius; }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || drawing || getWidth() == 0 || getHeight() == 0) return;
        int w = Math.max(1, getWidth() / DOWNSAMPLE), h = Math.max(1, getHeight() / DOWNSAMPLE);
        if (small == null || small.getWidth() != w || small.getHeight() != h) small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        small.eraseColor(0);
        int[] me = new int[2], other = new int[2];
        getLocationInWindow(me);
        blurredView.getLocationInWindow(other);
        Canvas c = new Canvas(small);
        c.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        c.translate(other[0] - me[0] - blurredView.getScrollX(), other[1] - me[1] - blurredView.getScrollY());
        drawing = true;
        blurredView.draw(c);
        drawing = false;
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        boxBlur(px, w, h, radius, true);
        boxBlur(px, w, h, radius, false);
        small.setPixels(px, 0, w, 0, 0, w, h);
        canvas.save();
        canvas.scale(DOWNSAMPLE, DOWNSAMPLE);
        canvas.drawBitmap(small, 0, 0, paint);
        canvas.restore();
    }

    /** One running-average pass along rows (horizontal) or columns, per ARGB channel. */
    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) line[i] = px[horizontal ? l * w + i : i * w + l];
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    a += c >>> 24; rr += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                }
                px[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
