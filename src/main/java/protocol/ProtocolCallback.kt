package protocol

import android.content.Context
import common.SplashNavigator

/** The user's answer to the privacy dialog: agreeing is stored and leaves the splash. */
class ProtocolCallback(private val navigator: SplashNavigator) {
    fun onAgree() {
        navigator.activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
            .putBoolean("user_protocol_showed", true).apply()
        navigator()
    }

    fun onCancel() {
        navigator.activity.finish()
    }
}
