/*
 * Callback that receives only the position of a clicked item.
 */
package com.velnefen.insight.inter;

/**
 * item点击的回调
 */
public interface ClickCallBack {

    void onItemClick(int position);
}
