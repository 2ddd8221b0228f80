// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine;

import android.content.Context;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.client.WearEngineClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.P2pClient;

/** Entry point. The context is not used and may be null; each call returns a new client. */
public final class HiWear {
    private HiWear() {
    }

    public static P2pClient getP2pClient(Context context) {
        return new P2pClient();
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }

    public static AuthClient getAuthClient(Context context) {
        return new AuthClient();
    }

    public static WearEngineClient getWearEngineClient(Context context, ServiceConnectionListener listener) {
        return new WearEngineClient(listener);
    }
}
