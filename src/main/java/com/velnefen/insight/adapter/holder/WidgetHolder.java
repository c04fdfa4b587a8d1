/*
 * Renders a widget card whose body is a four-column grid. Environment widgets get a WidgetAdapter
 * over the whole WidgetBean, and fast_switch widgets get a DeviceAdapter over its device list. The
 * title comes from the bean when set, otherwise from a string resource chosen by type. A new
 * adapter is built on every bind; the adapter fields only record whether the grid layout was
 * already set.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.DeviceAdapter;
import com.velnefen.insight.adapter.WidgetAdapter;
import com.velnefen.insight.bean.WidgetBean;
import com.velnefen.insight.inter.OnDeviceClickCallBack;

/**
 * @Package com.velnefen.insight.adapter.holder
 * @ClassName: WidgetHolder
 * @Description: 环境、快捷控制
 */
public class WidgetHolder extends BaseViewHolder {

    private Context mContext;
    private WidgetAdapter widgetAdapter;
    private DeviceAdapter deviceAdapter;

    private OnDeviceClickCallBack mDeviceClickCallBack;

    @BindView(R.id.widget_title)
    TextView widgetTitle;
    @BindView(R.id.rv_widget)
    RecyclerView rvWidget;

    public WidgetHolder(View view, Context context, OnDeviceClickCallBack clickCallBack) {
        super(view);

        mContext = context;
        mDeviceClickCallBack = clickCallBack;
    }

    public void bind(WidgetBean widgetBean) {
        // A null bean leaves the card as it was previously bound.
        if (widgetBean == null) {
            return;
        }

        // 设置标题
        if (!StringUtils.isEmpty(widgetBean.title)){
            widgetTitle.setText(widgetBean.title);
        } else {
            // For any other type without a title, the text from the previous bind stays.
            // notification gets a title here but has no grid case below.
            if (widgetBean.type.equals("environment")){
                widgetTitle.setText(R.string.widget_environment_title);
            } else if (widgetBean.type.equals("fast_switch")){
                widgetTitle.setText(R.string.widget_devices_title);
            } else if (widgetBean.type.equals("notification")){
                widgetTitle.setText(R.string.widget_notification_title);
            }
        }

        switch (widgetBean.type) {
            case "environment":
                // The grid gets its layout manager only while this type's adapter field is null,
                // so a card that switches between types sets the layout once per type.
                if (widgetAdapter == null) {
                    initRecycleview();
                }

                widgetAdapter = new WidgetAdapter(mContext, widgetBean);
                rvWidget.setAdapter(widgetAdapter);
                break;
            case "fast_switch":
                if (deviceAdapter == null) {
                    initRecycleview();
                }
                deviceAdapter = new DeviceAdapter(mContext, widgetBean.devicesList, mDeviceClickCallBack, 1);
                rvWidget.setAdapter(deviceAdapter);
                break;
        }
    }

    private void initRecycleview() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvWidget.setLayoutManager(manager);
    }

}
