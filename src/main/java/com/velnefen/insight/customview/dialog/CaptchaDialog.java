/*
 * Wraps an Android Dialog that shows a message and one button over an optional image background.
 * The constructor inflates the layout and binds its views through Butter Knife. It then either
 * loads the given bitmap through Glide with rounded corners into the root background, or applies a
 * fixed drawable to the top area. Only after that does it build the dialog. Setters return the
 * instance, so text and button handlers can be chained before show().
 */
package com.velnefen.insight.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velnefen.insight.R;

/**
 * 错误提示弹框
 */
public class CaptchaDialog {

    private final static String TAG = "ErrorDialog";
    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.top)
    RelativeLayout top;
    private final Dialog dialog;

    Context mContext;
    Handler handler;

    public CaptchaDialog(Context context, Bitmap drawable) {
        this.mContext = context;
        handler = new Handler();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_error, null);
        // Binding fills tvContent, tvOk, root and top, so it must run before anything below or any
        // setter touches them.
        ButterKnife.bind(this, view);
        if (drawable != null) {
            // RoundedCorners takes its radius in pixels, so the corner size does not scale with
            // screen density.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(mContext)
                    .load(drawable)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The background appears only after the asynchronous load finishes.
                            // Returning false in both callbacks leaves Glide's normal handling in
                            // place. On failure the root keeps its layout background.
                            root.setBackground(resource);
                            return false;
                        }
                    }).submit();

        } else {
            top.setBackgroundResource(R.drawable.shape_494b4d_95);
        }
        dialog = new Dialog(context, R.style.common_dialog);
        // Must run after the dialog is created, because the method skips its work while dialog is
        // null. It makes the dialog cancellable both by an outside touch and by back.
        setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
    }

    public CaptchaDialog setContent(int content) {
        tvContent.setText(content);
        return this;
    }

    public CaptchaDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public CaptchaDialog setBtListener(int res, View.OnClickListener onClickListener) {
        tvOk.setText(res);
        tvOk.setOnClickListener(onClickListener);
        return this;
    }

    public CaptchaDialog setBtListener(String res, View.OnClickListener onClickListener) {
        tvOk.setText(res);
        tvOk.setOnClickListener(onClickListener);
        return this;
    }

    public CaptchaDialog setCanceledOnTouchOutside(boolean cancelable){
        if (dialog!=null){
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public void show() {
        // A dialog that is already on screen is dismissed and shown again rather than left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    public boolean isShow() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
