/*
 * Wraps peer-to-peer calls to a paired watch through the Wear Engine P2pClient: checking for a
 * watch app, registering a receiver, and sending a payload tagged with a path. Each call is
 * skipped silently when the device is not connected. Results arrive later through task listeners,
 * not return values. Only sending reports its outcome to the caller.
 */
package com.wa.connect.hw

import android.util.Log
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.Receiver
import com.huawei.wearengine.p2p.SendCallback

/**
 * Silences the compiler warning for the private inline handlers below, which take no lambda
 * parameters.
 */
@Suppress("NOTHING_TO_INLINE")
object CommunicationUtils {

    private val TAG = CommunicationUtils::class.java.simpleName

    /**
     * 检测手表侧应用安装
     */
    fun checkWearAppInstalled(p2pClient: P2pClient, connectedDevice: Device, devicePkgName: String) {
        if (connectedDevice.isConnected) {
            // 检测手表侧应用是否安装
            val task = p2pClient.isAppInstalled(connectedDevice, devicePkgName)
            task.addOnSuccessListener { onAppInstalledResult(it) }
            task.addOnFailureListener(::onAppInstalledFailure)
        }
    }

    private inline fun onAppInstalledResult(result: Boolean?) {
    }

    private inline fun onAppInstalledFailure(e: java.lang.Exception) {
    }

    fun registerReceiver(client: P2pClient?, device: Device?, receiver: Receiver) {
        if (client != null && device != null && device.isConnected) {
            val task = client.registerReceiver(device, receiver)
            task.addOnSuccessListener {
                Log.d(TAG, "registerReceiver----------Success")
            }
            task.addOnFailureListener {
                Log.d(TAG, "registerReceiver----------Failure")
            }
        }
    }

    fun sendMessage(
        path: String,
        data: ByteArray,
        client: P2pClient?,
        device: Device?,
        callback: (Boolean) -> Unit
    ) {
        if (client != null && device != null) {
            // 创建消息体
            val builder = Message.Builder()
            // The path is carried in the message's description field, next to the raw payload.
            builder.setDescription(path)
            builder.setPayload(data)
            val message = builder.build()

            // When client or device is null or the device is disconnected, nothing is sent and
            // callback is never invoked, so a caller waiting on it gets no answer.
            if (device.isConnected) {
                val task = client
                    .send(
                        device, message,
                        object : SendCallback {
                            override fun onSendResult(resultCode: Int) {
                                // The callback gets true only when the result code is exactly 207,
                                // and false for every other code.
                                callback(resultCode == 207)
                            }

                            override fun onSendProgress(progress: Long) {}
                        }
                    )
                // onSendResult reports a send; a failed task never reaches it, so the failure is
                // reported to callback as false.
                task.addOnSuccessListener(::onSendMessageSuccess)
                task.addOnFailureListener { onSendMessageFailure(it); callback(false) }
            }
        }
    }

    private inline fun onSendMessageSuccess(void: Void?) {}

    private inline fun onSendMessageFailure(e: java.lang.Exception?) {
    }

}
