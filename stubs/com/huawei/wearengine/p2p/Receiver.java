// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine.p2p;

@FunctionalInterface
public interface Receiver {
    void onReceiveMessage(Message message);
}
