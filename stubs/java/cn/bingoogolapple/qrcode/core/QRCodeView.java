// Stand-in for BGAQRCode (library not served by any registry): the camera is a device, so this view shows only the scan box and a
// text field; a code's text (typed there or passed to decodeText) reaches the delegate while spotting, as a scan result would.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);
        void onCameraAmbientBrightnessChanged(boolean isDark);
        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView;
    private final EditText input;
    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(-1, -1));
        input = new EditText(context);
        input.setHint("输入二维码内容");
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(Color.GRAY);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener((v, actionId, event) -> { decodeText(v.getText().toString()); return true; });
        input.setVisibility(GONE);
        addView(input, new LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    public void setDelegate(Delegate delegate) { this.delegate = delegate; }

    public ScanBoxView getScanBoxView() { return scanBoxView; }

    public void startCamera() {}

    public void startSpotAndShowRect() {
        spotting = true;
        scanBoxView.setVisibility(VISIBLE);
        input.setVisibility(VISIBLE);
    }

    public void stopCamera() {
        spotting = false;
        scanBoxView.setVisibility(GONE);
        input.setVisibility(GONE);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Hands a code's text to the delegate as a successful scan, if spotting. */
    public void decodeText(String text) {
        if (spotting && delegate != null) delegate.onScanQRCodeSuccess(text);
    }
}
