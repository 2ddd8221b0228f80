// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.StandInWatch;
import com.huawei.wearengine.device.Device;

public class P2pClient {
    private volatile String peerPkgName;
    private volatile String peerFingerPrint;

    public P2pClient setPeerPkgName(String peerPkgName) {
        this.peerPkgName = peerPkgName;
        return this;
    }

    public P2pClient setPeerFingerPrint(String peerFingerPrint) {
        this.peerFingerPrint = peerFingerPrint;
        return this;
    }

    public Task<Boolean> isAppInstalled(Device device, String pkgName) {
        return Task.completed(StandInWatch.isAppInstalled());
    }

    /** Replaces any receiver registered earlier for the same device (by uuid). */
    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        StandInWatch.onReceiverRegistered(device, receiver);
        return Task.completed(null);
    }

    /** Drops this receiver from every device it was registered for. */
    public Task<Void> unregisterReceiver(Receiver receiver) {
        StandInWatch.onReceiverUnregistered(receiver);
        return Task.completed(null);
    }

    /**
     * Records the message as sent to device (whether or not it is connected: the caller is
     * expected to check) and answers onSendResult with StandInWatch's result code, on this thread.
     * If StandInWatch has a send failure, nothing is recorded and the task fails with it instead.
     */
    public Task<Void> send(Device device, Message message, SendCallback callback) {
        Exception failure = StandInWatch.sendFailure();
        if (failure != null) return Task.failed(failure);
        StandInWatch.onSent(device, message, peerPkgName, peerFingerPrint);
        if (callback != null) callback.onSendResult(StandInWatch.sendResultCode());
        return Task.completed(null);
    }
}
