/*
 * Callback that receives a clicked item's position and no other data.
 */
package com.velnefen.insight.inter;

/**
 * 环境点击的回调
 */
public interface RoomDetailClickCallBack {

    void onItemClick(int position);
}
