package k4

import z2.AppConfig

/** Initializer of App.configLazy. */
class h_2 : () -> AppConfig {
    override fun invoke(): AppConfig = AppConfig.instance

    companion object {
        @JvmField
        val a = h_2()
    }
}
