package service

import com.wa.connect.hw.Manager

/**
 * The app's one entry to the watch connection; hands everything on to the Wear Engine [Manager].
 */
class ServiceManager private constructor(registrar: ServiceRegistrar) : ServiceRegistrar by registrar {
    companion object {
        private val manager by lazy { ServiceManager(Manager()) }

        fun getInstance(): ServiceManager = manager
    }
}
