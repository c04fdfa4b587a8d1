/*
 * Layouts a Urn can take, chosen by its part count when parsed.
 */
package com.velnefen.insight.bean;

public enum UrnStyle {
    SPEC,
    V1,
    V2,
    V2_TEMPLATE,
    XIOT,
}
