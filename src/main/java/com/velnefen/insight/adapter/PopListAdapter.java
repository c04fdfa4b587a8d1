/*
 * Backs a room filter list whose first row is a fixed whole-house entry, followed by one row per
 * TimeBean, with the selected name highlighted. The selection is matched by text: the whole-house
 * string resource for row 0 and each TimeBean's name for the others. notify replaces both the list
 * and the selected name and redraws everything. Clicks pass the raw adapter position to
 * OnItemClickListener, so callers must subtract one to index the list and must treat 0 as whole
 * house.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.AllTimeOutput;
import com.velnefen.insight.inter.OnItemClickListener;
import com.velnefen.insight.utils.NoDoubleClickListener;

import java.util.List;

/**
 * 使用场景的房间列表筛选器适配器
 */
public class PopListAdapter extends RecyclerView.Adapter<PopListAdapter.VideHolder> {

    /**
     * Compared with equals in onBindViewHolder, so it must be non-null whenever rows are bound.
     */
    private String mSelectRoomName;
    private Context mContext;
    private List<AllTimeOutput.TimeBean> mTimeList;//存放房间列表
    private OnItemClickListener mClickCallback;//房间列表点击事件回调

    public PopListAdapter(Context context, List<AllTimeOutput.TimeBean> timeList
            ,String selectRoomName, OnItemClickListener timeClickCallback) {
        super();
        this.mSelectRoomName = selectRoomName;
        this.mContext = context;
        this.mTimeList = timeList;
        this.mClickCallback = timeClickCallback;
    }

    @Override
    public PopListAdapter.VideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopListAdapter.VideHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_room_select, parent, false));
    }

    @Override
    public void onBindViewHolder(PopListAdapter.VideHolder holder, final int position) {
        if (holder != null) {
            // Row 0 never reads mTimeList, so it still appears when the list is null or empty.
            if (position == 0){
                //第一个位置放置“whole house”
                holder.mRoomName.setText(StringUtils.getResString(R.string.whole_house));
                // The icon and style are set in both branches because a recycled holder keeps the
                // previous row's state.
                if (mSelectRoomName.equals(StringUtils.getResString(R.string.whole_house))){
                    holder.ivSelect.setVisibility(View.VISIBLE);
                    holder.mRoomName.setTextAppearance(mContext,R.style.scene_room_sel_Style);
                }else{
                    holder.ivSelect.setVisibility(View.GONE);
                    holder.mRoomName.setTextAppearance(mContext,R.style.scene_room_unsel_Style);
                }
            }else {
                // Rows are shifted by one: position 3 reads mTimeList.get(2).
                AllTimeOutput.TimeBean roomsBean = mTimeList.get(position-1);
                if(roomsBean != null){
                    //显示房间名称
                    holder.mRoomName.setText(roomsBean.name);
                    // roomsBean.name must be non-null here; an equal name gets the check icon and
                    // the selected style.
                    if (roomsBean.name.equals(mSelectRoomName)){
                        //若为选中项，视图显示高亮
                        holder.ivSelect.setVisibility(View.VISIBLE);
                        holder.mRoomName.setTextAppearance(mContext,R.style.scene_room_sel_Style);
                    }else{
                        holder.ivSelect.setVisibility(View.GONE);
                        holder.mRoomName.setTextAppearance(mContext,R.style.scene_room_unsel_Style);
                    }
                }
            }

            //选中某个房间，做action回调
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mClickCallback != null){
                        mClickCallback.onItemClick(view,position);
                    }
                }
            });
        }
    }

    //更新房间列表
    public void notify(List<AllTimeOutput.TimeBean> timeList,String selectRoomName){
        // Stored by reference; the new selected name takes effect on the full redraw below.
        this.mTimeList = timeList;
        this.mSelectRoomName = selectRoomName;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        //第一个显示的是固定的whole house，因此返回数量为房间数量+1
        return mTimeList == null ? 1 :(mTimeList.size() + 1);
    }

    class VideHolder extends BaseViewHolder {

        @BindView(R.id.tv_room_name)
        TextView mRoomName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        public VideHolder(View itemView) {
            super(itemView);

        }
    }

}
