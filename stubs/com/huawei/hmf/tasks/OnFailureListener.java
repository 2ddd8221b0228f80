// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.hmf.tasks;

@FunctionalInterface
public interface OnFailureListener {
    void onFailure(Exception e);
}
