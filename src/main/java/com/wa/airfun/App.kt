/*
 * Sets up analytics on application start: it reads the key stored under a manifest metadata name
 * through AppConfig and passes it to UMConfigure.preInit with a fixed channel string.
 */
package com.wa.airfun

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import common.AppConfig
import common.BaseApplication

class App : BaseApplication() {
    val configLazy = lazy { AppConfig.instance }
    var initialized = false

    override fun onCreate() {
        super.onCreate()
        AppConfig.instance.readMeta(this, "com.melvivex.base.UMENG_KEY").let {
            UMConfigure.preInit(this, it, "huawei")
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }
}
