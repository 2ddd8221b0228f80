package common

import androidx.lifecycle.Observer
import com.wa.airfun.ui.MainActivity
import message.ServiceMessage
import service.ServiceManager

/**
 * Observer [which] of MainActivity: 0 sends the page the user switched to (hintText) to the watch, 1
 * runs the permission request when the start button is tapped (isConnecting).
 */
class ActivityObserver(private val activity: MainActivity, private val which: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (which) {
            0 -> ServiceManager.getInstance().sendMsg(
                ServiceMessage(ServiceMessage.Type.STATUS.ordinal, (value as String).toByteArray())
            )
            1 -> if (value == true) activity.serviceCallback?.invoke()
        }
    }
}
