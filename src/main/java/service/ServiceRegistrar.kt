/*
 * Registers and unregisters a ServiceListener for the watch link and sends ServiceMessages;
 * ServiceManager delegates all three to Manager.
 */
package service

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import message.ServiceMessage

interface ServiceRegistrar {
    fun registerServiceListener(listener: ServiceListener, context: Context, lifecycleScope: LifecycleCoroutineScope)

    fun unregisterServiceListener(listener: ServiceListener)

    fun sendMsg(msg: ServiceMessage)
}
