/*
 * Drives the user-profile screen: it loads the profile from the server, lets the user change
 * avatar, sex and birthday, and keeps mCurrentUser as the last state the server accepted. addsome
 * must run first, because it picks the picker colors from the skin setting and then fetches the
 * profile. A picker shows the choice in the view at once, then sends a one-field JSON update
 * through updateUserInfo. On success that field is copied into mCurrentUser, and on any failure
 * faultUpdate shows a toast and redraws the view from mCurrentUser. backPress saves that object
 * locally and posts a sticky event before closing.
 */
package com.velnefen.insight.business.my.userinfo;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HeadUpdateRequest;
import com.velnefen.insight.bean.HeadUploadOutput;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.ErrorUtils;
import com.velnefen.insight.utils.FileUtils;
import com.velnefen.insight.utils.ImageUtils;
import com.velnefen.insight.utils.SystemUtils;
import com.velnefen.insight.utils.UIUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoPresenter extends UserInfoContract.Presenter {
    private static final String TAG = "UserInfoPresenter";
    /**
     * Static list of picker labels. The selected index is also the sex value sent to the server,
     * so indexes 0, 1 and 2 must keep this order. onStart clears the list first, so repeated
     * starts do not append duplicates.
     */
    private static final List<String> options1Items = new ArrayList<>();

    //当前数据
    private UserOutput mCurrentUser;

    /**
     * Avatar URL returned by the upload; it is set only when the upload reports errCode 0.
     */
    private String mHeadUploadUrl;

    private int sexId;
    private long currentBirthday;


    /**
     * Skin setting read in addsome: 1 selects the night palette, and any other value selects the
     * day palette. showGender and showDate read the color fields below, so addsome must run before
     * either picker is built.
     */
    private int skinState;
    private int cancelColor;
    private int confirmColor;
    private int textColor;
    private int titleBgColor;
    private int contentBgColor;
    private int lineColor;

    @Override
    void addsome(UserOutput currentUser) {
        this.mCurrentUser = currentUser;
        skinState = SpAPI.THIS.getSkinState();
        if (skinState == 1) {
            cancelColor = mView.getIContext().getResources().getColor(R.color.white_60_night);
            confirmColor = mView.getIContext().getResources().getColor(R.color.white_night);
            textColor = mView.getIContext().getResources().getColor(R.color.white_night);
            titleBgColor = mView.getIContext().getResources().getColor(R.color.my_bg_night);
            contentBgColor = mView.getIContext().getResources().getColor(R.color.my_bg_night);
            lineColor = mView.getIContext().getResources().getColor(R.color.black_D8_10_night);

        } else {
            cancelColor = mView.getIContext().getResources().getColor(R.color.white_60);
            confirmColor = mView.getIContext().getResources().getColor(R.color.white);
            textColor = mView.getIContext().getResources().getColor(R.color.white);
            titleBgColor = mView.getIContext().getResources().getColor(R.color.my_bg);
            contentBgColor = mView.getIContext().getResources().getColor(R.color.my_bg);
            lineColor = mView.getIContext().getResources().getColor(R.color.black_D8_10);

        }

        // The profile is fetched only after the colors are set. If the fetch is skipped or fails,
        // mCurrentUser keeps the user passed in.
        getUserInfo();
    }

    @Override
    protected void onStart() {
        options1Items.clear();
        options1Items.add("保密");
        options1Items.add("男");
        options1Items.add("女");
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        // When the hasNet flag is false it returns quietly, with no toast, and mCurrentUser stays
        // as addsome set it.
        if (!InsightConfig.hasNet) {
            return;
        }
        mView.showLoadingDialog();
        mModel.getUserInfo(new OnSuccessAndFaultSub<UserOutput>(new OnSuccessAndFaultListener<UserOutput>() {
            @Override
            public void onSuccess(UserOutput result) {
                mView.dismissLoadingDialog();
                // Only errCode 0 counts as success; the result replaces mCurrentUser and is also
                // saved locally before the view is redrawn.
                if (result != null && result.errCode == 0) {
                    mCurrentUser = result;
                    SpAPI.THIS.setUserInfo(result);
                    //刷新界面
                    mView.updateUserInfo(result);
                } else {
                    mView.ToastAsCenter(StringUtils.getResString(R.string.get_user_info_error));
                }

            }

            @Override
            public void onFault(String errorMsg) {
                mView.dismissLoadingDialog();
                mView.ToastAsCenter(StringUtils.getResString(R.string.get_user_info_error));
            }
        }));
    }


    /*-------------------------------------Head update start--------------------------------------*/

    /**
     * head update
     */
    @Override
    public void headUpdate(final String headFileAbsoluteUrl) {
        // Connectivity is checked through SystemUtils here, while the other requests read the
        // InsightConfig.hasNet flag.
        if (!SystemUtils.hasNet(mView.getIContext())) {
            mView.ToastAsCenter(StringUtils.getResString(R.string.net_error));
            return;
        }
        mView.showLoadingDialog();
        HeadUpdateRequest requestBody = new HeadUpdateRequest();
        requestBody.fileExtension = "jpg";
        File headFile = new File(headFileAbsoluteUrl);

        // This block only logs the file size; any exception from reading the file is printed and
        // the upload goes on.
        try {
            LogUtils.i(TAG, "文件大小： "+ FileUtils.FormetFileSize(FileUtils.getFileSize(headFile), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole image goes into the JSON body as a string, and the extension is fixed to jpg
        // whatever the file is.
        requestBody.content = ImageUtils.bitmapToString(headFileAbsoluteUrl);
        String requestJson = new Gson().toJson(requestBody);
        LogUtils.i(TAG, "headUpdate-request: " + requestJson);
        //创建请求体
        RequestBody uploadHeadBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
        mModel.headUpload(uploadHeadBody, new OnSuccessAndFaultSub<HeadUploadOutput>(new OnSuccessAndFaultListener<HeadUploadOutput>() {
            @Override
            public void onSuccess(HeadUploadOutput result) {
                if (result != null) {
                    //文件上传成功
                    if (result.errCode == 0) {
                        //更新用户信息
                        mHeadUploadUrl = result.url;
                        if (!StringUtils.isEmpty(mHeadUploadUrl)) {
                            // Passes isDismiss false because the loading dialog shown above is
                            // still up; updateUserInfo's callback dismisses it. Example: url
                            // "a/b.jpg" is sent as {"headImgUrl":"a/b.jpg"}. uploadHead is called
                            // right away, without waiting for that update.
                            updateUserInfo("headImgUrl", mHeadUploadUrl, 0, 0, false);
                            mView.uploadHead(mHeadUploadUrl);

                        } else {
                            // An empty URL or a nonzero errCode is handled as a failure with no
                            // message, so the generic update-error text is shown.
                            faultUpdate(true, "");
                        }
                    } else {
                        faultUpdate(true, "");
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                faultUpdate(true, errorMsg);
            }
        }));
    }

    /**
     * 上传失败
     *
     * @param isDismiss
     * @param errorMsg
     */
    private void faultUpdate(boolean isDismiss, String errorMsg) {
        // Every caller in this class passes true, so the loading dialog is dismissed on each
        // failure.
        if (isDismiss) {
            mView.dismissLoadingDialog();
        }
        // ErrorUtils maps the raw message. If the mapping is empty, the generic update-error
        // string is shown instead.
        String errMsg = ErrorUtils.getErrorMsg(errorMsg);
        if (StringUtils.isEmpty(errMsg)) {
            mView.ToastAsCenter(StringUtils.getResString(R.string.updater_user_error));
        } else {
            mView.ToastAsCenter(errMsg);
        }
        // Redraws the view from mCurrentUser, which undoes any value a picker already showed,
        // because mCurrentUser changes only after a confirmed update.
        mView.updateUserInfo(mCurrentUser);
    }
    /*-------------------------------------Head update end--------------------------------------*/


    /**
     * 更新用户信息
     *
     * @param key       需要更新的字段
     * @param headUrl   用户头像
     * @param birthday  生日
     * @param sex       性别
     * @param isDismiss 是否显示加载框
     */
    @Override
    public void updateUserInfo(final String key, final String headUrl, final long birthday, final int sex, boolean isDismiss) {


        // When offline it goes through faultUpdate: the network-error text is passed through
        // ErrorUtils to the toast, and the view reverts.
        if (!InsightConfig.hasNet) {
            faultUpdate(true, StringUtils.getResString(R.string.net_error));
            return;
        }
        Gson gson = new Gson();
        String requestJson = "";
        // Builds a one-entry JSON object holding only the field named by key, taken from the
        // matching typed argument; the other arguments are ignored. Example: key "sex" with sex 2
        // gives {"sex":2}.
        if (key.equals("headImgUrl")) {
            Map<String, String> maps = new HashMap<>();
            maps.put(key, headUrl);
            requestJson = gson.toJson(maps);
        } else if (key.equals("birthday")) {
            Map<String, Long> maps = new HashMap<>();
            maps.put(key, birthday);
            requestJson = gson.toJson(maps);
        } else if (key.equals("sex")) {
            Map<String, Integer> maps = new HashMap<>();
            maps.put(key, sex);
            requestJson = gson.toJson(maps);
        }
        // A key other than the three above leaves the JSON empty, and the method returns before
        // any dialog or request.
        if (StringUtils.isEmpty(requestJson)) {
            return;
        }
        if (isDismiss) {
            mView.showLoadingDialog();
        }
        //创建请求体
        RequestBody updateBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);


        mModel.updateUserInfo(updateBody, new OnSuccessAndFaultSub<BaseRequestBody<Object>>(new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {
            @Override
            public void onSuccess(BaseRequestBody<Object> result) {
                mView.dismissLoadingDialog();
                if (result != null && result.errCode == 0) {

                    // The sent value is copied into mCurrentUser only after the server accepts it;
                    // the caller already updated the view.
                    if (key.equals("headImgUrl")) {
                        mCurrentUser.headImgUrl = headUrl;
                    } else if (key.equals("birthday")) {
                        mCurrentUser.birthday = birthday;
                    } else if (key.equals("sex")) {
                        mCurrentUser.sex = sex;
                    }
                } else {
                    faultUpdate(true, "");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                faultUpdate(true, errorMsg);
            }
        }));

    }


    /**
     * 回退逻辑
     */
    @Override
    void backPress() {
        // Saves the in-memory user, which holds only server-accepted changes. It then posts sticky
        // event 1003, so a subscriber that registers later still receives it, and closes the
        // screen.
        SpAPI.THIS.setUserInfo(mCurrentUser);
        EventBusUtils.postSticky(new EventMessage<>(1003, ""));
        mView.exit();
    }

    @Override
    UserOutput getCurrentUser() {
        return mCurrentUser;
    }

    @Override
    void showGender(final int currentSex) {
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(mView.getIContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mView.updateSex(options1);
                // A request is sent only when the chosen index differs from currentSex, but the
                // view is updated either way. Example: with currentSex 1, picking index 2 sends
                // {"sex":2}.
                if (options1 != currentSex) {
                    updateUserInfo("sex", "", 0, options1, true);
                }
            }
        })

                .setSubCalSize(UIUtils.dip2px(6))//确定和取消文字大小
                .setContentTextSize(18)//设置滚轮文字大小
                .setCancelText("取消")
                .setSubmitText("确认")//确定按钮文字
                .setTextColorCenter(textColor)
                .setTitleColor(textColor)
                .setSubmitColor(confirmColor)
                .setCancelColor(cancelColor)
                .setTitleBgColor(titleBgColor)
                .setBgColor(contentBgColor)
                .setDividerColor(lineColor)
                .build();


        //选项1
        pvCustomOptions.setPicker(options1Items);
        pvCustomOptions.show();
    }


    //用于接收生日
    @Override
    void showDate(final long currentTime) {
        TimePickerView timePickerView = new TimePickerView.Builder(mView.getIContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                getTime(date);
                // Every confirmed date is sent, even an unchanged one, as epoch milliseconds taken
                // from date.getTime().
                mView.updateBirthday(date.getTime());
                updateUserInfo("birthday", "", date.getTime(), 0, true);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确认")
                .setDividerColor(mView.getIContext().getResources().getColor(R.color.white_10))
                .setContentSize(18)
                .setSubCalSize(UIUtils.dip2px(6))// 按钮文字大小
                .setOutSideCancelable(true)
                .isCyclic(true)// 循环滚动
                .setTextColorCenter(textColor)
                .setTitleColor(textColor)
                .setSubmitColor(confirmColor)
                .setCancelColor(cancelColor)
                .setTitleBgColor(titleBgColor)
                .setBgColor(contentBgColor)
                .isCenterLabel(false)
                .setDividerColor(lineColor)
                .build();
        // The picker always opens on the current date from Calendar.getInstance().
        Calendar calendar = Calendar.getInstance();

        timePickerView.setDate(calendar);
        timePickerView.show();
    }

    /**
     * Formats the date as year, month and day with Chinese unit characters. MM and dd are
     * zero-padded, so month 3, day 2 gives 03月02日. A new formatter is built on each call.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }


}
