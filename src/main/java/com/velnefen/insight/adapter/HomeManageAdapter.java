/*
 * Lists homes with their name, location and a count of that home's insight devices. It reuses the
 * home-selection row but hides its selection area. A tap opens the rename screen for that home,
 * and notify swaps in a new list and redraws every row.
 */
package com.velnefen.insight.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.insight.R;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.business.my.homemanager.UpdateHomeNameActivity;
import com.velnefen.insight.utils.device.DeviceUtils;

import java.util.List;

/**
 * 家庭管理列表（与家庭选择同一行布局，不显示选中标记）；点击一行进入修改住宅名，结果码 1001。
 */
public class HomeManageAdapter extends RecyclerView.Adapter<HomeManageAdapter.ViewHolder> {
    /**
     * Passed to the rename screen together with the home's id and name.
     */
    private static final int REQUEST_UPDATE_NAME = 1001;
    private final Context mContext;
    private List<HomesBean> homesList;

    public HomeManageAdapter(Context context, List<HomesBean> homesList) {
        this.mContext = context;
        this.homesList = homesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomesBean home = homesList.get(position);
        // The divider is hidden on the last row only; with 3 homes, position 2 has none.
        holder.line.setVisibility(position == homesList.size() - 1 ? View.GONE : View.VISIBLE);
        holder.llSelect.setVisibility(View.GONE);
        holder.homeName.setText(home.name);
        holder.tvAddress.setText(home.location);
        List<DevicesBean> insightList = DeviceUtils.getInsightList(home);
        // A null device list counts as 0; otherwise its size, such as 5, is passed as text into
        // the formatted string.
        holder.tvTotalInsight.setText(mContext.getResources().getString(R.string.home_total_equipment, "" + (insightList == null ? 0 : insightList.size())));
        // The cast requires the adapter to be constructed with an Activity Context.
        holder.itemView.setOnClickListener(v -> UpdateHomeNameActivity.start((Activity) mContext, home.homeId, home.name, REQUEST_UPDATE_NAME));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return homesList == null ? 0 : homesList.size();
    }

    /**
     * Keeps the given reference as it is, so later edits to that list appear on the next redraw;
     * null empties the view.
     */
    public void notify(List<HomesBean> homesBeans) {
        homesList = homesBeans;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View llSelect, line;
        final TextView homeName, tvAddress, tvTotalInsight;

        ViewHolder(View itemView) {
            super(itemView);
            llSelect = itemView.findViewById(R.id.ll_select);
            line = itemView.findViewById(R.id.line);
            homeName = itemView.findViewById(R.id.home_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvTotalInsight = itemView.findViewById(R.id.tv_total_insight);
        }
    }
}
