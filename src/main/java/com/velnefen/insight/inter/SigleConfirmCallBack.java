/*
 * Callback for a dialog with only a confirm action, given that Dialog.
 */
package com.velnefen.insight.inter;

import android.app.Dialog;

public interface SigleConfirmCallBack {

    void onClickConfirm(Dialog dialog);

}
