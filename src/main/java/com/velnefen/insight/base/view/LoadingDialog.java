/*
 * Shows a modal loading indicator: a Dialog holding an inflated layout with a looping Lottie
 * animation and a text label. The constructor builds the view and dialog once and keeps them for
 * reuse. The show variants set the label, then display the dialog and start the animation. dismiss
 * stops the animation before hiding the dialog, so the animation plays only between a show and the
 * next dismiss.
 */
package com.velnefen.insight.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velnefen.insight.R;

public class LoadingDialog {
    private Context context;
    private Dialog dialog;
    private TextView tv;
    private LottieAnimationView lottieLoading;

    public LoadingDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        lottieLoading = view.findViewById(R.id.lottie_loading);//loading动画
        // A repeat count of -1 is Lottie's infinite value, so the animation keeps cycling until
        // cancelAnimation is called in updateAnimal(false).
        lottieLoading.setRepeatCount(-1);//无限循环
        tv = view.findViewById(R.id.tv_loading);

        dialog = new Dialog(context, R.style.base_dialog);
        dialog.setContentView(view);
    }

    /**
     * 设置点击外部是否取消
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public Context getContext() {
        return context;
    }


    public void show() {
        // When the dialog is already visible, it is stopped and dismissed first, so a second show
        // goes through the same stop-hide-play-show sequence as the first one.
        if (dialog.isShowing()) {
            updateAnimal(false);
            dialog.dismiss();
        }
        updateAnimal(true);
        dialog.show();
    }

    /**
     * The label keeps this text afterwards, so a later plain show() displays the last message set.
     */
    public void show(String msg) {
        tv.setText(msg);
        show();
    }

    /**
     * id is a string resource id; TextView.setText(int) looks the text up in the app's resources.
     */
    public void show(int id) {
        tv.setText(id);
        show();
    }

    public void dismiss() {
        if (dialog != null) {
            // The animation is cancelled even when the dialog is not showing, and Dialog.dismiss
            // is still called.
            updateAnimal(false);
            dialog.dismiss();
        }
    }

    private void updateAnimal(boolean play) {
        if (play) {
            lottieLoading.playAnimation();
        } else {
            lottieLoading.cancelAnimation();
        }
    }
}
