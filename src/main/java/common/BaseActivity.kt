package common

import base.ui.ViewOwner

open class BaseActivity : ViewOwner() {
    /** Hook where an activity starts observing its view model's events, before its content is set. */
    open fun observeEvents() {}
}
