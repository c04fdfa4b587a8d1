/*
 * Wraps an Android Dialog that shows an error message and one action button. The dialog is
 * inflated from a layout, and ButterKnife binds that layout's views into the annotated fields.
 * Callers build it with the constructor, chain the setContent and setBtListener setters, then call
 * show. The same dialog instance is reused across show and dismiss calls.
 */
package com.velnefen.insight.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnefen.insight.R;

public class ErrorDialog {

    private static final String TAG = "ErrorDialog";

    private final Dialog dialog;
    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    Handler handler;
    Context mContext;
    @BindView(R.id.root)
    RelativeLayout root;

    public ErrorDialog(Context context,Bitmap bitmap) {
        mContext=context;
        handler=new Handler();

        // The layout is inflated with a null parent. Binding must run before any setter touches
        // tvContent or tvOk.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_error, null);
        ButterKnife.bind(this,view);

        dialog = new Dialog(context, R.style.common_dialog);
        // This runs after the dialog is created, so the null check inside passes here. The dialog
        // starts out closable by an outside touch and by the back key.
        setCanceledOnTouchOutside(true);

        dialog.setContentView(view);
    }

    public ErrorDialog setContent(int resId) {
        tvContent.setText(resId);
        return this;
    }
    public ErrorDialog setContent(String resId) {
        tvContent.setText(resId);
        return this;
    }
    public ErrorDialog setBtListener(int resId, View.OnClickListener clickListener){
        tvOk.setText(resId);
        tvOk.setOnClickListener(clickListener);
        return this;
    }

    public ErrorDialog setBtListener(String resId, View.OnClickListener clickListener){
        tvOk.setText(resId);
        tvOk.setOnClickListener(clickListener);

        return this;
    }

    /**
     * One flag drives both outside-touch cancel and the general cancelable state, so passing false
     * also stops the back key from closing the dialog.
     */
    public ErrorDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(canceledOnTouchOutside);
        }

        return this;
    }

    /**
     * A call made while the dialog is already visible dismisses it and then shows the same window
     * again.
     */
    public void show() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
