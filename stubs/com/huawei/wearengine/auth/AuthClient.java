// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.StandInWatch;

public class AuthClient {
    public Task<Boolean> checkPermission(Permission permission) {
        return Task.completed(granted(permission));
    }

    public Task<Boolean[]> checkPermissions(Permission[] permissions) {
        Boolean[] result = new Boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) result[i] = granted(permissions[i]);
        return Task.completed(result);
    }

    /**
     * The user answers at once, as StandInWatch says: grant (NOTIFY becomes granted if requested,
     * onOk gets the requested permissions) or cancel (onCancel, nothing granted). The task only
     * covers the request call itself and always succeeds.
     */
    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        StandInWatch.onPermissionRequested();
        if (StandInWatch.grantsRequests()) {
            for (Permission p : permissions) if (p == Permission.NOTIFY) StandInWatch.setNotifyGranted(true);
            callback.onOk(permissions.clone());
        } else {
            callback.onCancel();
        }
        return Task.completed(null);
    }

    private static boolean granted(Permission permission) {
        return permission == Permission.NOTIFY && StandInWatch.isNotifyGranted();
    }
}
