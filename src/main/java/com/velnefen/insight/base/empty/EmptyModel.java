/*
 * Model with no state, for pages that need no model.
 */
package com.velnefen.insight.base.empty;

import com.velnefen.insight.base.InsightBaseModel;

public class EmptyModel implements InsightBaseModel {
}
