/*
 * Lets the user edit their nickname, starting from the name passed in the intent. While they type,
 * the text is capped at 30 weight units and the clear button follows focus and content. Confirming
 * checks the input in order: non-empty, changed, allowed characters, network flag. It then sends a
 * JSON body holding only nickName through Retrofit. On success the new name goes back to the
 * caller as the "user_name" result.
 */
package com.velnefen.insight.business.my.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.UserInfoInput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.ErrorUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 昵称修改页面
 */
public class UpdateNameActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {
    private static final String TAG = "UpdateNameActivity";

    @Override
    public int getLayoutResId() {
        return R.layout.ac_change_name;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_HEADER;
    }

    @BindView(R.id.name_input)
    EditText nameInput;
    @BindView(R.id.ll_clear)
    RelativeLayout llClear;
    /**
     * Trimmed current text, written only by the text watcher and the focus listener. Both are
     * attached after the initial setText, so the prefilled name reaches this field only once the
     * input gains focus or is edited.
     */
    private String mNameInput;
    private String oldName = "";

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        SpAPI.THIS.getSkinState();
        // The right-hand header text is the confirm action that triggers onRightTextClick.
        setHeaderBar("昵称修改", "确认");


        Intent intent = getIntent();
        if (intent != null) {
            oldName = intent.getStringExtra("USER_NAME");
        }
        nameInput.setText(StringUtils.isEmpty(oldName) ? "" : oldName);

        // Attached after setText, so filling in the old name does not run checkInputName.
        initListener();
    }

    private void initListener() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mNameInput = nameInput.getText().toString().trim();
                if (StringUtils.isEmpty(mNameInput)) {
                    llClear.setVisibility(View.GONE);
                } else {
                    llClear.setVisibility(View.VISIBLE);
                }
                // Runs after every edit. Its own setText calls re-enter this watcher, which then
                // checks the shortened text.
                checkInputName();
            }
        });

        // The clear button shows only while the field has focus and holds non-blank text.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mNameInput = nameInput.getText().toString().trim();
                    if (StringUtils.isEmpty(mNameInput)) {
                        llClear.setVisibility(View.GONE);
                    } else {
                        llClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    llClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Counts characters in the range ' ' to 'z' as 1 unit and all others as 2, keeping at most 30.
     * For example, 15 Chinese characters make 30 units and pass; a 16th reaches 32 at index 15, so
     * the text is cut to substring(0, 15).
     */
    private void checkInputName() {
        try {
            Editable editable = nameInput.getText();
            String newStr = editable.toString().trim();
            Log.i(TAG, "checkInputName: " + newStr);
            // 光标位置
            int selectorNum = Selection.getSelectionEnd(editable);
            // 设置最大长度
            int num = 0;
            for (int i = 0; i < newStr.length(); i++) {
                char c = newStr.charAt(i);
                // The range ' ' to 'z' covers digits, ASCII letters and most ASCII punctuation.
                if (c >= ' ' && c <= 'z') {
                    num = num + 1;
                } else {
                    num = num + 2;
                }
                if (num > 30) {
                    String subStr = newStr.substring(0, i);
                    Log.i(TAG, "checkInputName -- newStr: " + subStr);
                    //设置新的字符串
                    nameInput.setText(subStr);
                    editable = nameInput.getText();
                    // 新字符串的长度
                    int newLen = editable.length();
                    // 旧光标位置超过字符串长度
                    if (selectorNum > newLen) {
                        selectorNum = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selectorNum);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only if the whole string is ASCII letters, digits, spaces or CJK ideographs from U+4E00
     * to U+9FA5. The "+" makes an empty string fail, and a null input reaches the catch and
     * returns false.
     */
    public static boolean stringFilter(String str) {
        try {
            // 只允许汉字、大小写字母、数字和空格
            String regEx = "[a-zA-Z0-9\\u4E00-\\u9FA5 ]+";
            return str.matches(regEx);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }


    /**
     * 更改昵称
     * @param activity
     */
    public static void start(Activity activity, String userName, int requestCode) {
        Intent intent = new Intent(activity, UpdateNameActivity.class);
        intent.putExtra("USER_NAME", userName);
        activity.startActivityForResult(intent, requestCode);
    }


    @OnClick(R.id.ll_clear)
    public void onViewClicked() {
        // Clearing fires the text watcher, which hides the clear button and empties mNameInput.
        nameInput.setText("");
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();

        String str1 = StringUtils.getResString(R.string.input_name_init);
        if (StringUtils.isEmpty(mNameInput)) {
            ToastAsCenter(str1);
            return;
        }

        // An unchanged name finishes without setResult, so the caller receives the default
        // RESULT_CANCELED.
        if (mNameInput.equals(oldName)) {
            finish();
            return;
        }

        if (!stringFilter(mNameInput)) {
            ToastAsCenter(StringUtils.getResString(R.string.input_user_name_error));
            return;
        }

        // hasNet is a stored flag; when it is false no request is made and only a toast shows.
        if (InsightConfig.hasNet) {
            showLoadingDialog();
            UserInfoInput input = new UserInfoInput();
            input.nickName = mNameInput;
            Gson gson = new Gson();
            String request = gson.toJson(input);

            LogUtils.i(TAG, "updateUserInfo-request: " + request);
            updateUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request),
                    new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {
                        @Override
                        public void onSuccess(BaseRequestBody<Object> response) {
                            dismissLoadingDialog();
                            // Only errCode 0 counts as success; a null response or any other code
                            // shows the generic failure toast and keeps the screen open.
                            if (response == null || response.errCode != 0) {
                                ToastAsCenter(StringUtils.getResString(R.string.updater_user_error));
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("user_name", mNameInput);
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            dismissLoadingDialog();
                            // The fault message is mapped by ErrorUtils; if the mapped text is
                            // empty, the generic failure toast is used instead.
                            String errMsg = ErrorUtils.getErrorMsg(errorMsg);
                            if (StringUtils.isEmpty(errMsg)) {
                                ToastAsCenter(StringUtils.getResString(R.string.updater_user_error));
                                return;
                            }
                            ToastAsCenter(errMsg);
                        }
                    }));
        } else {
            ToastAsCenter(StringUtils.getResString(R.string.net_error));
        }
    }

    /**
     * 更改用户信息
     *
     * @param body
     * @param subscriber
     */
    private void updateUserInfo(RequestBody body, OnSuccessAndFaultSub<BaseRequestBody<Object>> subscriber) {
        // Sends the user token from DataUtils with the JSON body; RetrofitFactory performs the
        // subscription, and the subscriber wraps the listener above.
        Observable observable = RetrofitFactory.getHttpAPI(HttpAPI.class)
                .updateUserbases(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, subscriber);
    }


}
