/*
 * Supplies a request code and permissions, then receives success or failure.
 */
package com.velnefen.base_frame.utils.permission;

public interface PermissionInterface {

    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
