/*
 * Response holder whose list carries the widget groups a request returns.
 */
package com.velnefen.insight.bean;

import java.util.List;

/**
 * Http请求获取设备卡片信息 出参
 */
public class WidgetOutput {
    public List<WidgetListBean> list;
}
