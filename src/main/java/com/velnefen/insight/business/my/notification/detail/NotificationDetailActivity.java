/*
 * Shows one push notification record passed in through the intent, and marks it read on the server
 * if it is still unread. setContentViewAfter fills the content, home-name and time views from the
 * record and its JSON extras, then, when status is 0, calls NotificationUtils.pushRead. A
 * successful call sets the record's status to 1 and raises updateStatus. When the user leaves by
 * the header's left button or by back, backClick reports the outcome. With no formType it sets a
 * result intent for the caller; with a formType it posts an event only if the status changed.
 */
package com.velnefen.insight.business.my.notification.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.PushExtrasBean;
import com.velnefen.insight.bean.PushRecordOutput;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.utils.DateUtils;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationDetailActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {
    private static final String TAG = "NotificationDetailActiv";

    @Override
    public int getLayoutResId() {
        return R.layout.ac_notification_detail;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }


    public static final String FROM_NOTIFICATION = "from_notification";

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_HEADER;
    }


    /**
     * Adds no formType extra, so mFromType stays null and backClick takes the setResult path that
     * this caller's onActivityResult receives.
     */
    public static void start(Activity activity, PushRecordOutput data, int requestCode) {
        Intent intent = new Intent(activity, NotificationDetailActivity.class);
        intent.putExtra("pushRecord", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A non-empty formType makes backClick post an event instead of setting a result, since this
     * launch does not wait for one.
     */
    public static void start(Context context, PushRecordOutput data, String formType, boolean isStartFromLauncher) {
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        intent.putExtra("pushRecord", data);
        intent.putExtra("formType", formType);
        if (isStartFromLauncher) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * backClick must run before finish, because a result set after finishing is not delivered to
     * the caller.
     */
    @Override
    protected void onLeftButtonClick() {
        backClick();
        super.onLeftButtonClick();
        finish();
    }

    private void backClick() {
        if (StringUtils.isEmpty(mFromType)) {
            Intent intent = new Intent();
            intent.putExtra("pushId", mPushRecord.pushId);
            intent.putExtra("readStatus", mPushRecord.status);
            // True only after pushRead succeeded on this screen, so the caller can tell whether it
            // needs to refresh the list entry.
            intent.putExtra("needUpdate", updateStatus);
            setResult(Activity.RESULT_OK, intent);
        } else {
            if (updateStatus) {
                // Event code 1021 carries the pushId; it is posted only when this screen changed
                // the read status.
                EventBusUtils.post(new EventMessage<>(1021, mPushRecord.pushId));
            }
        }
    }

    /**
     * Same reporting as the left button; super.onBackPressed finishes the activity, so backClick
     * has to come first.
     */
    @Override
    public void onBackPressed() {
        backClick();
        super.onBackPressed();
    }


    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.home_name)
    TextView homeName;
    @BindView(R.id.notification_time)
    TextView notificationTime;
    private PushRecordOutput mPushRecord;
    private String mFromType;
    /**
     * Set to true only by the pushRead success callback; it feeds both the needUpdate extra and
     * the event branch.
     */
    private boolean updateStatus = false;
    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        setHeaderBar("消息详情");

        Intent intent = getIntent();
        if (intent != null) {
            // Keys must match the ones both start methods write: "pushRecord" and "formType".
            mPushRecord = intent.getParcelableExtra("pushRecord");
            mFromType = intent.getStringExtra("formType");
        }

        if (mPushRecord != null) {
            content.setText(mPushRecord.content);
            String extras = mPushRecord.extras;
            if (!StringUtils.isEmpty(extras)){
                Gson gson = new Gson();
                // Extras are a JSON object giving the homeId and time. If extras are empty, or the
                // parse yields null, both optional views keep their layout state.
                PushExtrasBean.ExtraBean pushExtra = gson.fromJson(extras, PushExtrasBean.ExtraBean.class);
                if (pushExtra != null) {
                    String hId = pushExtra.homeId;
                    // Formats the time with a month/day hour:minute pattern; an empty result hides
                    // the time view.
                    String time = DateUtils.longToString(pushExtra.time,"MM月dd日 HH时mm分");
                    // The home name shows only when the id resolves to a home with a non-empty
                    // name; otherwise the view is GONE.
                    HomesBean home = HomeUtils.getHomeById(hId);
                    if (home != null && !StringUtils.isEmpty(home.name)) {
                        homeName.setVisibility(View.VISIBLE);
                        homeName.setText(home.name);
                    } else {
                        homeName.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(time)) {
                        notificationTime.setVisibility(View.VISIBLE);
                        notificationTime.setText(time);
                    } else {
                        notificationTime.setVisibility(View.GONE);
                    }

                }
            }
            // Status 0 counts as unread. Opening the detail is what marks the record read.
            if (mPushRecord.status == 0) {
                showLoadingDialog();
                // The request list holds at most this one pushId, and no request is sent when the
                // id is empty.
                List<String> recode = new ArrayList<>();
                if (!StringUtils.isEmpty(mPushRecord.pushId)) {
                    recode.add(mPushRecord.pushId);
                }
                if (recode.size() > 0) {
                    NotificationUtils.pushRead(recode, new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {

                        @Override
                        public void onSuccess(BaseRequestBody<Object> response) {
                            dismissLoadingDialog();
                            // Updating the local copy makes backClick report readStatus 1 without
                            // reloading the record.
                            mPushRecord.status = 1;
                            updateStatus = true;
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            // On failure status stays 0 and updateStatus stays false, so the
                            // caller sees no change.
                            dismissLoadingDialog();
                        }
                    },false);
                }
            }
        }
    }


}
