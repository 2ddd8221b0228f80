// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine.p2p;

public interface SendCallback {
    /** 207 means success; any other code is a failure. */
    void onSendResult(int resultCode);

    void onSendProgress(long progress);
}
