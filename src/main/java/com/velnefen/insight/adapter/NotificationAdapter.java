/*
 * Shows a list of PushRecordOutput records as notification rows, one row per record, with each
 * title styled by read status. The list is held by reference, whether it comes from the
 * constructor or from notify, which swaps it and redraws every row. Taps on a row go to the
 * ClickCallBack with that row's position.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.PushRecordOutput;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.utils.NoDoubleClickListener;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public Context mContext;
    /**
     * May be null; taps are then ignored.
     */
    private ClickCallBack mClickCallBack;
    /**
     * Read by getItemCount and onBindViewHolder; a null list gives zero rows.
     */
    private List<PushRecordOutput> mRecordList;

    public NotificationAdapter(Context mContext,ClickCallBack clickCallBack, List<PushRecordOutput>  mRecordList) {
        this.mContext = mContext;
        this.mClickCallBack = clickCallBack;
        this.mRecordList = mRecordList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, null, false));
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder holder, final int position) {
        if (holder != null) {
            // A null entry still yields a row, with an empty title and the not-read style.
            PushRecordOutput pushRecordOutput = mRecordList.get(position);
            holder.title.setText(pushRecordOutput == null ? "" : pushRecordOutput.title);
            // Only status 1 counts as read; any other value, or a null record, picks the not-read
            // style.
            boolean isAlreadyRead = pushRecordOutput != null && pushRecordOutput.status == 1;
            //设置已读和未读tips颜色不同
            holder.title.setTextAppearance(mContext,isAlreadyRead ? R.style.item_notification_read_Style : R.style.item_notification_not_read_Style);
            // A new listener is set on every bind, so a recycled row reports the position it now
            // shows rather than the one it was first bound to.
            holder.root.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mClickCallBack != null){
                        mClickCallBack.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mRecordList == null ? 0 : mRecordList.size();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.rl_enter)
        RelativeLayout rlEnter;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.root)
        LinearLayout root;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public void notify(List<PushRecordOutput> mRecordList){
        this.mRecordList = mRecordList;
        notifyDataSetChanged();
    }
}
