package l3

import android.app.Application

open class BaseApplication : Application()
