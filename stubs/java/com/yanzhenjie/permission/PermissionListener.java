package com.yanzhenjie.permission;

import java.util.List;

/**
 * Stands in for AndPermission's PermissionListener (com.yanzhenjie.permission, 1.0 API), which is
 * served by no registry: the outcome of a permission request.
 */
public interface PermissionListener {

    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
