/*
 * Connects the app's ServiceRegistrar contract to a paired watch through the Wear Engine
 * peer-to-peer client. Registering a listener stores the context, listener and lifecycle scope,
 * and points the P2P client at the peer package. It then tracks the engine service connection,
 * discovers bonded devices and starts a heartbeat loop. A device is selected directly, or through
 * the listener's chooseDevice when several are connected. The NOTIFY permission is then checked,
 * and the receiver is registered and outgoing messages are sent only once it is granted. Every
 * frame starts with a one-byte command, and heartbeats refresh heartbeatTime, which throttles
 * sends and drives status updates.
 */
package com.wa.connect.hw

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.client.ServiceConnectionListener
import com.huawei.wearengine.client.WearEngineClient
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.Receiver
import com.squareup.moshi.Moshi
import com.wt.airfun.R
import com.wa.connect.msg.ConfigMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import message.ServiceMessage
import service.ServiceDevice
import service.ServiceListener
import service.ServiceRegistrar

class Manager : ServiceRegistrar {
    private val TAG = Companion::class.java.simpleName
    private val peerPkgName = "com.wt.airfunwatch"
    /**
     * The fingerprint is the package name, an underscore, then the signing value; both are handed
     * to the P2P client so messages address only that peer app.
     */
    private val peerFingerPrint = peerPkgName + "_BL2OA1spynb2xNawaH5GDSvLJsN49wxvTbS7hWvvMulYaH6RNeWPOTHY6/PiiIAmVOH6HytbECWBPR2S/OROQrY="

    private var mContext: Context? = null
    private var serviceListener: ServiceListener? = null
    private var scope: LifecycleCoroutineScope? = null

    private var p2pClient: P2pClient? = null
    private var wearEngineClient: WearEngineClient? = null
    private var hasNotifyPermission = false
    private var connectedDevices: List<Device>? = null
    private var connectedDevice: Device? = null

    /**
     * Cleared by the service disconnect callback and set by a connect or a non-empty device list;
     * the heartbeat loop calls updateStatus only while it is true.
     */
    private var wearEngineConnected = true

    private var heartbeatCount = 0
    /**
     * Time of the last successful send or received heartbeat; sendHeartbeat skips sends within
     * 1000 ms of it, and the loop reports status once it is over 3000 ms old.
     */
    private var heartbeatTime: Long = 0

    private val configMsgAdapter = Moshi.Builder().build().adapter(ConfigMsg::class.java)
    private val intMsgAdapter = Moshi.Builder().build().adapter(Int::class.java)

    override fun registerServiceListener(
        listener: ServiceListener, context: Context, lifecycleScope: LifecycleCoroutineScope
    ) {
        mContext = context
        serviceListener = listener
        scope = lifecycleScope

        val p2pClient = HiWear.getP2pClient(context)
        p2pClient.setPeerPkgName(peerPkgName)
        p2pClient.setPeerFingerPrint(peerFingerPrint)
        this.p2pClient = p2pClient

        // The connection client is created once, so later registrations reuse it until
        // unregisterServiceListener releases it.
        if (wearEngineClient == null) wearEngineClient =
            WearEngineUtils.registerServiceConnection(context, object : ServiceConnectionListener {
                override fun onServiceConnect() {
                    wearEngineConnected = true
                }

                override fun onServiceDisconnect() {
                    wearEngineConnected = false
                    disconnectWearEngine()
                }
            })

        // deviceInit relies on mContext and serviceListener set above, and heartbeat relies on
        // scope.
        deviceInit()
        heartbeat()
    }

    override fun unregisterServiceListener(listener: ServiceListener) {
        mContext = null
        scope = null
        serviceListener = null

        // The receiver is unregistered before p2pClient is cleared, because the null-safe call
        // would otherwise do nothing.
        p2pClient?.unregisterReceiver(receiver)
        p2pClient = null
        connectedDevices = null

        hasNotifyPermission = false

        if (wearEngineClient != null) {
            WearEngineUtils.unregisterServiceConnectionListener(wearEngineClient!!)
            WearEngineUtils.releaseConnection(wearEngineClient!!)
            wearEngineClient = null
        }
    }

    fun sendMsg(msg: ConfigMsg) {
    }

    override fun sendMsg(msg: ServiceMessage) {
        // The target is MESSAGE plus the name of the enum constant at index msg.type, e.g. type 0
        // gives "message-" plus the first constant's name; an index outside the enum throws.
        val type = MESSAGE + ServiceMessage.Type.values()[msg.type]
        // The payload is the type as one byte followed by msg.data, the same framing the receiver
        // strips off.
        val message = ByteUtils.bytesMerger(byteArrayOf(msg.type.toByte()), msg.data)
        sendMsg(type, message)
    }

    fun ping() {
        TODO("Not yet implemented")
    }

    /**
     * Resets the counter, then launches one loop on the lifecycle scope. Each cycle sends, waits
     * 500 ms, checks staleness and waits 1500 ms, so a heartbeat is tried about every 2 s. The
     * loop ends once serviceListener is null, and nothing launches without a scope.
     */
    fun heartbeat() {
        heartbeatCount = 0

        scope?.launch(Dispatchers.Default) {
            if (serviceListener == null) return@launch
            // The counter grows by 2 per cycle only while permission is held, giving 2, 4, 6…;
            // without permission 0 is passed, but sendMsg drops it anyway.
            if (hasNotifyPermission) heartbeatCount += 2
            sendHeartbeat(heartbeatCount)
            delay(500)
            do {
                if (System.currentTimeMillis() - heartbeatTime > 3000 && hasNotifyPermission && wearEngineConnected) {
                    serviceListener?.updateStatus()
                }
                delay(1500)

                if (serviceListener == null) return@launch
                if (hasNotifyPermission) heartbeatCount += 2
                sendHeartbeat(heartbeatCount)
                delay(500)
            } while (true)
        }
    }

    private fun sendHeartbeat(i: Int) {
        // Recent traffic within 1000 ms counts as a heartbeat, so no extra send is made.
        if (System.currentTimeMillis() - heartbeatTime < 1000) return

        // Moshi writes the Int as JSON text, e.g. 4 becomes "4", sent as UTF-8 bytes after the
        // type byte.
        val intStr = intMsgAdapter.toJson(i)
        // 8 is the heartbeat message type
        val message = ByteUtils.bytesMerger(byteArrayOf(8), intStr.toByteArray(Charsets.UTF_8))
        sendMsg(HEARTBEAT, message)
    }

    private fun sendMsg(target: String, message: ByteArray) {
        // Every send, heartbeats included, is dropped until NOTIFY is granted and a P2P client
        // exists; with no selected device nothing is sent either.
        if (!hasNotifyPermission || p2pClient == null) return

        if (connectedDevice != null) {
            if (connectedDevice!!.isConnected()) {
                CommunicationUtils.sendMessage(target, message, p2pClient, connectedDevice) {
                    // Only a successful send refreshes heartbeatTime.
                    if (it) heartbeatTime = System.currentTimeMillis()
                }
            } else disconnectWearEngine()
        }
    }

    fun deviceInit() {
        val deviceClient = HiWear.getDeviceClient(mContext)
        testAvailableDevices(deviceClient)
        waitingForConnection()
        // The callback gets the connected bonded devices; an empty list reports the disconnect
        // status instead.
        DeviceUtils.connectedBondedDevices(deviceClient) { deviceList ->
            if (deviceList.isNotEmpty()) {
                wearEngineConnected = true

                if(deviceList.size > 1) {
                    connectedDevices = deviceList
                    // A previously chosen device is swapped for the matching Device object, found
                    // by uuid in the fresh list, so its connection state is current.
                    if (connectedDevice != null) {
                        for (device in deviceList) if (device.uuid == connectedDevice!!.uuid) {
                            connectedDevice = device
                        }
                    }

                    // The listener receives name and uuid pairs, and its answer is looked up by
                    // uuid; an unknown uuid leaves the selection unchanged and skips the
                    // permission check.
                    serviceListener?.chooseDevice(
                        deviceList.map { ServiceDevice(it.name, it.uuid) }
                    ) { uuid ->
                        connectedDevices?.firstOrNull { it.uuid == uuid }?.let { d ->
                            connectedDevice = d
                            checkPermission()
                        }
                    }
                } else {
                    // With exactly one device, no choice is asked for.
                    connectedDevice = deviceList[0]
                    checkPermission()
                }
            } else disconnectWearEngine()
        }
    }

    private fun disconnectWearEngine() {
        mContext?.getString(R.string.disconnect_wearengine)?.let {
            serviceListener?.updateStatus(it)
        }
    }

    private fun waitingForConnection() {
        mContext?.getString(R.string.connecting)?.let {
            serviceListener?.updateStatus(it)
        }
    }

    /**
     * The first byte is the command and the rest is content. For example, [8, '{', …] is a
     * heartbeat carrying JSON, while [3] alone gives command 3 with empty content.
     */
    var receiver = Receiver { message ->
        if (message.data.isEmpty()) {
            return@Receiver
        }
        val cmd = message.data[0]
        var content = ByteArray(0)
        // The content is taken with ByteUtils.subByte from offset 1 for size − 1 bytes, which is
        // everything after the command byte.
        if (message.data.size > 1) content = ByteUtils.subByte(message.data, 1, message.data.size - 1)
        Log.d("HW-Manager", "onMessageReceived:------" + cmd.toInt() + "-" + content.size)

        // 8 is the heartbeat message type
        if (cmd.toInt() == 8) {
            // Any received heartbeat counts as contact, even if the config below fails to parse.
            heartbeatTime = System.currentTimeMillis()
            try {
                if (content.isNotEmpty()) {
                    // A heartbeat body, when present, is parsed as a ConfigMsg and forwarded
                    // before onHeartbeat.
                    configMsgAdapter.fromJson(content.toString(Charsets.UTF_8))?.let {
                        serviceListener?.onConfigMsg(it)
                    }
                }
            } catch (e: Exception) {
            }
            serviceListener?.onHeartbeat()
        } else
            serviceListener?.onMessage(ServiceMessage(cmd.toInt(), content))
    }

    private fun disconnectPermission() {
        mContext?.getString(R.string.huawei_app_permission)?.let {
            serviceListener?.updateStatus(it, true)
        }
    }

    fun testAvailableDevices(deviceClient: DeviceClient) {
    }

    /**
     * Does nothing without a context. If NOTIFY is granted, the receiver is registered at once.
     * Otherwise the listener gets a callback to start the request and the permission status is
     * reported. A later grant registers the receiver, refreshes status and passes null to
     * onPermissionRequired.
     */
    fun checkPermission() {
        if (mContext == null) return
        PermissionUtils.checkPermission(
            mContext!!, Permission.NOTIFY, {
                hasNotifyPermission = it
                if (!hasNotifyPermission) {
                    serviceListener?.onPermissionRequired {
                        if (mContext != null) {
                            val permissions = arrayOf<Permission>(Permission.NOTIFY)
                            PermissionUtils.requestPermissions(mContext!!, permissions) {
                                // Any non-empty result counts as granted, since NOTIFY is the only
                                // permission requested.
                                hasNotifyPermission = it.isNotEmpty()
                                if (hasNotifyPermission) {
                                    CommunicationUtils.registerReceiver(
                                        p2pClient,
                                        connectedDevice,
                                        receiver
                                    )
                                    serviceListener?.updateStatus()
                                    serviceListener?.onPermissionRequired(null)
                                }
                            }
                        }
                    }
                    disconnectPermission()
                } else
                    CommunicationUtils.registerReceiver(
                        p2pClient, connectedDevice, receiver
                    )
            }
        )
    }


    companion object {
        private const val COMMUNICATION_CAPABILITY = "communication"
        /**
         * HEARTBEAT and MESSAGE are the target strings that sendMsg hands to CommunicationUtils.
         */
        private const val HEARTBEAT = "heartbeat"
        private const val MESSAGE = "message-"
    }
}
