/*
 * Shows and edits the signed-in user's profile: nickname, sex, birthday and a round avatar. The
 * profile arrives as a UserOutput extra. updateUserInfo draws it, and the profile is then handed
 * to the presenter, which drives the sex and date pickers and answers through updateSex,
 * updateBirthday and uploadHead. An avatar change runs as a chain: the popup records camera or
 * album in isTakePic, permissions are requested, the chosen intent starts for a result, the
 * picture goes to ClipImageActivity, and the cropped path goes to the presenter. Name edits go to
 * UpdateNameActivity and come back through onActivityResult.
 */
package com.velnefen.insight.business.my.userinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.base_frame.utils.permission.PermissionHelper;
import com.velnefen.base_frame.utils.permission.PermissionInterface;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.business.login.personinfo.ClipImageActivity;
import com.velnefen.insight.utils.DateUtils;
import com.velnefen.insight.utils.FileUtils;
import com.velnefen.insight.utils.SelectPicPopupWindow;
import com.velnefen.insight.utils.sp.SpAPI;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：个人资料
 */
public class UserInfoActivity extends InsightBaseActivity<UserInfoPresenter, UserInfoModel>
        implements UserInfoContract.View, PermissionInterface {

    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.head_enter)
    ImageView headEnter;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_name_enter)
    ImageView tvNameEnter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_gender_title)
    TextView tvGenderTitle;
    @BindView(R.id.tv_gender_enter)
    ImageView tvGenderEnter;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;
    @BindView(R.id.tv_birthday_title)
    TextView tvBirthdayTitle;
    @BindView(R.id.tv_birthday_enter)
    ImageView tvBirthdayEnter;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Built anew on each avatar tap; its listener callbacks dismiss this same instance.
     */
    private SelectPicPopupWindow picPopupWindow;

    /**
     * Created on the first avatar choice, or in onRequestPermissionsResult if a result arrives
     * while it is still null.
     */
    private PermissionHelper mPermissionHelper;

    public static final String USER_INFO = "user_info";

    private int currentState;
    private String headImgUrl;
    public String thirdImgUrl;

    /**
     * Current profile. It is null when the start intent carried no USER_INFO extra, and then the
     * gender and birthday clicks fall back to 0.
     */
    private UserOutput userInfo;
    /**
     * Last nickname shown. It is passed to UpdateNameActivity as the starting value and replaced
     * by the name that screen returns.
     */
    private String oldName = "";
    private String oldSex = "";
    private String oldBirthday = "";
    /**
     * The request codes 0x3e9, 1, 2 and 3 must stay distinct, because onActivityResult routes
     * results by requestCode alone.
     */
    public static final int REQUESTCODE_CHANGE_NAME = 0x3e9;

    private static final int TAKE_PICTURE = 0x00000001;    //拍照
    private static final int RESULT_LOAD_IMAGE = 0x000002;  //打开相册
    private static final int CLIP = 3;

    public String path = "";

    public Uri photoUri;
    /**
     * Target file for the camera, set by photo() and checked for existence when TAKE_PICTURE
     * returns.
     */
    private File file;

    private String newHeadPath;

    private static final String TAG = "UserInfoActivity";

    private boolean isThirdHeadUrl = false;// 是不是第三方头像，默认不是
    /**
     * True for camera, false for album. It is read in requestPermissionsSuccess, because the popup
     * choice and the permission grant happen at different times.
     */
    private boolean isTakePic; // 是不是拍照选取头像

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_HEADER;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        setMiddleTtitle("个人资料");

        currentState = SpAPI.THIS.getSkinState();
        Intent intent = getIntent();
        if (intent != null) {
            userInfo = intent.getParcelableExtra(USER_INFO);
        }
        // The view is filled before the presenter sees the profile. With a null profile,
        // updateUserInfo returns early and the presenter is handed null.
        updateUserInfo(userInfo);
        mPresenter.addsome(userInfo);
    }

    /**
     * Entry point for callers: the profile rides in the intent under USER_INFO and is read back in
     * setContentViewAfter.
     */
    public static void start(Activity mActivity, UserOutput user) {
        Intent intent = new Intent(mActivity, UserInfoActivity.class);
        intent.putExtra(USER_INFO, user);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onLeftButtonClick() {
        // The presenter is told about leaving before the base class handles the left header
        // button.
        mPresenter.backPress();
        super.onLeftButtonClick();
    }

    @OnClick({R.id.rl_head, R.id.rl_name, R.id.rl_gender, R.id.rl_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                //头像
                showHeadSelWindow();
                break;
            case R.id.rl_name:
                //名字
                UpdateNameActivity.start(this, oldName, REQUESTCODE_CHANGE_NAME);
                break;
            case R.id.rl_gender:
                //性别
                mPresenter.showGender(userInfo != null ? userInfo.sex : 0);
                break;
            case R.id.rl_birthday:
                //生日
                mPresenter.showDate(userInfo != null ? userInfo.birthday : 0);
                break;
        }
    }


    @Override
    public void updateUserInfo(UserOutput userInfo) {
        // Null input leaves the current fields and views untouched.
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        if (userInfo != null) {
            // 姓名
            oldName = this.userInfo.nickName;
            tvName.setText(this.userInfo.nickName);

            // 头像
            headImgUrl = this.userInfo.headImgUrl;
            // 性别
            oldSex = getSex(this.userInfo.sex);
            tvGender.setText(oldSex);

            // 生日
            if (this.userInfo.birthday != 0) {
                oldBirthday = DateUtils.longToString(this.userInfo.birthday, "yyyy 年 M月 d日");
                tvBirthday.setText(oldBirthday);
            } else {
                oldBirthday = "";
                tvBirthday.setText(oldBirthday);
            }
            // 头像
            if (StringUtils.isEmpty(headImgUrl)) {
                Glide.with(this)
                        .load(R.mipmap.head_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_default))
                        .into(ivHead);
            } else {
                Glide.with(this)
                        .load(headImgUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .placeholder(R.mipmap.head_default).error(R.mipmap.head_default))
                        .into(ivHead);
            }
        } else {
            Glide.with(this)
                    .load(R.mipmap.head_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_default))
                    .into(ivHead);
        }
    }

    @Override
    public void updateBirthday(long time) {
        // Same rule as updateUserInfo: 0 clears the text, and any other value is formatted and
        // kept in oldBirthday.
        if (time != 0) {
            oldBirthday = DateUtils.longToString(time, "yyyy 年 M月 d日");
            tvBirthday.setText(oldBirthday);
        } else {
            tvBirthday.setText("");
        }
    }

    @Override
    public void updateSex(int sex) {
        tvGender.setText(getSex(sex));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_CHANGE_NAME: {
                //用户姓名变动
                if (data != null) {
                    // Without returned data the previous oldName is kept and shown again. The
                    // presenter's current user then takes this name, so later saves carry it.
                    oldName = data.getStringExtra("user_name");
                }
                tvName.setText(oldName);
                userInfo = mPresenter.getCurrentUser();
                userInfo.nickName = oldName;
            }
            break;
            case TAKE_PICTURE:
                // The camera wrote to the file chosen in photo(); cropping starts only if that
                // file now exists.
                if (file != null) {
                    if (file.exists()) {
                        ClipImageActivity.start(this, file.getPath(), CLIP);
                    }
                }
                break;
            case RESULT_LOAD_IMAGE:
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {

                        // The gallery returns a content Uri. FileUtils turns it into a filesystem
                        // path, because ClipImageActivity is started with a path.
                        String path = FileUtils.getRealPathFromUri(this, selectedImageUri);
                        ClipImageActivity.start(this, path, CLIP);
                    }
                }
                break;
            case CLIP:
                if (data != null) {
                    // The crop screen returns the cropped image path under "result_path". The
                    // avatar is marked as not third-party and made visible before the path goes to
                    // the presenter.
                    newHeadPath = data.getStringExtra("result_path");
                    LogUtils.i(TAG, "path : " + newHeadPath);
                    isThirdHeadUrl = false;
                    if (ivHead.getVisibility() != View.VISIBLE) {
                        ivHead.setVisibility(View.VISIBLE);
                    }

                    // 更新头像
                    mPresenter.headUpdate(newHeadPath);
                }
                break;
        }

    }

    @Override
    public void uploadHead(String url) {
        // Called through the View contract with an image URL. Both Glide caches are bypassed, so a
        // new image at an unchanged URL is fetched again rather than served from cache.
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                )
                .into(ivHead);
    }

    private void initPermission() {
        // A fresh helper per request; its outcome comes back through requestPermissionsSuccess or
        // requestPermissionsFail.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    private void showHeadSelWindow() {
        picPopupWindow = new SelectPicPopupWindow((Activity) mContext);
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
        // Shown at the bottom centre over the root layout.
        picPopupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public String[] getPermissions() {
        // Storage covers the temporary photo file and the gallery path, and camera covers capture;
        // all three are asked for with either choice.
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code for the permission prompt, kept apart from the activity-result codes.
        return 20000;
    }

    @Override
    public void requestPermissionsSuccess() {
        LogUtils.i(TAG, "requestPermissionsSuccess" + " === " + isTakePic);
        // The choice stored by the popup decides which intent opens after the grant.
        if (isTakePic) {
            photo();
        } else {
            openAlbum();
        }
    }

    @Override
    public void requestPermissionsFail() {
        // A refusal only logs: no intent starts and the avatar stays as it was.
        LogUtils.i(TAG, "requestPermissionsFail");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (mPermissionHelper == null) {
                mPermissionHelper = new PermissionHelper(this, this);
            }
            // A result the helper does not claim (false) goes on to the base class; any exception
            // is logged and swallowed.
            if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "e -- " + e.toString());
        }

    }

    public void photo() {
        isTakePic = true;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String state = Environment.getExternalStorageState();
            // Photos go under tempImage in external storage. With a clock reading of 123 ms the
            // file is tempImage/123.JPEG, so each capture gets a new name.
            String photoPath = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            // Reset so that when storage is not mounted, file stays null and no camera intent
            // starts.
            file = null;

            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File tempDir = new File(photoPath);
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                long currentTime = System.currentTimeMillis();
                file = new File(photoPath + currentTime + ".JPEG");
            }
            if (file != null) {
                path = file.getPath();

                photoUri = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(this, "com.velnefen.insight", file);
                } else {
                    photoUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            // Any failure here is printed, and the camera does not open.
            e.printStackTrace();
        }
    }

    public void openAlbum() {
        isTakePic = false;
        // Opens the system picker over external images; the choice comes back as
        // RESULT_LOAD_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    @Override
    public void onBackPressed() {
        // Here the presenter is told after the base class handles back, the reverse of the order
        // in onLeftButtonClick.
        super.onBackPressed();
        mPresenter.backPress();
    }

    public String getSex(int sex) {
        // 1 gives "男", 2 gives "女", and any other value, such as 0, gives "保密".
        return sex == 1 ? "男" : sex == 2 ? "女" : "保密" ;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * The empty body means EventMessage posts reach it on the main thread and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage message) {

    }


    @Override
    public int getLayoutResId() {
        return R.layout.ac_user_info;
    }
}
