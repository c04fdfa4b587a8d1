/*
 * Presenter with a no-op onStart, for pages that keep their logic themselves.
 */
package com.velnefen.insight.base.empty;

import com.velnefen.insight.base.InsightBasePresenter;

public class EmptyPresenter extends InsightBasePresenter<EmptyModel, EmptyView> {
    @Override
    protected void onStart() {
    }
}
