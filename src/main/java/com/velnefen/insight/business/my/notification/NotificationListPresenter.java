/*
 * Drives the notification list. addSome sets up a vertical layout manager and the refresh,
 * load-more and click listeners, then loads the first page with a loading dialog. Paging uses
 * lastPushId as a cursor: refresh and push events reset it to empty and replace mRecordList, while
 * load-more sets it to the last record's pushId and appends the next page of 20. Every response
 * path ends in refreshUI, which switches the empty state, builds the adapter once and notifies it
 * after that, and finishes both refresh indicators.
 */
package com.velnefen.insight.business.my.notification;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.Log;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.NotificationAdapter;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.PushRecordListOutput;
import com.velnefen.insight.bean.PushRecordOutput;
import com.velnefen.insight.business.my.notification.detail.NotificationDetailActivity;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 通知列表
 */
public class NotificationListPresenter extends NotificationListContract.Presenter {

    private static final String                 TAG             = "NotificationListPresent";
    /**
     * The cursor sent with each request; empty means the first page.
     */
    private String                              lastPushId      = "";
    private LinearLayoutManager                 manager;
    /**
     * Created in onStart. A refresh replaces it with the response list and load-more appends to
     * it; the adapter receives it on each refreshUI.
     */
    private List<PushRecordOutput>              mRecordList;
    private NotificationAdapter                 notificationAdapter;
    /**
     * Built in initListener and handed to the adapter when refreshUI first creates it.
     */
    private ClickCallBack                       mClickCallBack;

    @Override
    protected void addSome() {
        // Order matters here: mClickCallBack must exist before the first response builds the
        // adapter.
        initRv();
        initListener();
        getAllNotication(true, false);
    }


    /**
     * 更新通知状态
     *
     * @param pushId
     * @param readStatus
     */
    @Override
    protected void updateStatus(String pushId, int readStatus) {
        // With no pushId or no records there is nothing to match, and refreshUI is not called.
        if (StringUtils.isEmpty(pushId))                    {return;}
        if (null == mRecordList || mRecordList.size() <= 0) {return;}
        //更新对应item的状态
        for (PushRecordOutput output : mRecordList) {
            if (null == output)                             {continue;}
            // Only the first match is changed, in place in the shared list, so the notify in
            // refreshUI shows the new status.
            if (output.pushId.equals(pushId)) {
                output.status                               = readStatus;
                break;
            }
        }
        refreshUI();
    }

    /**
     * 有消息推送进来时，查询一次推送列表
     *
     * @param eventMessage
     */
    @Override
    protected void onReceiveStickyEvent(EventMessage eventMessage) {
        // Reloads only for event code 1021 whose data is a non-empty String; the cast requires the
        // data to be a String.
        if (null != eventMessage
            && eventMessage.getCode() == 1021
            && null != eventMessage.getData()
            && !StringUtils.isEmpty((String)eventMessage.getData())) {
            //有推送消息，查询一次推送列表
            this.lastPushId                                 = "";
            // Starts again from the first page with the loading dialog, replacing the current
            // list.
            getAllNotication(true,false);
        }
    }

    private void initListener() {
        mView.getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh also restarts from the first page, but without the dialog.
                lastPushId                                  = "";
                getAllNotication(false,false);
            }
        });
        mView.getSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (null != mRecordList && mRecordList.size() > 0) {
                    // For example, with 20 records loaded, lastPushId becomes record 19's pushId
                    // and the next request asks for records after it. With an empty list the
                    // cursor keeps its earlier value.
                    PushRecordOutput     lastOutput         = mRecordList.get(mRecordList.size() - 1);
                    if (null != lastOutput) {
                        lastPushId                          = lastOutput.pushId;
                    }
                }
                // With an empty cursor load-more is not sent, so the footer is finished here.
                if (!StringUtils.isEmpty(lastPushId)) {
                    getAllNotication(false,true);
                } else {
                    mView.getSmartRefreshLayout().finishLoadMore();
                }
            }
        });
        mClickCallBack = new ClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // Positions past the list are ignored. The detail screen opens with REQUEST_CODE,
                // so its result returns to the activity's onActivityResult.
                if (position < mRecordList.size()) {
                    PushRecordOutput clickOutput           = mRecordList.get(position);
                    if (null != clickOutput) {
                        NotificationDetailActivity.start((Activity)mView.getIContext(), clickOutput,NotificationListActivity.REQUEST_CODE);
                    }
                }
            }
        };
    }

    private void initRv() {
        manager = new LinearLayoutManager(mView.getIContext(),LinearLayoutManager.VERTICAL, false);
        mView.getRvHome().setLayoutManager(manager);
    }

    @Override
    protected void onStart() {
        // Each onStart begins with a new, empty list.
        mRecordList = new ArrayList<>();
    }

    private void refreshUI() {
        // A null list and an empty list both show the empty state.
        if (null == mRecordList || mRecordList.size() == 0) {
            mView.showOrHideEmpty(true);
        } else {
            mView.showOrHideEmpty(false);
            // The adapter is created once; after that the current list is passed to notify,
            // because a refresh may have replaced mRecordList with a new object.
            if (null == notificationAdapter) {
                notificationAdapter         = new NotificationAdapter(mView.getIContext(), mClickCallBack, mRecordList);
                mView.getRvHome().setAdapter(notificationAdapter);
            }else {
                notificationAdapter.notify(mRecordList);
            }
        }
        // Finishing both indicators here lets every caller stop whichever one is running.
        mView.getSmartRefreshLayout().finishRefresh();
        mView.getSmartRefreshLayout().finishLoadMore();
    }

    /**
     * 获取所有通知
     */
    public void  getAllNotication(boolean isShowPro, boolean isLoadMore) {
        // Without network nothing is requested and the refresh indicators are finished right away.
        if (InsightConfig.hasNet){
            // The dialog is shown only on the first load and on push events; refresh and load-more
            // pass false.
            if (isShowPro) {
                mView.showLoadingDialog();
            }

            Log.i(TAG, "getAllNotication：lastPushId =  " + lastPushId );
            // Requests pages of 20 records after the current cursor.
            mModel.pushRead(lastPushId, 20,
                    new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<PushRecordListOutput>>() {
                        @Override
                        public void onSuccess(BaseRequestBody<PushRecordListOutput> result) {
                            // A failed or error-coded body keeps the old list, but refreshUI still
                            // runs to stop the indicators; the loading dialog is dismissed on
                            // every response.
                            mView.dismissLoadingDialog();
                            if (null != result && null != result.data && result.errCode == 0) {

                                // Load-more appends the page; a null page list leaves the existing
                                // records unchanged.
                                if (isLoadMore){
                                    if (null != result.data.list) {
                                        mRecordList.addAll(result.data.list);
                                    }
                                }else {
                                    // A refresh replaces the list; a null page list leaves
                                    // mRecordList null, which refreshUI shows as empty.
                                    mRecordList  = result.data.list;
                                }
                            }

                            refreshUI();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            // A failure keeps the current list but still closes the dialog and
                            // stops the indicators.
                            mView.dismissLoadingDialog();
                            LogUtils.i(TAG, "onError: " + errorMsg);
                            refreshUI();
                        }
                    }));

        }else {
            // With no network a toast is shown instead of a request.
            mView.ToastAsCenter(StringUtils.getResString(R.string.net_error));
            mView.getSmartRefreshLayout().finishRefresh();
            mView.getSmartRefreshLayout().finishLoadMore();
        }
    }

}
