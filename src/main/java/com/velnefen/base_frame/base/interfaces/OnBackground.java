/*
 * Single-method callback; implementers put their work in doOnBackground.
 */
package com.velnefen.base_frame.base.interfaces;

public interface OnBackground {
    void doOnBackground();
}
