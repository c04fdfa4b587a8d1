/*
 * Shows a screen whose only interactive control is a back area that closes the activity. It
 * inflates ac_add_widget, uses the normal header, skips event bus registration and does nothing
 * after the content view is set. The empty presenter and model types mean there is no data loading
 * behind the screen.
 */
package com.velnefen.insight.business.home.addwidget;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;

public class AddWidgetActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    /**
     * Filled in by AddWidgetActivity_ViewBinding, which also routes this view's clicks to
     * onViewClicked.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_add_widget;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {

    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        // The switch checks the id so that more views can share this handler later; any unlisted
        // id falls through and does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
