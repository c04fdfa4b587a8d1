/*
 * Callback for clicks and long clicks on device items, each given a position and DevicesBean.
 */
package com.velnefen.insight.inter;

import com.velnefen.insight.bean.DevicesBean;

public interface OnDeviceClickCallBack {

    void onItemClick(int position, DevicesBean devicesBean);

    void onItemLongClick(int position, DevicesBean devicesBean);

}
