/*
 * Wraps the HiWear auth client's asynchronous permission check and request tasks behind plain
 * Kotlin callbacks. Both check methods start a check task. On success, a private helper reports
 * the result and, when a request callback is given, goes on to call requestPermissions, whose
 * AuthCallback reports the user's choice. Results arrive only through the callbacks, so callers
 * get nothing back from the calls themselves. Task failures go to private handlers and not to the
 * callbacks.
 */
package com.wa.connect.hw

import android.content.Context
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.Permission

object PermissionUtils {

    /**
     * 检查权限
     */
    fun checkPermission(context: Context, permission: Permission, callback: (Boolean) -> Unit, requestCallback: ((Boolean) -> Unit)? = null) {
        val authClient = HiWear.getAuthClient(context)
        val task = authClient.checkPermission(permission)
        // The success listener gets true when the permission is already granted. It routes that
        // value through onCheckPermissionResult, which may start a request.
        task.addOnSuccessListener(object : OnSuccessListener<Boolean> {
            override fun onSuccess(result: Boolean) {
                onCheckPermissionResult(requestCallback, callback, context, permission, result)
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                checkPermissionFailure(e)
            }
        })
    }

    /**
     * 检查权限
     */
    fun checkPermissions(context: Context, permissions: Array<Permission>, callback: (Array<out Boolean>) -> Unit, requestCallback: ((Array<out Permission>) -> Unit)? = null) {
        val authClient = HiWear.getAuthClient(context)
        val task = authClient.checkPermissions(permissions)
        // The Boolean array delivered by this task is passed on unchanged to callback by
        // onCheckPermissionsResult.
        task.addOnSuccessListener(object : OnSuccessListener<Array<Boolean>> {
            override fun onSuccess(result: Array<Boolean>) {
                onCheckPermissionsResult(callback, requestCallback, context, permissions, result)
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                checkPermissionsFailure(e)
            }
        })
    }

    /**
     * 请求权限
     */
    fun requestPermissions(context: Context?, permissions: Array<out Permission>, callback: (Array<out Permission>) -> Unit) {
        val authClient = HiWear.getAuthClient(context)
        // The user's decision comes through this AuthCallback, not through the task listeners
        // below, whose success value is Void.
        val task = authClient.requestPermission(object : AuthCallback {
            override fun onOk(permissions: Array<out Permission>) {
                //用户已授权，permissions为已授权的权限数组
                callback(permissions)
            }

            // On cancel the callback gets an empty array, which callers read as nothing granted;
            // onCheckPermissionResult, for example, turns it into false.
            override fun onCancel() {
                //用户取消授权
                callback(emptyArray<Permission>())
            }
        }, *permissions)

        task.addOnSuccessListener(object : OnSuccessListener<Void?> {
            override fun onSuccess(result: Void?) {
                requestPermissionsSuccess(result)
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                requestPermissionsFailure(e)
            }
        })
    }

    private fun onCheckPermissionResult(requestCallback: ((Boolean) -> Unit)?, callback: (Boolean) -> Unit, context: Context, permission: Permission, it: Boolean) {
        // A request is made only when the check returned false and the caller passed a
        // requestCallback. The request result is then reported as true if any permission came back
        // granted.
        if (it == false && requestCallback != null) {
            requestPermissions(context, arrayOf(permission)) { res ->
                requestCallback(res.isNotEmpty())
            }
        }
        // callback gets the check result at once, without waiting for the request started above.
        // So for a missing permission, callback sees false before requestCallback reports.
        callback(it)
    }

    private fun checkPermissionFailure(it: Exception) {
    }

    private fun onCheckPermissionsResult(callback: (Array<out Boolean>) -> Unit, requestCallback: ((Array<out Permission>) -> Unit)?, context: Context, permissions: Array<Permission>, it: Array<Boolean>?) {
        // The !! throws NullPointerException if the task delivers a null array; callback always
        // runs before any request is started.
        callback(it!!)
        // The whole permissions array is requested whenever requestCallback is given, whatever the
        // check returned, and requestCallback receives the granted permissions.
        if (requestCallback != null) {
            requestPermissions(context, permissions, requestCallback)
        }
    }

    private fun checkPermissionsFailure(it: Exception) {
    }

    private fun requestPermissionsSuccess(it: Void?) {
        //do nothing
    }

    private fun requestPermissionsFailure(it: Exception?) {
    }
}
