/*
 * Edits a home's name and saves it on the server. start opens the screen for a result, passing the
 * home id and the current name as extras. setContentViewAfter fills the field, which is capped at
 * 20 characters. The clear button shows only while the field has focus and non-blank text. The
 * header's confirm text checks the input in order, sends a rename request, and on success updates
 * the matching home in the cached SpAPI list and returns the new name with RESULT_OK.
 */
package com.velnefen.insight.business.my.homemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RequestBean;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.CommonStringUtils;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import io.reactivex.Observable;

import java.util.List;

public class UpdateHomeNameActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    private static final String TAG = "UpdateHomeNameActivity";
    @BindView(R.id.name_input)
    EditText nameInput;
    @BindView(R.id.ll_clear)
    RelativeLayout llClear;
    /**
     * Overwritten by the Home_NAME and Home_ID extras that start puts in.
     */
    private String oldName = "";
    private String homeId = "";
    /**
     * Trimmed field text, refreshed by the watcher, the focus listener and the confirm click;
     * onSuccess reads it both to rename the cached home and to return it.
     */
    private String mNameInput;


    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {

        SpAPI.THIS.getSkinState();

        setHeaderBar("修改住宅名", "确认");

        Intent intent = getIntent();
        if (intent != null) {
            oldName = intent.getStringExtra("Home_NAME");
            homeId = intent.getStringExtra("Home_ID");
        }
        nameInput.setHint(R.string.input_home_name_init);
        // The watcher is added later in initListener, so this initial text does not reach
        // afterTextChanged; the clear button's visibility is first decided when the field gains
        // focus.
        nameInput.setText(StringUtils.isEmpty(oldName) ? "" : oldName);
        // Longer input, including pasted text, is cut to 20 characters.
        nameInput.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(20))});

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
                // Because of trim, text that is only whitespace counts as empty and hides the
                // clear button.
                mNameInput = nameInput.getText().toString().trim();
                if (StringUtils.isEmpty(mNameInput)) {
                    llClear.setVisibility(View.GONE);
                } else {
                    llClear.setVisibility(View.VISIBLE);
                }
            }
        });

        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                Log.i(TAG, "hasFocus: "+hasFocus);
                if (hasFocus) {

                    mNameInput = nameInput.getText().toString().trim();
                    if (StringUtils.isEmpty(mNameInput)) {
                        llClear.setVisibility(View.GONE);
                    } else {
                        llClear.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Losing focus always hides the button, whatever the text.
                    llClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The extra keys must match those read in setContentViewAfter; the outcome comes back to the
     * caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, String homeId, String name, int requestCode) {
        Intent intent = new Intent(activity, UpdateHomeNameActivity.class);
        intent.putExtra("Home_NAME", name);
        intent.putExtra("Home_ID", homeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.ll_clear)
    public void onViewClicked() {
        // Clearing the text fires afterTextChanged, which hides the clear button.
        nameInput.setText("");
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }


    /**
     * 正则表达式过滤
     */
    public boolean stringFilter(String str) {
        boolean isSpeci = false;
        try {
            String regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5]";
            isSpeci = str.matches(regEx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSpeci;
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();

        // The checks run in this order: empty input, unchanged name, emoji, network; only after
        // all of them pass is a request sent.
        mNameInput = nameInput.getText().toString().trim();

        if (StringUtils.isEmpty(mNameInput)) {
            ToastAsCenter(StringUtils.getResString(R.string.input_home_name_init));
            return;
        }


        // The trimmed input is compared with the original, so original "Home" and input " Home "
        // close the screen without a request. No result is set, so the caller receives
        // RESULT_CANCELED.
        if (oldName.equals(mNameInput)) {
            finish();
        } else {

            if (CommonStringUtils.containsEmoji(mNameInput)){
                ToastAsCenter(StringUtils.getResString(R.string.input_home_name_error));
                return;
            }

            if (InsightConfig.hasNet) {
                // The dialog is dismissed in both onSuccess and onFault.
                showLoadingDialog();
                RequestBean requestBean = new RequestBean();
                requestBean.name = mNameInput;
                requestBean.tag = "";
                requestBean.homeId = homeId;
                changeHomeName(requestBean, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {
                    @Override
                    public void onSuccess(BaseRequestBody<Object> result) {

                        dismissLoadingDialog();
                        // Success needs both a non-null result and errCode 0; anything else shows
                        // the failure toast and keeps the screen open.
                        if (result != null && result.errCode == 0) {
                            List<HomesBean> homeList = SpAPI.THIS.getHomeList();
                            if (homeList != null && homeList.size() > 0) {
                                // Every cached entry whose homeId matches gets the new name, and
                                // the list is then written back so other screens read the change.
                                for (int i = 0; i < homeList.size(); i++) {
                                    HomesBean bean = homeList.get(i);
                                    if (bean != null) {
                                        if (bean.homeId.equals(homeId)) {
                                            bean.name = mNameInput;
                                        }
                                    }
                                }
                            }
                            SpAPI.THIS.setHomeList(homeList);

                            Intent intentHome = new Intent();
                            // The caller reads the new name under the key "home_name".
                            intentHome.putExtra("home_name", mNameInput);
                            setResult(RESULT_OK, intentHome);
                            finish();
                        } else {
                            ToastAsCenter(StringUtils.getResString(R.string.updater_user_error));
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        //修改失败
                        dismissLoadingDialog();
                        ToastAsCenter(StringUtils.getResString(R.string.updater_user_error));
                    }
                }));
            } else {
                ToastAsCenter(StringUtils.getResString(R.string.net_error));
            }
        }
    }

    /**
     * Builds the updateRoom call with the stored token and the request body, then subscribes
     * through RetrofitFactory; the wrapped listener receives onSuccess or onFault.
     */
    private void changeHomeName(RequestBean requestBean, OnSuccessAndFaultSub<BaseRequestBody<Object>> onSuccessAndFaultSub) {
        Observable observable = RetrofitFactory.getHttpAPI(HttpAPI.class).updateRoom(DataUtils.getToken(), requestBean);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_change_name;
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_HEADER;
    }
}
