// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.StandInWatch;
import java.util.ArrayList;
import java.util.List;

public class DeviceClient {
    /** Fails with StandInWatch's bonded-devices failure if one is set, else a fresh copy of the list. */
    public Task<List<Device>> getBondedDevices() {
        Exception failure = StandInWatch.bondedDevicesFailure();
        if (failure != null) return Task.failed(failure);
        return Task.completed(new ArrayList<>(StandInWatch.bondedDevices()));
    }

    /** True when any bonded device is connected. */
    public Task<Boolean> hasAvailableDevices() {
        for (Device d : StandInWatch.bondedDevices()) {
            if (d.isConnected()) return Task.completed(true);
        }
        return Task.completed(false);
    }
}
