/*
 * Shows selectable rooms, each with an icon chosen from its name, a name label and a selected or
 * unselected look, and passes taps to the listener. A tap is forwarded only while setHasSelected
 * has not been set to true and the tapped room is not already marked selected. notify replaces the
 * list and rebinds all rows.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.RoomNameBean;
import com.velnefen.insight.inter.OnItemClickListener;
import com.velnefen.insight.utils.RoomUtils;
import com.velnefen.insight.utils.TouchStateEffectUtil;

import java.util.List;

/**
 * 功能：选择房间适配器
 *
 */
public class SelectRoomAdapter extends RecyclerView.Adapter<SelectRoomAdapter.ViewHolder> {

    private List<RoomNameBean> mNameList;
    private OnItemClickListener mListener;
    /**
     * Set from outside through setHasSelected. While it is true, every tap is ignored.
     */
    private boolean mHasSelectRoom = false;
    private Context mContext;

    public SelectRoomAdapter(Context context, List<RoomNameBean> list, OnItemClickListener listener) {
        this.mNameList = list;
        this.mListener=listener;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_room, parent, false));
        // The touch alpha effect is applied once per created view, not on every bind.
        TouchStateEffectUtil.setTouchAlphaEffect(holder.itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder != null) {
            RoomNameBean nameBean = mNameList.get(position);
            if (nameBean != null) {
                holder.tvRoomName.setText(nameBean.name);
                // RoomUtils derives the icon from the name alone, so rooms with equal names share
                // an icon.
                holder.ivRoom.setImageResource(RoomUtils.getRoomByIcon(nameBean.name));
                // The selected flag drives the check image, the text style and the background
                // together, so a recycled row is always updated in all three.
                holder.ivSelect.setImageResource(nameBean.isSelected ? R.mipmap.bind_home_selected : R.mipmap.bind_home_unselected);
                // This overload of setTextAppearance takes a Context along with the style
                // resource.
                holder.tvRoomName.setTextAppearance(mContext,nameBean.isSelected?R.style.style_home_bind_door_selected:R.style.style_home_bind_door_unselected);
                holder.root.setBackgroundResource(nameBean.isSelected ? R.drawable.shape_bind_home_selected : R.drawable.shape_bind_home_unselected);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null && !mHasSelectRoom && !nameBean.isSelected) {
                        // getAdapterPosition is read at tap time, so it gives the row's current
                        // index rather than the position passed to bind.
                        mListener.onItemClick(view, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Only changes tap handling; the rows are not rebound.
     */
    public void setHasSelected(boolean flag){
        this.mHasSelectRoom = flag;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mNameList == null ? 0 : mNameList.size();
    }

    public void notify(List<RoomNameBean> roomNameBeanList){
        this.mNameList = roomNameBeanList;
        notifyDataSetChanged();
    }


    class ViewHolder extends BaseViewHolder{

        @BindView(R.id.iv_room)
        ImageView ivRoom;
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.root)
        RelativeLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
