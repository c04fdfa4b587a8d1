/*
 * Shows one room's devices as a titled three-column grid inside a list row. The holder creates a
 * DeviceAdapter on the first non-empty bind and keeps it. Later binds hand it the new list through
 * notify instead of building a new adapter, so the click callback given to the constructor is
 * passed on only once.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.DeviceAdapter;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.inter.OnDeviceClickCallBack;

import java.util.List;

/**
 * @Package com.velnefen.insight.adapter.holder
 * @ClassName: RoomDevicesHolder
 */
public class RoomDevicesHolder extends BaseViewHolder {

    private Context mContext;
    private DeviceAdapter deviceAdapter;
    private OnDeviceClickCallBack mDeviceClickCallBack;

    @BindView(R.id.tv_devices_title)
    TextView tvDevicesTitle;
    @BindView(R.id.rl_devices)
    RecyclerView rlDevices;

    public RoomDevicesHolder(View view, Context context, OnDeviceClickCallBack callBack) {
        super(view);
        mContext = context;
        mDeviceClickCallBack = callBack;
    }

    public void bind(List<DevicesBean> devicesList) {

        // For a null or empty list, only the title is hidden; the grid keeps whatever adapter and
        // items it already had.
        if (devicesList == null || devicesList.size() == 0) {
            tvDevicesTitle.setVisibility(View.GONE);
            return;
        }
        tvDevicesTitle.setVisibility(View.VISIBLE);

        // The layout manager and adapter are set only on the first non-empty bind, and both are
        // kept for the life of the holder.
        if (deviceAdapter == null) {
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            rlDevices.setLayoutManager(manager);
            deviceAdapter = new DeviceAdapter(mContext, devicesList, mDeviceClickCallBack, 0);
            rlDevices.setAdapter(deviceAdapter);
        } else {
            deviceAdapter.notify(devicesList);
        }
    }

}
