/*
 * View contract adding nothing to InsightBaseView, used as EmptyPresenter's view type.
 */
package com.velnefen.insight.base.empty;

import com.velnefen.insight.base.InsightBaseView;

public interface EmptyView extends InsightBaseView {
}
