package common

import android.content.Context
import android.content.pm.PackageManager

class AppConfig {
    /** The manifest's application meta-data string under [key], or null. */
    fun readMeta(context: Context, key: String): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(key)

    companion object {
        val instance by lazy { AppConfig() }
    }
}
