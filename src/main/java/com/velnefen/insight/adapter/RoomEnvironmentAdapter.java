/*
 * Shows one card per environment reading in a RecyclerView and reports taps back to the caller by
 * position. The list is held by reference and replaced wholesale through notify, which rebinds
 * every row. onBindViewHolder picks the icon, label and visible value row from the bean's
 * environmentType string. Temperature and humidity show a number with a unit row, while brightness
 * shows plain state text and hides the unit row.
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
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.EnvironmentBean;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.TouchStateEffectUtil;

import java.util.List;

public class RoomEnvironmentAdapter extends RecyclerView.Adapter<RoomEnvironmentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied. getItemCount treats null as zero items.
     */
    private List<EnvironmentBean> mEnvironmentList;
    /**
     * May be null, in which case taps are ignored. No setter is shown, so the callback stays fixed
     * for the adapter's lifetime.
     */
    private ClickCallBack mCallBack;
    //item的宽度
    private int mItemWidth;

    public RoomEnvironmentAdapter(Context context, List<EnvironmentBean> list, ClickCallBack callBack){
        this.mContext = context;
        this.mEnvironmentList = list;
        this.mCallBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_environment,parent,false);
        // The touch alpha effect is applied once per created view, not on every bind.
        TouchStateEffectUtil.setTouchAlphaEffect(view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder != null) {

            EnvironmentBean bean = mEnvironmentList.get(position);
            String name = bean.environmentType;
            // A missing or empty value shows "-". The temperature and humidity branches replace
            // this default with "0".
            String state = !StringUtils.isEmpty(bean.value) ? bean.value : "-";
            // The switch has no default branch. A type string other than the three cases leaves
            // the holder's views as they were last set, so a recycled view keeps its earlier
            // content.
            if (!StringUtils.isEmpty(name)) {
                switch (name){
                    case "temperature":
                        // 温度
                        holder.ivEnvironment.setBackgroundResource(R.mipmap.ic_environment_temperature);
                        holder.environmentName.setText("温度");
                        // Each case sets both visibilities because a holder can be recycled from a
                        // row of a different type.
                        holder.rlUnitRoot.setVisibility(View.VISIBLE);
                        holder.state.setVisibility(View.GONE);
                        state = !StringUtils.isEmpty(bean.value) ? bean.value : "0";
                        holder.environmentState.setText(state);
                        holder.environmentUnit.setText("°C");

                        break;

                    case "humidity":
                        holder.ivEnvironment.setBackgroundResource(R.mipmap.ic_environment_humidity);
                        holder.environmentName.setText("湿度");
                        holder.rlUnitRoot.setVisibility(View.VISIBLE);
                        holder.state.setVisibility(View.GONE);
                        state = !StringUtils.isEmpty(bean.value) ? bean.value : "0";
                        holder.environmentState.setText(state);
                        // Example: a humidity bean with value "45" shows "45" followed by "%". An
                        // empty value shows "0%".
                        holder.environmentUnit.setText("%");
                        break;

                    case "brightness":
                        holder.ivEnvironment.setBackgroundResource(R.mipmap.ic_environment_light);
                        holder.environmentName.setText("亮度");
                        // Brightness uses the plain state view, so an empty value here shows "-".
                        holder.rlUnitRoot.setVisibility(View.GONE);
                        holder.state.setVisibility(View.VISIBLE);
                        holder.state.setText(state);
                        break;
                }
            }
            // A new listener replaces the old one on every bind. The position reported is the one
            // passed to this bind.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mEnvironmentList == null ? 0 : mEnvironmentList.size();
    }

    /**
     * Swaps in the new list reference and redraws all rows. No difference between the old and new
     * lists is computed.
     */
    public void notify(List<EnvironmentBean> beanList){
        this.mEnvironmentList = beanList;
        notifyDataSetChanged();
    }

    /**
     * Fields have package access so that the binding class in this package can assign them.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_environment)
        ImageView ivEnvironment;
        @BindView(R.id.environment_name)
        TextView environmentName;
        @BindView(R.id.rl_environment)
        RelativeLayout rlEnvironment;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.environment_state)
        TextView environmentState;
        @BindView(R.id.environment_unit)
        TextView environmentUnit;
        @BindView(R.id.rl_unit_root)
        RelativeLayout rlUnitRoot;
        @BindView(R.id.root)
        RelativeLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
