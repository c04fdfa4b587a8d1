/*
 * Lists rooms as cards, one per RoomsBean, each showing a name, an icon and a device count. The
 * default room gets a fixed label and no icon, while other rooms take their icon from RoomUtils by
 * name. The list is replaced through notify. Taps reach the ClickCallBack set by setClickCallback,
 * with the row position; until that setter is called, taps do nothing.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.RoomUtils;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.VideHolder> {

    private Context mContext;
    private List<RoomsBean> mRoomsList;
    private ClickCallBack mClickCallback;

    public RoomAdapter(Context context, List<RoomsBean> roomsList) {
        super();
        this.mContext = context;
        this.mRoomsList = roomsList;
    }

    @Override
    public RoomAdapter.VideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomAdapter.VideHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomAdapter.VideHolder holder, final int position) {
        if (holder != null) {
            // A null entry skips all text updates but still gets a click listener.
            RoomsBean roomsBean = mRoomsList.get(position);
            if (roomsBean != null) {
                if (roomsBean.isDefault) {
                    //默认房间
                    holder.roomName.setText("暂无房间的设备");
                    // The icon is hidden here and shown in the other branch because a recycled
                    // holder may carry either state.
                    holder.iconRoom.setVisibility(View.GONE);
                } else {
                    //自定义房间
                    holder.iconRoom.setVisibility(View.VISIBLE);
                    holder.iconRoom.setBackgroundResource(RoomUtils.getRoomByIcon(roomsBean.name));
                    // A name that StringUtils.isEmpty accepts is shown as blank text.
                    holder.roomName.setText(StringUtils.isEmpty(roomsBean.name) ? "" : roomsBean.name);
                }
                //添加设备数量
                List<DevicesBean> devicesByRoom = RoomUtils.getDevicesList(roomsBean);
                // Example: five devices pass "5" as the format argument of room_total_equipment.
                holder.equipNum.setText(mContext.getResources()
                        .getString(R.string.room_total_equipment, "" + (devicesByRoom == null ? 0 : devicesByRoom.size())));
            }
            // Set on every bind, so the callback receives the position this holder currently
            // shows.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mClickCallback != null){
                        mClickCallback.onItemClick(position);
                    }
                }
            });
        }
    }

    public void notify(List<RoomsBean> roomsBeans){
        this.mRoomsList = roomsBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRoomsList == null ? 0 : mRoomsList.size();
    }

    class VideHolder extends BaseViewHolder {

        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.icon_room)
        ImageView iconRoom;
        @BindView(R.id.equip_num)
        TextView equipNum;
        @BindView(R.id.room_name)
        TextView roomName;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;

        public VideHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Can be called after rows are bound; the listeners read this field at tap time, so the new
     * callback applies to rows that are already bound.
     */
    public void setClickCallback(ClickCallBack clickCallback) {
        this.mClickCallback = clickCallback;
    }
}
