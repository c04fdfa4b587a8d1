// Stand-in for BGAQRCode (library not served by any registry): draws the scan frame and the tip text under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "将二维码放入框内，即可自动扫描";

    public ScanBoxView(Context context) { super(context); }

    public String getTipText() { return tipText; }

    public void setTipText(String tipText) { this.tipText = tipText; invalidate(); }

    public void setOnlyDecodeScanBoxArea(boolean only) {}

    @Override protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density, side = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 3;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * d);
        canvas.drawRect(left, top, left + side, top + side, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(14 * d);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = top + side + 28 * d;
        for (String line : tipText.split("\n")) { canvas.drawText(line, getWidth() / 2f, y, paint); y += 20 * d; }
    }
}
