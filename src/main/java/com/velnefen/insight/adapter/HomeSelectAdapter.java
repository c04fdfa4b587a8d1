/*
 * Shows a list of homes as rows. Each row has a name, a location, a count of that home's insight
 * devices and a marker on the home whose id matches the current one. Rows are inflated once and
 * rebound as they scroll, and tapping a row hands its position to the callback. The whole list can
 * be replaced through notify, which redraws every row.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.utils.device.DeviceUtils;

import java.util.List;

public class HomeSelectAdapter extends RecyclerView.Adapter<HomeSelectAdapter.ViewHolder> {

    private List<HomesBean> homesList;
    private ClickCallBack mClickCallBack;
    private String mCurrentHomeId;
    private Context mContext;

    public HomeSelectAdapter(Context context, List<HomesBean> homesBeanList, String currentHomeId, ClickCallBack clickCallBack) {
        this.homesList = homesBeanList;
        mCurrentHomeId = currentHomeId;
        mContext = context;
        mClickCallBack = clickCallBack;
    }

    @Override
    public HomeSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_select,
                parent, false);
        HomeSelectAdapter.ViewHolder viewHolder = new HomeSelectAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final HomeSelectAdapter.ViewHolder holder, final int position) {
        if (null != holder) {
            // The divider is hidden only on the last row, so with three homes the row at position
            // 2 has no line.
            if (position == homesList.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            HomesBean homesBean = homesList.get(position);
            if (null != homesBean) {
                holder.homeName.setText(homesBean.name);
                holder.tvAddress.setText(homesBean.location);
                // A null device list counts as zero, so the text still shows a number.
                List<DevicesBean> insightList = DeviceUtils.getInsightList(homesBean);
                int count = 0;
                if (insightList != null) {
                    count = insightList.size();
                }
                // The count is passed as a string argument to the format resource, so a count of 4
                // is passed as "4".
                holder.tvTotalInsight.setText(mContext.getResources().getString(R.string.home_total_equipment, "" + count));
                if (mCurrentHomeId.equals(homesBean.homeId)) {
                    holder.llSelect.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the marker's space in the layout whether or
                    // not the row is selected.
                    holder.llSelect.setVisibility(View.INVISIBLE);
                }
                holder.itemView.setOnClickListener(view -> {
                    if (null != mClickCallBack) {
                        // Reports the position the row had when it was bound.
                        mClickCallBack.onItemClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list makes the adapter show no rows.
        return homesList == null ? 0 : homesList.size();
    }

    public class ViewHolder extends BaseViewHolder {

        /**
         * These fields are left non-private so the generated binding class can assign and clear
         * them.
         */
        @BindView(R.id.ll_select)
        LinearLayout llSelect;

        @BindView(R.id.home_name)
        TextView homeName;

        @BindView(R.id.tv_address)
        TextView tvAddress;

        @BindView(R.id.tv_total_insight)
        TextView tvTotalInsight;

        @BindView(R.id.ll_total_insight)
        LinearLayout llTotalInsight;

        @BindView(R.id.line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void notify(List<HomesBean> homesBeans) {
        homesList = homesBeans;
        notifyDataSetChanged();
    }
}
