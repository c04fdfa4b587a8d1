/*
 * Callback for a dialog's confirm and cancel buttons, given that Dialog.
 */
package com.velnefen.insight.inter;

import android.app.Dialog;

public interface ConfirmCallBack {


    void onClickConfirm(Dialog dialog);

    void onClickCancel(Dialog dialog);

}
