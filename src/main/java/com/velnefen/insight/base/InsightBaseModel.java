/*
 * Marker interface with no methods that bounds the model type parameter M.
 */
package com.velnefen.insight.base;

public interface InsightBaseModel {
}
