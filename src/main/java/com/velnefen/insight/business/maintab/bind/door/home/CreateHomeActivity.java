/*
 * Lets the user name and create a first home, then moves on to room selection for the device
 * carried in qrState. Typing toggles the clear area and the next button. Tapping next validates
 * the name and posts it as JSON through addHomeRequest. On success, getAllInfo reloads the home
 * list, stores it in SpAPI, finds the new home by homeId, makes it current and opens
 * SelectRoomActivity. The loading dialog shown when the request starts is dismissed on every later
 * success, error and failure path.
 */
package com.velnefen.insight.business.maintab.bind.door.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.AddHomeOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.business.maintab.bind.BindErrorActivity;
import com.velnefen.insight.business.maintab.bind.door.home.room.SelectRoomActivity;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.CommonStringUtils;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.SystemUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateHomeActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    private static final String TAG = "CreateHomeActivity";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_name_input)
    EditText etNameInput;
    @BindView(R.id.ll_clear)
    RelativeLayout llClear;
    @BindView(R.id.ll_name_input)
    LinearLayout llNameInput;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Filled from the intent extra; it must hold deviceQRCodeInfo, or setContentViewAfter gives up
     * on the screen.
     */
    private QRStateOutput mQrState;

    public static void start(Context context, QRStateOutput qrState) {
        Intent it = new Intent(context, CreateHomeActivity.class);
        it.putExtra("qrState", qrState);
        context.startActivity(it);
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NOHEADER_STATUSBAR;
    }



    @Override
    public int getLayoutResId() {
        return R.layout.ac_create_home;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // Listeners are attached before the qrState check, so they exist even when the screen
        // finishes immediately.
        initListener();
        Intent intent = getIntent();
        if(intent != null){
            mQrState = (QRStateOutput) intent.getSerializableExtra("qrState");
        }
        // A null qrState, or one without deviceQRCodeInfo, cannot be bound, so the error screen
        // opens with an empty message and this screen closes.
        if(mQrState == null || mQrState.deviceQRCodeInfo == null){
            BindErrorActivity.start(this,"");
            finish();
        }
        //最多20个字
        etNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    /**
     * Back is swallowed; the user leaves only by creating a home or through the error path.
     */
    @Override
    public void onBackPressed() {

    }

    private void initListener() {
        etNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a name of only spaces counts as empty: the clear area
                // hides and next is disabled.
                String name = etNameInput.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    llClear.setVisibility(View.GONE);
                } else {
                    llClear.setVisibility(View.VISIBLE);
                }
                updateBtState(name);
            }
        });

        tvNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String name = etNameInput.getText().toString().trim();
                if(verifyHomeName(name)){
                    addHome(name);
                }
            }
        });

    }

    /**
     * The enabled state and the text style change together; an empty name gives the disabled state
     * with the unclick style.
     */
    public void updateBtState(String name) {
        if (StringUtils.isEmpty(name)) {
            tvNext.setEnabled(false);
            tvNext.setTextAppearance(mContext, R.style.bt_unclick_Style);
        } else {
            tvNext.setEnabled(true);
            tvNext.setTextAppearance(mContext, R.style.bt_click_Style);
        }
    }

    /**
     * Returns false with a centered toast for an empty name or one containing emoji. Any other
     * non-empty name passes, and the input filter already caps it at 20 characters.
     */
    public boolean verifyHomeName(String name){
        if(StringUtils.isEmpty(name)){
            ToastAsCenter(StringUtils.getResString(R.string.input_home_name_init));
            Toast.makeText(this, StringUtils.getResString(R.string.input_home_name_init), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(CommonStringUtils.containsEmoji(name)){
            ToastAsCenter(StringUtils.getResString(R.string.input_home_name_error));
            return false;
        }
        return true;
    }

    private void addHome(String name){
        // Without a network only a toast is shown; no dialog opens and no request is sent.
        if (SystemUtils.hasNet(this)) {
            showLoadingDialog();
            // The body is a one-field JSON object; for example, the name "Home" becomes
            // {"name":"Home"}.
            Map<String,Object> map = new HashMap<>();
            map.put("name",name);
            Gson gson = new Gson();
            String json = gson.toJson(map);
            LogUtils.i(TAG, "headUpload-request" + ": " + json);
            addHomeRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    json),new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<AddHomeOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<AddHomeOutput> addHomeOutputBaseRequestBody) {
                    // Only errCode 0 counts as success. A missing data object leaves homeId empty,
                    // and getAllInfo then reports a creation error.
                    if(addHomeOutputBaseRequestBody != null && addHomeOutputBaseRequestBody.errCode == 0){
                        String homeId = "";
                        if(addHomeOutputBaseRequestBody.data != null){
                            homeId = addHomeOutputBaseRequestBody.data.homeId;
                        }
                        getAllInfo(homeId);
                    }else {
                        // A null response uses the generic create-home error text. Otherwise
                        // DeviceUtils maps the errCode to a message, with that same text as the
                        // fallback.
                        String errmsg = addHomeOutputBaseRequestBody == null ? StringUtils.getResString(R.string.error_createhome) : DeviceUtils.getErrorMsg(String.valueOf(addHomeOutputBaseRequestBody.errCode), StringUtils.getResString(R.string.error_createhome));
                        dismissLoadingDialog();
                        ToastAsCenter(errmsg);
                    }
                }

                @Override
                public void onFault(String msg) {
                    dismissLoadingDialog();
                    ToastAsCenter(StringUtils.getResString(R.string.error_request));
                }
            }));
        } else {
            ToastAsCenter(StringUtils.getResString(R.string.net_error));
        }
    }

    /**
     * Called with the new home's id. An empty id stops here; otherwise it fetches the full home
     * list and looks the id up in it.
     */
    public void getAllInfo(String homeId){
        if(StringUtils.isEmpty(homeId)){
            dismissLoadingDialog();
            ToastAsCenter(StringUtils.getResString(R.string.error_createhome));
            return;
        }
        // HomeUtils.getAllInfo receives an empty string here, and the new home is matched by
        // homeId after the list returns.
        HomeUtils.getAllInfo("",new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<HomeOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<HomeOutput> homeOutputBaseRequestBody) {
                dismissLoadingDialog();
                if (homeOutputBaseRequestBody != null && homeOutputBaseRequestBody.data != null && homeOutputBaseRequestBody.errCode == 0) {
                    List<HomesBean> homes = homeOutputBaseRequestBody.data.homes;
                    // The fetched list replaces the stored one before the match, so SpAPI is
                    // updated even when the new home is not found.
                    SpAPI.THIS.setHomeList(homes);
                    HomesBean home = null;
                    // A null or empty list ends here with no toast and no navigation; the dialog
                    // is already dismissed and the stored list already set.
                    if(homes != null && homes.size() > 0){
                        // The first entry with a non-empty homeId equal to the new id wins; null
                        // entries are skipped.
                        for (HomesBean homesBean : homes) {
                            if (homesBean != null && !StringUtils.isEmpty(homesBean.homeId) && homesBean.homeId.equals(homeId)) {
                                home = homesBean;
                                break;
                            }
                        }
                        // Only a match sets the current home and moves on. SelectRoomActivity gets
                        // qrState, homeId, the home and the value 1, and this screen then
                        // finishes.
                        if(home != null){
                            SpAPI.THIS.setCurrentHome(home);
                            SelectRoomActivity.start(CreateHomeActivity.this,mQrState,homeId,home,1);
                            finish();
                        }else {
                            String errmsg = homeOutputBaseRequestBody == null ? StringUtils.getResString(R.string.error_createhome) : DeviceUtils.getErrorMsg(String.valueOf(homeOutputBaseRequestBody.errCode), StringUtils.getResString(R.string.error_createhome));
                            ToastAsCenter(errmsg);
                        }
                    }
                }else {
                    String errmsg = homeOutputBaseRequestBody == null ? StringUtils.getResString(R.string.error_createhome) : DeviceUtils.getErrorMsg(String.valueOf(homeOutputBaseRequestBody.errCode), StringUtils.getResString(R.string.error_createhome));
                    ToastAsCenter(errmsg);
                }

            }

            @Override
            public void onFault(String msg) {
                dismissLoadingDialog();
                ToastAsCenter(StringUtils.getResString(R.string.net_error));
            }

        }));
    }

    /**
     * Sends the body with the token from DataUtils through the shared RetrofitFactory; the outcome
     * reaches the observer's onSuccess or onFault.
     */
    private void addHomeRequest(RequestBody requestBody, DisposableObserver<BaseRequestBody<AddHomeOutput>> observer) {
        RetrofitFactory.getInstance(AppContextUtil.getContext())
                .toSubscribe(RetrofitFactory.getHttpAPI(HttpAPI.class)
                        .addHome(DataUtils.getToken(),requestBody), observer);
    }

}
