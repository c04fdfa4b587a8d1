/*
 * Shows the notification widget: the title of the first notification, an unread count for the
 * rest, and two click targets. Tapping the entry area parses the first notification's JSON extras
 * and, for an alarm in the current home, opens that room's details. Tapping the count opens the
 * full notification list. With no notifications the whole root is hidden.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.velnefen.insight.bean.WidgetBean;
import com.velnefen.insight.business.my.notification.NotificationListActivity;
import com.velnefen.insight.business.room.roomdetails.RoomDetailsActivity;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.RoomUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.List;

public class NotificationHolder extends BaseViewHolder {
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.widget_title)
    TextView widgetTitle;
    @BindView(R.id.notification_count)
    TextView notificationCount;
    @BindView(R.id.rl_enter)
    RelativeLayout rlEnter;
    @BindView(R.id.root)
    LinearLayout root;
    private Context mContext;

    public NotificationHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

    /**
     * A null model returns before touching any view, so the widget keeps its previous state.
     */
    public void bind(WidgetBean model) {
        if (model == null) return;

        widgetTitle.setText(R.string.widget_notification_title);
        List<PushRecordOutput> notificationList = model.notificationList;
        if (notificationList != null && notificationList.size() > 0) {
            root.setVisibility(View.VISIBLE);
            // A list of one hides the count outright. Otherwise the count is notificationCount
            // minus one, clamped at zero: a notificationCount of 5 shows 4, while 1 or less gives
            // 0 and hides the label.
            if (notificationList.size() == 1) {
                notificationCount.setVisibility(View.GONE);
            } else {
                int count = model.notificationCount - 1;
                count = Math.max(0, count);
                if (count == 0) {
                    notificationCount.setVisibility(View.GONE);
                } else {
                    notificationCount.setText(mContext.getResources().getString(R.string.notification_not_read, "" + count));
                    notificationCount.setVisibility(View.VISIBLE);
                }
            }
            // Only the first record is shown and used by the entry click. A null first record
            // leaves content as it was.
            PushRecordOutput recordOutput = notificationList.get(0);
            if (recordOutput != null) {
                content.setText(recordOutput.title);
            }

            // The listener is replaced on each bind and reads the record captured at that time.
            rlEnter.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // Empty or null extras mean the tap does nothing.
                    String extras = recordOutput.extras;
                    if (!StringUtils.isEmpty(extras)) {
                        RoomsBean targetRoom = null; //选中的房间
                        String pushId = "";
                        Gson gson = new Gson();
                        // A JsonSyntaxException from malformed extras is printed and leaves
                        // targetRoom null, so the tap opens nothing.
                        try {
                            PushExtrasBean extraBean = gson.fromJson(extras, PushExtrasBean.class);
                            if (extraBean != null && extraBean.extra != null) {
                                PushExtrasBean.ExtraBean push = extraBean.extra;
                                String notificationType = push.notificationType;
                                // All of these must hold before a room is picked: the type is
                                // exactly alarm, homeId and roomId are non-empty, and the stored
                                // current home's id equals push.homeId. A push for another home is
                                // ignored.
                                if (!StringUtils.isEmpty(notificationType) && notificationType.equals("alarm") && !StringUtils.isEmpty(push.homeId) && !StringUtils.isEmpty(push.roomId)) {
                                    HomesBean currentHome = SpAPI.THIS.getCurrentHome();
                                    if (currentHome != null && !StringUtils.isEmpty(currentHome.homeId) && currentHome.homeId.equals(push.homeId)) {
                                        targetRoom = RoomUtils.getRoomById(push.roomId);
                                        pushId = push.pushId;
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            //解析出错
                            e.printStackTrace();
                        }


                        // RoomDetailsActivity starts with the form_push tag only when
                        // RoomUtils.getRoomById found a room and pushId is non-empty.
                        if (targetRoom != null && !StringUtils.isEmpty(pushId)) {
                            RoomDetailsActivity.start(mContext, targetRoom, pushId, "form_push");
                        }


                    }

                }
            });


            // The count label itself is the link to NotificationListActivity, so while it is
            // hidden it cannot be tapped.
            notificationCount.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Intent intent = new Intent(mContext, NotificationListActivity.class);
                    mContext.startActivity(intent);
                }
            });


        } else {
            root.setVisibility(View.GONE);
        }

    }
}
