/*
 * Fixed four-row placeholder adapter. Each row takes its name and icon from the same index in two
 * parallel arrays, always shows the closed-state text and hides the offline and switch-key icons.
 * Every tap reports the enclosing component's position, not the tapped row, so the host treats the
 * whole placeholder as one target.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.insight.R;
import com.velnefen.insight.inter.ClickCallBack;

/**
 * 暂无快捷控制时的一行示例设备（灯、开关、窗帘、插座）；type 同 DeviceAdapter 选择行布局，点击按所在组件行回调。
 */
public class EmptyDeviceAdapter extends RecyclerView.Adapter<EmptyDeviceAdapter.ViewHolder> {
    /**
     * NAMES and ICONS are read at the same index, and getItemCount uses NAMES.length, so ICONS
     * needs at least as many entries.
     */
    private static final String[] NAMES = {"灯", "开关", "窗帘", "插座"};
    private static final int[] ICONS = {R.mipmap.ic_simple_light_close, R.mipmap.ic_switch_one_close,
            R.mipmap.ic_window_curtains_close, R.mipmap.ic_outlet_close};
    private final Context mContext;
    private final int mType;
    private final ClickCallBack mCallBack;
    private final int mParentPosition;

    public EmptyDeviceAdapter(Context context, int type, ClickCallBack callBack, int parentPosition) {
        mContext = context;
        mType = type;
        mCallBack = callBack;
        mParentPosition = parentPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_FORM_WIDGET selects the widget row layout; any other type gets the ordinary
        // device row.
        int layout = mType == DeviceAdapter.TYPE_FORM_WIDGET ? R.layout.item_widget_device : R.layout.item_device;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.deviceName.setText(NAMES[position]);
        holder.deviceState.setText(R.string.close);
        holder.ivDevice.setImageResource(ICONS[position]);
        holder.ivOffline.setVisibility(View.GONE);
        holder.ivSwitchKey.setVisibility(View.GONE);
        // The text style is set on every bind rather than once when the row is created.
        holder.deviceName.setTextAppearance(mContext, R.style.widget_empty_text_style);
        holder.deviceState.setTextAppearance(mContext, R.style.widget_empty_text_style);
        // A null callback makes taps do nothing; the reported position is the one fixed at
        // construction.
        holder.itemView.setOnClickListener(v -> {
            if (mCallBack != null) mCallBack.onItemClick(mParentPosition);
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView deviceName, deviceState;
        final ImageView ivDevice, ivOffline, ivSwitchKey;

        /**
         * Views are found once by id, so both row layouts must contain all five ids.
         */
        ViewHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.device_name);
            deviceState = itemView.findViewById(R.id.device_state);
            ivDevice = itemView.findViewById(R.id.iv_device);
            ivOffline = itemView.findViewById(R.id.iv_offline);
            ivSwitchKey = itemView.findViewById(R.id.iv_switch_key);
        }
    }
}
