/*
 * Lets a new user set a nickname and an avatar before continuing. Name input is filtered to an
 * allowed character set and capped by a weighted length, and a clear button is shown only while
 * the field has focus and is not empty. The avatar path runs from a bottom popup to a permission
 * request, then to the camera or the gallery, then to ClipImageActivity for cropping. The cropped
 * file path comes back in onActivityResult and is shown in a circle. The presenter can prefill a
 * third-party name and image through setThirdName and setThirdIImage. The next button passes the
 * name, newHeadPath and isThirdHeadUrl to the presenter.
 */
package com.velnefen.insight.business.login.personinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.base_frame.utils.permission.PermissionHelper;
import com.velnefen.base_frame.utils.permission.PermissionInterface;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.utils.FileUtils;
import com.velnefen.insight.utils.SelectPicPopupWindow;

import java.io.File;
import java.util.regex.PatternSyntaxException;

/**
 * desc   : 设置个人信息
 */
public class SettingPersonInfoActivity extends InsightBaseActivity<SettingPersonInfoPresenter, SettingPersonInfoModel> implements SettingPersonInfoContract.View, PermissionInterface {
    public static final String TAG = "SettingPersonInfoActivi";

    /**
     * These extra keys are written by the two start overloads. Only TYPE_FROM is read in this
     * class; the rest reach the presenter through getIIntent.
     */
    public static final String PHONE_NUM = "phoneNum";
    public static final String ORDERNUMBER = "orderNumber";
    public static final String VERIFICATIONCODE = "verificationCode";
    public static final String WECHAT_TOKEN = "wechat_token";
    public static final String WECHAT_USERID = "wechat_userid";
    public static final String THIRD_USERNAME = "third_username";
    public static final String THIRD_IMAGEURL = "third_imageurl";
    public static final String TYPE_FROM = "type_from";

    @BindView(R.id.name_input)
    EditText etNameInput;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.ll_clear)
    RelativeLayout llClear;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_head_refresh)
    ImageView ivHeadRefresh;

    /**
     * Holds the trimmed text of the name field, refreshed on each edit and on focus gain.
     */
    private String mNameInput = "";
    private SelectPicPopupWindow picPopupWindow;

    /**
     * These request codes route onActivityResult. CLIP must stay equal to the literal 3 that is
     * passed to ClipImageActivity.start, or crop results will be ignored.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int RESULT_LOAD_IMAGE = 2;
    private static final int CLIP = 3;
    public Uri photoUri;
    /**
     * This is the target file handed to the camera. It is set by photo() and is checked to exist
     * after the camera returns, because a cancelled capture may leave no file.
     */
    private File file;
    public String path = "";
    public String thirdImgUrl;
    /**
     * Holds a local cropped file path, or a remote URL when isThirdHeadUrl is true; both values
     * are sent together by the next button.
     */
    private String newHeadPath;
    private boolean isThirdHeadUrl = false;

    private int mTypeFrom;
    private PermissionHelper mPermissionHelper;
    /**
     * Records which popup item was chosen, so that requestPermissionsSuccess knows whether to open
     * the camera or the album.
     */
    private boolean isTakePic;//是否是拍照

    private boolean mCanClick = true;

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_personalinfo_setting;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            mTypeFrom = intent.getIntExtra(TYPE_FROM, 0);
        }

        tvSkip.setVisibility(View.GONE);

        initListener();

        mPresenter.addSome();
    }

    /**
     * 设置监听
     */
    private void initListener() {

        //输入框输入监听
        etNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit: it updates the clear button, then replaces the text if the
                // filter rejects it, then enforces the length cap. Calling setText inside this
                // callback re-enters the watcher, and the inner run finds the text already
                // acceptable.
                mNameInput = etNameInput.getText().toString().trim();
                if(StringUtils.isEmpty(mNameInput))
                    llClear.setVisibility(View.GONE);
                else
                    llClear.setVisibility(View.VISIBLE);

                // The filter returns "" for any disallowed character, so typing "ab!" clears the
                // whole field rather than just dropping the "!".
                String stringValue = stringFilter(mNameInput);
                if (!mNameInput.equals(stringValue)) {
                    etNameInput.setText(stringValue);
                }
                checkInputName();
            }
        });

        //输入框焦点
        etNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the clear button; gaining focus shows it only when
                // there is text.
                if (hasFocus){
                    mNameInput = etNameInput.getText().toString().trim();
                    if(StringUtils.isEmpty(mNameInput))
                        llClear.setVisibility(View.GONE);
                    else
                        llClear.setVisibility(View.VISIBLE);
                }else {
                    llClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /*
     *过滤特殊字符串
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        if (null==str || !str.matches("[a-zA-Z0-9\\u4E00-\\u9FA5 ]+"))
            return "";
        return str;
    }

    /**
     * 校验输入昵称字节长度
     */
    private void checkInputName(){
        try {
            Editable editable = etNameInput.getText();
            String edStr = editable.toString().trim();

            // The caret position is saved before truncation, because setText moves the caret to
            // the start.
            int start = Selection.getSelectionEnd(editable);

            int len = 0;
            for (int i=0; i<edStr.length(); i++) {
                char c = edStr.charAt(i);
                if (c >= 32 && c <= 122) {
                    len++;
                } else {
                    len +=2;
                }
                if (len > 30) {
                    String strNew = edStr.substring(0, i);
                    etNameInput.setText(strNew);

                    editable = etNameInput.getText();
                    int newLen = editable.length();
                    // The saved caret position is clamped to the shortened length so that
                    // setSelection stays within range.
                    if (start > newLen) {
                        start = editable.length();
                    }
                    Selection.setSelection(editable, start);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Both overloads start this screen as a plain activity with no result expected. This one omits
     * the third-party extras, so they read as null.
     */
    public static void start(Context context, String phoneNum, String orderNumber, String verificationCode, int typeFrom) {

        Intent i = new Intent(context, SettingPersonInfoActivity.class);
        i.putExtra(PHONE_NUM, phoneNum);
        i.putExtra(ORDERNUMBER, orderNumber);
        i.putExtra(VERIFICATIONCODE, verificationCode);
        i.putExtra(TYPE_FROM, typeFrom);
        context.startActivity(i);
    }

    public static void start(Context context, String phoneNum, String orderNumber, String verificationCode, String wechatToken, String wechatUserid, String thirdUsername, String thirdImageurl, int typeFrom) {
        Intent i = new Intent(context, SettingPersonInfoActivity.class);
        i.putExtra(PHONE_NUM, phoneNum);
        i.putExtra(ORDERNUMBER, orderNumber);
        i.putExtra(VERIFICATIONCODE, verificationCode);
        i.putExtra(WECHAT_TOKEN, wechatToken);
        i.putExtra(WECHAT_USERID, wechatUserid);
        i.putExtra(THIRD_USERNAME, thirdUsername);
        i.putExtra(THIRD_IMAGEURL, thirdImageurl);
        i.putExtra(TYPE_FROM, typeFrom);
        context.startActivity(i);
    }


    @OnClick({R.id.iv_head, R.id.iv_head_refresh, R.id.ll_clear, R.id.tv_next, R.id.tv_skip})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.iv_head_refresh:
                showHeadSelWindow();
                break;
            case R.id.tv_next:
                // The trimmed name goes to the presenter together with the current avatar path and
                // the flag that tells a remote URL apart from a local file; newHeadPath is null if
                // no avatar was chosen.
                String headShowName = etNameInput.getText().toString().trim();
                mPresenter.nextClick(headShowName, newHeadPath, isThirdHeadUrl);
                break;
            case R.id.ll_clear:
                etNameInput.setText("");
                break;
        }
    }


    /**
     * 显示弹框
     */
    private void showHeadSelWindow() {
        // A new popup is built on each tap. Each choice sets isTakePic before requesting
        // permissions, so the permission callback can pick the right action.
        picPopupWindow = new SelectPicPopupWindow((Activity) mContext);
        //实现他的监听
        picPopupWindow.setListener(new SelectPicPopupWindow.OnItemClickListener() {
            @Override
            public void onPhotoClick() {
                isTakePic = true;
                initPermission();
                picPopupWindow.dismiss();
            }

            @Override
            public void onAlbumClick() {
                isTakePic = false;
                initPermission();
                picPopupWindow.dismiss();
            }
        });
        //显示窗口
        picPopupWindow.showAtLocation(root,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * The helper requests the permissions from getPermissions using getPermissionsRequestCode, and
     * reports back through requestPermissionsSuccess or requestPermissionsFail.
     */
    private void initPermission() {
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();//请求权限
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "requestCode : " + requestCode);
        // Branches are chosen by request code only. Camera and gallery results both lead to the
        // crop screen, and the crop result updates the avatar.
        switch (requestCode) {
            case TAKE_PICTURE:
                //照相
                if (file != null && file.exists()) {
                    ClipImageActivity.start(this, file.getPath(), 3);
                }
                break;
            case RESULT_LOAD_IMAGE:
                //相册
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // A gallery content Uri is converted to a file path because
                        // ClipImageActivity decodes from a path.
                        String path = FileUtils.getRealPathFromUri(this, selectedImage);
                        ClipImageActivity.start(this, path, 3);
                    }
                }
                break;
            case CLIP:
                //裁剪
                if (data != null) {
                    // A cropped local file replaces any third-party image, so the flag is reset to
                    // false.
                    newHeadPath = data.getStringExtra("result_path");
                    LogUtils.i(TAG, "path : " + newHeadPath);
                    isThirdHeadUrl = false;
                    uploadHead(newHeadPath);
                }
                break;
        }
    }

    /**
     * 更换头像
     */
    private void uploadHead(String newHeadPath) {
        // The image is only displayed, not uploaded. It is drawn as a circle, with the disk and
        // memory caches skipped so the file is read fresh on every load, and the refresh icon is
        // shown once an avatar exists.
        if(ivHeadRefresh.getVisibility() != View.VISIBLE)
            ivHeadRefresh.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(newHeadPath)
                .apply(((RequestOptions) RequestOptions.bitmapTransform(new CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .skipMemoryCache(true))
                .into(ivHead);
    }

    @Override
    public void requestPermissionsSuccess() {
        LogUtils.i(TAG, "requestPermissionsSuccess === " + isTakePic);
        // The isTakePic value set by the popup choice decides between the camera and the album.
        if (isTakePic) {
            photo();
        } else {
            openAlbum();
        }
    }

    @Override
    public void requestPermissionsFail() {
        LogUtils.i(TAG, "requestPermissionsFail");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // The helper is created here if it does not exist yet, so that a permission result can
            // still be routed to it. Results the helper handles are not passed on to the
            // superclass.
            if (mPermissionHelper == null) {
                mPermissionHelper = new PermissionHelper(this, this);
            }
            if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
                //权限请求结果，并已经处理了该回调
                return;
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            LogUtils.i(TAG, "e -- " + e.toString());
        }

    }

    @Override
    public String[] getPermissions() {
        // Storage access is needed to write and read the image files, and camera access is needed
        // for capture; PermissionHelper requests all three together.
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
    }

    @Override
    public int getPermissionsRequestCode() {
        return 20000;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(picPopupWindow != null){
            picPopupWindow.dismiss();
        }
    }

    @Override
    public Intent getIIntent() {
        return getIntent();
    }

    @Override
    public void setThirdName(String userName) {
        etNameInput.setText(userName);
    }

    @Override
    public void setThirdIImage(String picUrl) {
        thirdImgUrl=picUrl;
        // The URL is stored as the avatar path and the flag marks it as remote, so the presenter
        // treats it differently from a cropped file.
        isThirdHeadUrl = true;
        newHeadPath = picUrl;
        uploadHead(newHeadPath);
    }

    public void photo() {
        isTakePic = true;
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            String storageState  = Environment.getExternalStorageState();
            // The capture target is a timestamped .JPEG file in tempImage on external storage. If
            // the storage is not mounted, file stays null and the camera is not launched.
            String imgPath = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            file = null;
            if (Environment.MEDIA_MOUNTED.equals(storageState)){
                File fileDir = new File(imgPath);
                if (!fileDir.exists()){
                    fileDir.mkdirs();
                }
                long time = System.currentTimeMillis();
                File tempFile = new File(imgPath+time+".JPEG");
                file = tempFile;
            }

            if (file != null) {
                path = file.getPath();
                photoUri = Uri.fromFile(file);
                //判断版本 android 7.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StringUtils.isEmpty("com.velnefen.insight");
                    photoUri = FileProvider.getUriForFile(this,
                            "com.velnefen.insight", file);
                } else {
                    photoUri = Uri.fromFile(file);
                }

                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * This launches the system picker over external images; its result is handled in the
     * RESULT_LOAD_IMAGE branch.
     */
    public void openAlbum() {//调用相册
        isTakePic = false;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }
    
}
