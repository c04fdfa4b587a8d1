/*
 * Declares an empty class with no fields or methods.
 */
package com.velnefen.insight.utils.device;

public class ButtonPanelUtils {
}
