/*
 * Placeholder adapter that always shows four cards with the environment card layout. The holder
 * fills each card from its position, and every tap reports the enclosing component's position
 * rather than the card's.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.insight.R;
import com.velnefen.insight.adapter.holder.EmptyEnvironmentHolder;
import com.velnefen.insight.inter.ClickCallBack;

/**
 * 暂无环境数据时的 4 张示例卡片（亮度、温度、湿度、PM2.5）；点击按所在组件行回调。
 */
public class EmptyEnvironmentAdapter extends RecyclerView.Adapter<EmptyEnvironmentHolder> {
    private final Context mContext;
    private final ClickCallBack mCallBack;
    private final int mParentPosition;

    public EmptyEnvironmentAdapter(Context context, ClickCallBack callBack, int parentPosition) {
        mContext = context;
        mCallBack = callBack;
        mParentPosition = parentPosition;
    }

    @Override
    public EmptyEnvironmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the adapter's construction Context, not the parent's, along with the
        // inflated card.
        return new EmptyEnvironmentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_environment, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(EmptyEnvironmentHolder holder, int position) {
        holder.bind(position);
        holder.itemView.setOnClickListener(v -> {
            if (mCallBack != null) mCallBack.onItemClick(mParentPosition);
        });
    }

    @Override
    public int getItemCount() {
        // The count is constant, so EmptyEnvironmentHolder.bind must handle positions 0 to 3.
        return 4;
    }
}
