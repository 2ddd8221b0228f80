// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine.auth;

public interface AuthCallback {
    /** The user granted; permissions are the granted ones. */
    void onOk(Permission[] permissions);

    void onCancel();
}
