/*
 * Listener for taps on a header's left button and right text.
 */
package com.velnefen.insight.inter;

public interface OnHeaderClickListener {

    void onClickLeftButton();

    void onClickRightText();

}
