/*
 * Shows a screen with a standard header whose middle title comes from the launching intent, and
 * closes when the header's left button is pressed; start packs the title into that intent.
 */
package com.velnefen.insight.business.login.useragreement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;

public class UserAgreementActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {
    /**
     * Extra key shared by start and setContentViewAfter; both must use it for the title to arrive.
     */
    private static final String TITLE = "title";

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_HEADER;
    }

    public static void start(Context mContext, String titel) {
        Intent intent = new Intent(mContext, UserAgreementActivity.class);
        intent.putExtra(TITLE, titel);
        mContext.startActivity(intent);
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_user_agreement;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(TITLE);
            // If start was called with a null title or the extra is absent, getStringExtra yields
            // null and that null is passed on as the title.
            setMiddleTtitle(title);
        }

    }


    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

}
