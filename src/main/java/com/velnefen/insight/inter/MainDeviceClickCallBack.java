/*
 * Callback for a device item click, given its position and DevicesBean.
 */
package com.velnefen.insight.inter;

import com.velnefen.insight.bean.DevicesBean;

public interface MainDeviceClickCallBack {

    void onItemClick(int position, DevicesBean devicesBean);

}
