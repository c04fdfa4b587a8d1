/*
 * Checks which of the callback's permissions the activity does not hold yet, and either reports
 * success at once or asks the system for just those, under the callback's request code. The
 * activity must pass its permission result on to requestPermissionsResult. That method matches the
 * code and turns the grant array into exactly one success or failure call on the same callback.
 */
package com.velnefen.base_frame.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请 PermissionInterface 给出的权限，结果回调给它
 */
public class PermissionHelper {
    private final Activity mActivity;
    private final PermissionInterface mCallback;

    public PermissionHelper(Activity activity, PermissionInterface callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * When every permission is already granted, success is reported at once and no system dialog
     * appears. For example, with CAMERA held and another permission missing, only the missing one
     * is requested.
     */
    public void requestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : mCallback.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            mCallback.requestPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), mCallback.getPermissionsRequestCode());
        }
    }

    /**
     * @return 是否是本 helper 的请求码（已处理）
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns false for any other code so the caller can hand the result to other handlers.
        if (requestCode != mCallback.getPermissionsRequestCode()) {
            return false;
        }
        // An empty result array, as when the request is interrupted, is reported as a failure.
        if (grantResults.length == 0) {
            mCallback.requestPermissionsFail();
            return true;
        }
        // A single denial fails the whole request; there is no partial success.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mCallback.requestPermissionsFail();
                return true;
            }
        }
        mCallback.requestPermissionsSuccess();
        return true;
    }
}
