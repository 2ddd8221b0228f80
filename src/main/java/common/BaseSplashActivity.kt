/*
 * An open ViewOwner subclass that adds no members of its own.
 */
package common

import base.ui.ViewOwner

open class BaseSplashActivity : ViewOwner()
