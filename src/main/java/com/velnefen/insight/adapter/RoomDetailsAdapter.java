/*
 * Shows a room's details as exactly two rows: an environment section at position 0 and a device
 * section at position 1. Each row has its own holder class over the item_room_detail layout. The
 * type constants double as positions, so getItemViewType maps a position to the same number, and
 * the notify methods pass the constants to notifyItemChanged. Data comes in through the
 * constructor, notify or notifyEnvironment, and is handed to the holder's bind method on each
 * bind.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.holder.RoomDevicesHolder;
import com.velnefen.insight.adapter.holder.RoomEnvironmentHolder;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.EnvironmentBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.inter.OnDeviceClickCallBack;

import java.util.List;

public class RoomDetailsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ENVIRONMENT = 0;
    private static final int TYPE_DEVICES = 1;

    private Context mContext;
    private List<DevicesBean> mDevices;
    private List<EnvironmentBean> mEnvironmentList;
    private RoomsBean mRoom;
    /**
     * Handed to the device holder at creation; mCallBack goes to the environment holder.
     */
    private OnDeviceClickCallBack mDeviceClickCallBack;

    /**
     * Holds the most recently created holder of each type. Binding goes through the holder argument,
     * not through these fields.
     */
    private RoomEnvironmentHolder environmentHolder;

    private RoomDevicesHolder devicesHolder;
    private ClickCallBack mCallBack;

    public RoomDetailsAdapter(Context context, List<DevicesBean> devices, List<EnvironmentBean> envList, OnDeviceClickCallBack deviceClickCallBack, ClickCallBack mainCallBack) {
        super();
        this.mContext = context;
        this.mDevices = devices;
        this.mEnvironmentList = envList;
        this.mDeviceClickCallBack = deviceClickCallBack;
        this.mCallBack = mainCallBack;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ENVIRONMENT:
                environmentHolder = new RoomEnvironmentHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_room_detail, null, false), mContext, mCallBack);
                return environmentHolder;
            case TYPE_DEVICES:
                devicesHolder = new RoomDevicesHolder(LayoutInflater
                        .from(parent.getContext()).inflate(R.layout.item_room_detail, null, false)
                        , mContext, mDeviceClickCallBack);
                return devicesHolder;
        }
        // Not reached for the types getItemViewType returns, since only positions 0 and 1 exist.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        if (holder instanceof RoomEnvironmentHolder) {
            // The fields are set in onCreateViewHolder before any holder of that type is bound, so
            // this check passes whenever the branch is reached.
            if (environmentHolder != null) {
                ((RoomEnvironmentHolder) holder).bind(mEnvironmentList);
            }
        } else if (holder instanceof RoomDevicesHolder) {
            if (devicesHolder != null) {
                ((RoomDevicesHolder) holder).bind(mDevices);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows even when both lists are null or empty; the holders receive whatever
        // list is stored.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        switch (position) {
            case TYPE_ENVIRONMENT:
                return TYPE_ENVIRONMENT;
            case TYPE_DEVICES:
                return TYPE_DEVICES;
        }

        return super.getItemViewType(position);
    }

    public void notify(List<DevicesBean> devices, List<EnvironmentBean> environmentList) {
        this.mDevices = devices;
        this.mEnvironmentList = environmentList;
        // Redraws only the two rows, without a full data set change; both rows rebind with the new
        // lists.
        notifyItemChanged(TYPE_ENVIRONMENT);
        notifyItemChanged(TYPE_DEVICES);
    }

    /**
     * Leaves mDevices untouched and rebinds only row 0.
     */
    public void notifyEnvironment(List<EnvironmentBean> environmentList) {
        this.mEnvironmentList = environmentList;
        notifyItemChanged(TYPE_ENVIRONMENT);
    }
}
