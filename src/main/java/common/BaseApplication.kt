/*
 * An open Application subclass that adds no members of its own.
 */
package common

import android.app.Application

open class BaseApplication : Application()
