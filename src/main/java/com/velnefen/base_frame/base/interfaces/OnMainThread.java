/*
 * Single-method callback; implementers put their work in doInUIThread.
 */
package com.velnefen.base_frame.base.interfaces;

public interface OnMainThread {
    void doInUIThread();
}
