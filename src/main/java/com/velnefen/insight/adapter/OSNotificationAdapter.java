/*
 * Collapses a list of push records into a single summary row that shows the first record's title
 * and reveals a count link only when there is more than one record. Tapping the entry area parses
 * the first record's JSON extras and, for an alarm aimed at the currently selected home, opens
 * RoomDetailsActivity for that room. Tapping the count opens NotificationListActivity. The list
 * comes from the constructor or notify, and getItemCount caps the rows at one, so position is 0
 * whenever a row exists.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.PushExtrasBean;
import com.velnefen.insight.bean.PushRecordOutput;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.business.my.notification.NotificationListActivity;
import com.velnefen.insight.business.room.roomdetails.RoomDetailsActivity;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.RoomUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.List;

public class OSNotificationAdapter extends RecyclerView.Adapter<OSNotificationAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Only its size and first entry are read; a null list shows no row.
     */
    private List<PushRecordOutput> mPushList;

    public OSNotificationAdapter(Context mContext, List<PushRecordOutput> mPushList) {
        this.mContext = mContext;
        this.mPushList = mPushList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OSNotificationAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_os_notification, null, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder != null) {
            // Example: three records give one row with the count visible; a single record gives
            // the same row with the count hidden.
            if (mPushList.size() == 1) {
                //只有1条时隐藏末尾“xx notifications”
                holder.notificationCount.setVisibility(View.GONE);
            } else {
                holder.notificationCount.setVisibility(View.VISIBLE);
            }
            // Always the first record, whatever the position, because this adapter shows one row
            // for the whole list.
            PushRecordOutput recordOutput = mPushList.get(0);
            if (recordOutput != null) {
                holder.content.setText(recordOutput.title);
            }
            holder.rlEnter.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // recordOutput is captured at bind time, so a tap acts on the first record as
                    // of the last bind, not on the list's current head.
                    if (recordOutput == null) {
                        return;
                    }
                    String extras = recordOutput.extras;
                    if (!StringUtils.isEmpty(extras)){
                        String pushId = "";
                        RoomsBean roomsBean = null;
                        Gson gson = new Gson();
                        try {
                            PushExtrasBean pushExtrasBean = gson.fromJson(extras, PushExtrasBean.class);
                            if (pushExtrasBean != null && pushExtrasBean.extra != null) {
                                PushExtrasBean.ExtraBean extraBean = pushExtrasBean.extra;
                                final String notificationType = extraBean.notificationType;
                                // All four conditions must hold; another type, or a missing home
                                // or room id, leaves roomsBean null, and nothing opens.
                                if (!StringUtils.isEmpty(notificationType) && notificationType.equals("alarm")
                                        && !StringUtils.isEmpty(extraBean.homeId) && !StringUtils.isEmpty(extraBean.roomId)) {

                                    HomesBean currentHome = SpAPI.THIS.getCurrentHome();
                                    //判断推送对应的家庭是否是当前家庭
                                    if (currentHome != null && !StringUtils.isEmpty(currentHome.homeId) && currentHome.homeId.equals(extraBean.homeId)) {
                                        pushId = extraBean.pushId;
                                        roomsBean = RoomUtils.getRoomById(extraBean.roomId);
                                    }

                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed extras are logged and swallowed; the tap then does nothing
                            // because roomsBean stays null.
                            e.printStackTrace();
                        }

                        // Navigation needs both a resolved room and a non-empty push id; if
                        // RoomUtils.getRoomById returns null, for example, nothing opens.
                        if (roomsBean != null && !StringUtils.isEmpty(pushId)) {
                            RoomDetailsActivity.start(mContext, roomsBean, pushId, "form_push");
                        }
                    }
                }
            });

            holder.notificationCount.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // mContext must be an Activity context for this call, because the intent
                    // carries no new-task flag.
                    Intent intent = new Intent(mContext, NotificationListActivity.class);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        //最外层列表最多只显示1条提示
        return mPushList != null && mPushList.size()!=0 ? 1 :0;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.widget_title)
        TextView widgetTitle;
        @BindView(R.id.rl_enter)
        RelativeLayout rlEnter;
        @BindView(R.id.notification_count)
        TextView notificationCount;
        @BindView(R.id.content)
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public void notify(List<PushRecordOutput> pushList){
        this.mPushList = pushList;
        notifyDataSetChanged();
    }
}
