package service

import com.wa.connect.msg.ConfigMsg
import message.ServiceMessage

/**
 * What the watch connection reports to the screen. An empty tip means the default disconnect
 * text; showDenied shows the permission button.
 */
interface ServiceListener {
    fun updateStatus(tip: String = "", showDenied: Boolean = false)

    fun onHeartbeat()

    fun onConfigMsg(config: ConfigMsg)

    fun onMessage(message: ServiceMessage)

    /** Answers with the uuid of the chosen device. */
    fun chooseDevice(devices: List<ServiceDevice>, listener: (uuid: String) -> Unit)

    /** Hands over the permission request to run on the user's tap; null once it is granted. */
    fun onPermissionRequired(callback: (() -> Unit)?)
}
