/*
 * Shows the same two-mode confirm dialog with a separate title and a scrollable content area.
 * Constructors run initView, then wire listeners only for the buttons of their mode. The
 * button-text setters also switch which button group is visible. onClick passes the Dialog to the
 * matching callback and leaves dismissal to the caller.
 */
package com.velnefen.insight.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.inter.ConfirmCallBack;
import com.velnefen.insight.inter.SigleConfirmCallBack;
import com.velnefen.insight.utils.UIUtils;

public class ConfirmHasTitleDialog implements View.OnClickListener  {

    private Dialog dialog;
    private ConfirmCallBack mCallBack;
    /**
     * Exactly one callback is set, by whichever constructor was used; the other remains null.
     */
    private SigleConfirmCallBack mSigleCallBack;

    private TextView title, confirm, cancel,btnSigle,mContent;
    private LinearLayout llBtn;
    private Context context;
    private View view;

    public ConfirmHasTitleDialog(Context context, ConfirmCallBack callBack){
        this.context = context;
        initView();
        mCallBack = callBack;
        cancel.setOnClickListener(this::onClick);
        confirm.setOnClickListener(this::onClick);
        btnSigle.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
    }

    public ConfirmHasTitleDialog(Context context, SigleConfirmCallBack callBack){
        this.context = context;
        initView();
        mSigleCallBack = callBack;
        btnSigle.setOnClickListener(this::onClick);
        btnSigle.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.GONE);
    }

    private void initView(){
        view = View.inflate(context, R.layout.dialog_confirm_hastitle, null);
        dialog = new Dialog(context, R.style.common_dialog);
        // Called after the dialog exists, because the method skips its work while dialog is null.
        // It makes the dialog cancellable both by an outside touch and by back.
        setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is fixed at 270 dp wide, converted to pixels, with its height wrapping the
        // content.
        lp.width = UIUtils.dip2px(270); // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        //设置window背景为透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        cancel = view.findViewById(R.id.cancel);
        confirm = view.findViewById(R.id.confirm);
        title = view.findViewById(R.id.title);
        btnSigle = view.findViewById(R.id.btn_sigle);
        llBtn = view.findViewById(R.id.ll_btn);

        mContent = view.findViewById(R.id.content);

        try {
            mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Keeps the scrollbar visible so that long content shows it can scroll.
            mContent.setScrollbarFadingEnabled(false);
            int screenHeight = UIUtils.getScreenHeight(context);
            if (screenHeight > 0) {
                // Content is capped at half the screen height, so a 2400 px screen gives 1200 px;
                // text beyond that scrolls.
                mContent.setMaxHeight(screenHeight / 2);
            }
        } catch (Exception e) {
            // A failure in this setup is only printed, and the dialog stays usable.
            e.printStackTrace();
        }
    }

    public void setTitle(String content) {
        title.setText(content);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    /**
     * Switches to the two-button group. Cancel and confirm have click listeners only when the
     * ConfirmCallBack constructor was used; otherwise presses reach no callback.
     */
    public void setButtonContent(String cancelStr, String confirmStr){
        btnSigle.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
        cancel.setText(cancelStr);
        confirm.setText(confirmStr);
    }

    public void setButtonContent(int cancelStr, int confirmStr){
        btnSigle.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
        cancel.setText(cancelStr);
        confirm.setText(confirmStr);
    }

    /**
     * Switches to the single button, which has a listener only when the SigleConfirmCallBack
     * constructor was used.
     */
    public void  setSigleButtonContent(String btn){
        btnSigle.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.GONE);
        btnSigle.setText(btn);
    }

    public void  setSigleButtonContent(int btn){
        btnSigle.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.GONE);
        btnSigle.setText(btn);
    }

    public void setContent(String content){
        // When StringUtils.isEmpty reports the text empty, the view is cleared to an empty string
        // instead of being set directly.
        if(StringUtils.isEmpty(content)){
            mContent.setText("");
        }else{
            mContent.setText(content);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        }
    }

    public Context getContext(){
        return this.context;
    }

    /**
     * A dialog that is already showing is dismissed and then shown again.
     */
    public void show() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    public void dismiss(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    public boolean isShow(){
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by button id. Each case calls the callback its constructor set, since only
        // those buttons got listeners.
        switch (v.getId()){
            case R.id.cancel:
                mCallBack.onClickCancel(dialog);
                break;

            case R.id.confirm:
                mCallBack.onClickConfirm(dialog);
                break;

            case R.id.btn_sigle:
                mSigleCallBack.onClickConfirm(dialog);
                break;
        }
    }


}
