/*
 * Asks the Wear Engine DeviceClient for paired watches and returns them through callbacks. A
 * failed bonded-device query still reaches the callback, as an empty list. connectedBondedDevices
 * builds on that query and keeps only the devices that report themselves connected. The
 * availability check only logs its result.
 */
package com.wa.connect.hw

import android.util.Log
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient

object DeviceUtils {

    private val TAG = DeviceUtils::class.java.simpleName

    /**
     * 获取所有已配对设备
     */
    fun getBondedDevices(deviceClient: DeviceClient, callback: (List<Device>) -> Unit) {
        val task = deviceClient.bondedDevices
        task.addOnSuccessListener { onBondedDevicesSuccess(callback, it) }
        task.addOnFailureListener { onBondedDevicesFailure(callback, it) }
    }

    private inline fun onBondedDevicesSuccess(callback: (List<Device>) -> Unit, result: List<Device>?) {
        callback(result as List<Device>)
    }

    private inline fun onBondedDevicesFailure(callback: (List<Device>) -> Unit, e: java.lang.Exception) {
        e.printStackTrace()
        // Because failure still calls back with an empty list, connectedBondedDevices continues
        // and passes an empty list on instead of stalling.
        callback(ArrayList())
    }

    /**
     * 获取可用设备
     */
    fun hasAvailableDevices(deviceClient: DeviceClient) {
        val task = deviceClient.hasAvailableDevices()
        // The result is only logged. The caller gets nothing back, since this function returns
        // Unit.
        task.addOnSuccessListener(::onAvailableDevicesResult)
        task.addOnFailureListener(::onAvailableDevicesFailure)
    }

    private inline fun onAvailableDevicesResult(result: Boolean?) {
        Log.d(TAG, "availableDevices----------result: $result")
    }

    private inline fun onAvailableDevicesFailure(e: java.lang.Exception?) {
        Log.d(TAG, "availableDevices----------Failure: $e")
    }

    /**
     * Returns the bonded [Device]s that are currently connected.
     * @see getBondedDevices
     * @param [callback] The callback that returns a list of devices.
     */
    fun connectedBondedDevices(
        deviceClient: DeviceClient,
        callback: (List<Device>) -> Unit
    ) {
        getBondedDevices(deviceClient) { bondedDevices: List<Device> ->
            val devices = bondedDevices.filter {
                // Connection state is read when the bonded list arrives: of three bonded watches
                // with one connected, the callback gets a one-item list.
                it.isConnected
            }
            callback.invoke(devices)
        }
    }

    fun getCommonDevice() {

    }

    fun queryDeviceCapability() {

    }
}
