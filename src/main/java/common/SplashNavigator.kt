package common

import android.app.Activity
import android.content.Intent
import com.wa.airfun.ui.MainActivity

/** Leaves the splash for the main screen. */
class SplashNavigator(val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
