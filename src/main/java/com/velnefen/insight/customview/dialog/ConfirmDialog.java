/*
 * Wraps an Android Dialog with a message and either two buttons or one, chosen by which callback
 * type the constructor receives. Both constructors run initView to inflate the layout, size the
 * window and find the views. Each then wires click listeners only on the buttons of its mode and
 * hides the other button group. Clicks come back through onClick, which hands the underlying
 * Dialog to the callback so the caller decides whether to dismiss it.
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

import com.velnefen.insight.R;
import com.velnefen.insight.inter.ConfirmCallBack;
import com.velnefen.insight.inter.SigleConfirmCallBack;
import com.velnefen.insight.utils.UIUtils;

public class ConfirmDialog implements View.OnClickListener  {

    private Dialog dialog;
    /**
     * Only one of the two callbacks is set, matching the constructor used; the other stays null.
     */
    private ConfirmCallBack mCallBack;
    private SigleConfirmCallBack mSigleCallBack;

    private TextView title, confirm, cancel,btnSigle;
    private LinearLayout llBtn;
    private Context context;
    private View view;

    public ConfirmDialog(Context context, ConfirmCallBack callBack){
        this.context = context;
        initView();
        mCallBack = callBack;
        cancel.setOnClickListener(this::onClick);
        confirm.setOnClickListener(this::onClick);
        btnSigle.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
    }

    public ConfirmDialog(Context context, SigleConfirmCallBack callBack){
        this.context = context;
        initView();
        mSigleCallBack = callBack;
        btnSigle.setOnClickListener(this::onClick);
        btnSigle.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.GONE);
    }

    private void initView(){

        view = View.inflate(context, R.layout.dialog_confirm, null);

        // The dialog is created before setCanceledOnTouchOutside runs, because that method skips
        // its work while dialog is null.
        dialog = new Dialog(context, R.style.common_dialog);
        setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is fixed at 270 dp converted to pixels, and the height follows the content.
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

        try {
            title.setMovementMethod(ScrollingMovementMethod.getInstance());
            int screenHeight = UIUtils.getScreenHeight(context);
            if (screenHeight > 0) {
                // Caps the title at half the screen height, so a 1920 px screen gives 960 px;
                // longer text scrolls inside it. A non-positive screen height leaves no cap.
                title.setMaxHeight(screenHeight / 2);
            }
        } catch (Exception e) {
            // Any failure while setting up scrolling is only printed, and the dialog still works
            // without the cap.
            e.printStackTrace();
        }
    }

    public void setTitle(String content) {
        title.setText(content);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setButtonContent(String cancelStr, String confirmStr){
        cancel.setText(cancelStr);
        confirm.setText(confirmStr);
    }

    public void setButtonContent(int cancelStr, int confirmStr){
        cancel.setText(cancelStr);
        confirm.setText(confirmStr);
    }

    /**
     * This only changes the text. Whether the single button is visible is fixed by the
     * constructor.
     */
    public void  setSigleButtonContent(String btn){
        btnSigle.setText(btn);
    }

    public void  setSigleButtonContent(int btn){
        btnSigle.setText(btn);
    }


    public void setCanceledOnTouchOutside(boolean cancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public Context getContext(){
        return this.context;
    }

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
        // Each id reaches here only from a button whose listener the matching constructor set, so
        // the callback used is the non-null one.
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
