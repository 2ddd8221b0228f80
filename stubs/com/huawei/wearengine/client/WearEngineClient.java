// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine.client;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.StandInWatch;

/** Holds the listener given to HiWear.getWearEngineClient; StandInWatch keeps the registration. */
public class WearEngineClient {
    private final ServiceConnectionListener listener;

    public WearEngineClient(ServiceConnectionListener listener) {
        this.listener = listener;
    }

    public Task<Void> registerServiceConnectionListener() {
        StandInWatch.onListenerRegistered(listener);
        return Task.completed(null);
    }

    public Task<Void> unregisterServiceConnectionListener() {
        StandInWatch.onListenerUnregistered(listener);
        return Task.completed(null);
    }

    public Task<Void> releaseConnection() {
        StandInWatch.onConnectionReleased();
        return Task.completed(null);
    }
}
