package base.ui

import androidx.lifecycle.Observer
import com.wa.airfun.ui.MainActivity
import json.JsonHelper
import message.ServiceMessage
import service.ServiceManager

/**
 * Observer [which] of MainActivity: 0 tells the watch whether the phone plays the sounds (canExit),
 * as the sound device 2 (phone) or 1.
 */
class ViewObserver(private val activity: MainActivity, private val which: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (which == 0) {
            val soundDevice = JsonHelper.moshi().adapter(Int::class.java).toJson(if (value) 2 else 1)
            ServiceManager.getInstance().sendMsg(ServiceMessage(ServiceMessage.Type.SOUND.ordinal, soundDevice.toByteArray()))
        }
    }
}
