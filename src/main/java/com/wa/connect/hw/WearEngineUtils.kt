/*
 * Manages a WearEngineClient through three asynchronous tasks: registering its service connection
 * listener, releasing the connection and unregistering the listener. registerServiceConnection
 * builds the client around the caller's listener and returns it at once. That client is the handle
 * the other two methods take. Each task's success or failure is routed to a private handler, and
 * none of these methods tells the caller whether its task succeeded.
 */
package com.wa.connect.hw

import android.content.Context
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.client.ServiceConnectionListener
import com.huawei.wearengine.client.WearEngineClient

object WearEngineUtils {

    /**
     * 初始化穿戴引擎,返回WearEngineClient
     */
    fun registerServiceConnection(context: Context, serviceConnectionListener: ServiceConnectionListener): WearEngineClient {
        val wearEngineClient = HiWear.getWearEngineClient(context, serviceConnectionListener)
        val task = wearEngineClient.registerServiceConnectionListener()
        task.addOnSuccessListener(object : OnSuccessListener<Void?> {
            override fun onSuccess(it: Void?) {
                onRegisterServiceConnectionSuccess(it)
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(it: Exception?) {
                onRegisterServiceConnectionFailure(it)
            }

        })
        // The client is returned before the registration task finishes, so a caller cannot assume
        // registration is done when this returns.
        return wearEngineClient
    }

    /**
     * Takes the client returned by registerServiceConnection; it starts the release task and
     * returns before that task completes.
     */
    fun releaseConnection(wearEngineClient: WearEngineClient) {
        val task = wearEngineClient.releaseConnection()
        task.addOnSuccessListener(object : OnSuccessListener<Void?> {
            override fun onSuccess(result: Void?) {
                onReleaseConnectionSuccess(result)
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                onReleaseConnectionFailure(e)
            }
        })
    }

    /**
     * Also takes the client from registerServiceConnection and, like releaseConnection, returns
     * without waiting for the task.
     */
    fun unregisterServiceConnectionListener(wearEngineClient: WearEngineClient) {
        val task = wearEngineClient.unregisterServiceConnectionListener()
        task.addOnSuccessListener(object : OnSuccessListener<Void?> {
            override fun onSuccess(result: Void?) {
                onUnregisterListenerSuccess(result)
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                onUnregisterListenerFailure(e)
            }
        })
    }

    private fun onRegisterServiceConnectionSuccess(it: Void?) {
        //do nothing
    }

    private fun onRegisterServiceConnectionFailure(it: Exception?) {
    }

    private fun onReleaseConnectionSuccess(result: Void?) {
        //do nothing
    }

    private fun onReleaseConnectionFailure(e: Exception?) {
    }

    private fun onUnregisterListenerSuccess(result: Void?) {
        //do nothing
    }

    private fun onUnregisterListenerFailure(e: Exception?) {
    }
}
