// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine.device;

/** A bonded watch. Name and uuid are fixed; the connected flag may be changed at any time. */
public class Device {
    private final String name;
    private final String uuid;
    private volatile boolean connected;

    public Device(String name, String uuid, boolean connected) {
        this.name = name;
        this.uuid = uuid;
        this.connected = connected;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Stand-in control: marks the watch as connected or disconnected. */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public String toString() {
        return "Device{" + name + ", " + uuid + (connected ? ", connected}" : ", disconnected}");
    }
}
