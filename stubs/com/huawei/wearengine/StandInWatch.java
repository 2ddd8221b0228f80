// Stand-in for the Huawei Wear Engine SDK and the watch, used because the SDK is not served by any registry.
package com.huawei.wearengine;

import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.Receiver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plays the watch and the Wear Engine service behind the stand-in SDK. Tests and demo runners set
 * and read its static state; the stand-in clients answer only from it. Every field is volatile,
 * concurrent or atomic, so a heartbeat sent from a background thread may run while a test thread
 * reads. Callbacks into app code run on the calling thread, outside any lock.
 *
 * <p>Defaults, restored by {@link #reset()}: no bonded devices and no query failure; NOTIFY not
 * granted; permission requests are cancelled by the user; sends answer 207 (success) and none
 * fails; the watch app is reported as not installed; nothing sent, no receivers, no connection
 * listener, counters 0.
 */
public final class StandInWatch {
    /** Result code the SDK reports for a successful send. */
    public static final int SEND_SUCCESS = 207;

    /** One message handed to P2pClient.send, with where it went. */
    public record Sent(Device device, Message message, String peerPkgName, String peerFingerPrint) {
    }

    private static final Logger LOG = Logger.getLogger(StandInWatch.class.getName());

    private static final List<Device> devices = new CopyOnWriteArrayList<>();
    private static volatile Exception bondedDevicesFailure;
    private static volatile boolean notifyGranted;
    private static volatile boolean grantRequests;
    private static final AtomicInteger permissionRequests = new AtomicInteger();
    private static volatile int sendResultCode = SEND_SUCCESS;
    private static volatile Exception sendFailure;
    private static final List<Sent> sent = new CopyOnWriteArrayList<>();
    /** Registered receivers by device uuid, with the device they were registered for. */
    private static final Map<String, Map.Entry<Device, Receiver>> receivers = new ConcurrentHashMap<>();
    private static volatile boolean appInstalled;
    private static final AtomicReference<ServiceConnectionListener> connectionListener = new AtomicReference<>();
    private static final AtomicInteger unregisterCount = new AtomicInteger();
    private static final AtomicInteger releaseCount = new AtomicInteger();

    private StandInWatch() {
    }

    /** Puts every piece of state back to the defaults listed above. */
    public static void reset() {
        devices.clear();
        bondedDevicesFailure = null;
        notifyGranted = false;
        grantRequests = false;
        permissionRequests.set(0);
        sendResultCode = SEND_SUCCESS;
        sendFailure = null;
        sent.clear();
        receivers.clear();
        appInstalled = false;
        connectionListener.set(null);
        unregisterCount.set(0);
        releaseCount.set(0);
    }

    // ---- bonded devices ----

    /** Replaces the bonded devices, in order. */
    public static void setBondedDevices(Device... bonded) {
        devices.clear();
        devices.addAll(Arrays.asList(bonded));
    }

    public static void addBondedDevice(Device device) {
        devices.add(device);
    }

    /** A snapshot of the bonded devices. */
    public static List<Device> bondedDevices() {
        return List.copyOf(devices);
    }

    /** Non-null: getBondedDevices fails with it. Null: the query succeeds again. */
    public static void setBondedDevicesFailure(Exception failure) {
        bondedDevicesFailure = failure;
    }

    public static Exception bondedDevicesFailure() {
        return bondedDevicesFailure;
    }

    // ---- permission ----

    public static void setNotifyGranted(boolean granted) {
        notifyGranted = granted;
    }

    public static boolean isNotifyGranted() {
        return notifyGranted;
    }

    /** How the user answers permission requests from now on: true grants, false cancels. */
    public static void setGrantRequests(boolean grant) {
        grantRequests = grant;
    }

    public static boolean grantsRequests() {
        return grantRequests;
    }

    /** How many times requestPermission was called. */
    public static int permissionRequestCount() {
        return permissionRequests.get();
    }

    // ---- p2p ----

    public static void setSendResultCode(int code) {
        sendResultCode = code;
    }

    public static int sendResultCode() {
        return sendResultCode;
    }

    /** Non-null: send fails with it, without a send result. Null: sends succeed again. */
    public static void setSendFailure(Exception failure) {
        sendFailure = failure;
    }

    public static Exception sendFailure() {
        return sendFailure;
    }

    /** A snapshot of every message sent so far, oldest first. */
    public static List<Sent> sent() {
        return new ArrayList<>(sent);
    }

    public static void setAppInstalled(boolean installed) {
        appInstalled = installed;
    }

    public static boolean isAppInstalled() {
        return appInstalled;
    }

    public static boolean hasReceiver(Device device) {
        return receivers.containsKey(device.getUuid());
    }

    /** Delivers a message with this payload (and no description); see {@link #deliver(Message)}. */
    public static int deliver(byte[] data) {
        return deliver(new Message.Builder().setPayload(data).build());
    }

    /**
     * Hands the message to the receiver of every connected device that has one, as if that watch
     * sent it, and returns how many receivers it was handed to. A disconnected watch sends nothing.
     * A RuntimeException thrown by a receiver is logged and the message dropped for it, as the
     * SDK's binder transport would: it is never rethrown to the caller.
     */
    public static int deliver(Message message) {
        int handed = 0;
        for (Map.Entry<Device, Receiver> r : receivers.values()) {
            if (!r.getKey().isConnected()) continue;
            handed++;
            try {
                r.getValue().onReceiveMessage(message);
            } catch (RuntimeException e) {
                LOG.log(Level.WARNING, "receiver for " + r.getKey() + " threw; message dropped", e);
            }
        }
        return handed;
    }

    // ---- Wear Engine connection ----

    public static boolean isConnectionListenerRegistered() {
        return connectionListener.get() != null;
    }

    public static int unregisterCount() {
        return unregisterCount.get();
    }

    public static int releaseCount() {
        return releaseCount.get();
    }

    /** Calls onServiceConnect on the registered listener; false if none is registered. */
    public static boolean fireServiceConnect() {
        ServiceConnectionListener l = connectionListener.get();
        if (l != null) l.onServiceConnect();
        return l != null;
    }

    /** Calls onServiceDisconnect on the registered listener; false if none is registered. */
    public static boolean fireServiceDisconnect() {
        ServiceConnectionListener l = connectionListener.get();
        if (l != null) l.onServiceDisconnect();
        return l != null;
    }

    // ---- hooks called by the stand-in SDK classes, not by tests ----

    public static void onPermissionRequested() {
        permissionRequests.incrementAndGet();
    }

    public static void onSent(Device device, Message message, String peerPkgName, String peerFingerPrint) {
        sent.add(new Sent(device, message, peerPkgName, peerFingerPrint));
    }

    public static void onReceiverRegistered(Device device, Receiver receiver) {
        receivers.put(device.getUuid(), Map.entry(device, receiver));
    }

    public static void onReceiverUnregistered(Receiver receiver) {
        receivers.values().removeIf(r -> r.getValue() == receiver);
    }

    public static void onListenerRegistered(ServiceConnectionListener listener) {
        connectionListener.set(listener);
    }

    /** Counts the call and drops the registration if it is this listener's. */
    public static void onListenerUnregistered(ServiceConnectionListener listener) {
        unregisterCount.incrementAndGet();
        connectionListener.compareAndSet(listener, null);
    }

    public static void onConnectionReleased() {
        releaseCount.incrementAndGet();
    }
}
