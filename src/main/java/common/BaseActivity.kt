package common

import base.ui.ViewOwner

open class BaseActivity : ViewOwner()
