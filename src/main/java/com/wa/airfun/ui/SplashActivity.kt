/*
 * Shows the splash layout, then opens the protocol and privacy dialogs on first run or navigates
 * straight on.
 */
package com.wa.airfun.ui

import android.os.Bundle
import androidx.activity.viewModels
import app.dialog.DialogConfig
import app.dialog.PrivacyDialogFragment
import com.wt.airfun.R
import common.BaseSplashActivity
import common.SplashNavigator
import protocol.ProtocolCallback
import protocol.ProtocolDialog

class SplashActivity : BaseSplashActivity() {
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_splash)

        viewModel.count.observeForever(observer)

        val navigator = SplashNavigator(this)
        val preferences = getSharedPreferences("config", android.content.Context.MODE_PRIVATE)
        // While "user_protocol_showed" is not true in the "config" preferences, the dialog path
        // runs instead of navigating. This file only reads the flag.
        if (!preferences.getBoolean("user_protocol_showed", false)) {
            // Here the navigator goes to the callback instead of being called directly.
            val callback = ProtocolCallback(navigator)
            val dialog = ProtocolDialog(this@SplashActivity, callback)
            val privacyDialog = PrivacyDialogFragment()
            val config = DialogConfig()
            // One DialogConfig goes to the protocol dialog call and then to the privacy fragment
            // before the fragment is shown.
            dialog(config)
            privacyDialog.config = config
            privacyDialog.show(supportFragmentManager, "")
        } else {
            navigator()
        }
    }
}
