/*
 * Shows confirmation dialogs with one or two buttons, keeping only the latest in a static field.
 * Each show method first dismisses the previous dialog if it is still showing. It then replaces
 * the field with a new ConfirmDialog, sets the title and the button texts given as int values, and
 * shows it.
 */
package com.velnefen.insight.utils;

import android.app.Activity;
import android.content.Context;

import com.velnefen.insight.customview.dialog.ConfirmDialog;
import com.velnefen.insight.inter.ConfirmCallBack;
import com.velnefen.insight.inter.SigleConfirmCallBack;

public class DialogUtils {

    private  static ConfirmDialog confirmDialog;

    public static void showConfimDialog(Context context , int leftButtonText, int rightButtonText,String title, ConfirmCallBack callBack){

        // Must run before the field is reassigned; otherwise the old dialog could no longer be
        // reached to dismiss it.
        initConfirmDialog(context);
        confirmDialog = new ConfirmDialog(context, callBack);
        confirmDialog.setTitle(title);
        confirmDialog.setButtonContent(leftButtonText,rightButtonText);
        confirmDialog.show();
    }

    public static void showSigleConfimDialog(Context context , int rightButtonText,String title, SigleConfirmCallBack callBack){

        initConfirmDialog(context);
        confirmDialog = new ConfirmDialog(context, callBack);
        confirmDialog.setTitle(title);
        confirmDialog.setSigleButtonContent(rightButtonText);
        confirmDialog.show();
    }

    private static void initConfirmDialog(Context context){
        // The context must be an Activity, since any other Context fails the cast; if it is null
        // or finishing, the old dialog is left as it is.
        if (context != null && !((Activity)context).isFinishing() ){
            if (confirmDialog != null && confirmDialog.isShow())
                confirmDialog.dismiss();
        }
    }
}
