/*
 * Gives the base fragment a normal header, the fg_market layout and no EventBus registration.
 * Nothing is set up after the content view is in place, so the screen shows only what that layout
 * holds, with no listeners or data loading of its own.
 */
package com.velnefen.insight.business.market;

import android.os.Bundle;

import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.base.empty.EmptyView;

public class MarketFragment extends InsightBaseFragment<EmptyPresenter, EmptyModel> implements
        EmptyView {

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fg_market;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }
}
