/*
 * Hosts the main screen and turns a ServiceManager's callbacks into updates on MainViewModel's
 * LiveData. The listener is registered in onStart and removed in onStop, so callbacks reach this
 * activity only while it is started. Message payloads are read as JSON text: they either update
 * ActionModel scores in place or post events. Config messages rebuild the action list only when
 * its names change. Heartbeat and status callbacks move navigation between the connect and main
 * fragments, and that work waits until the lifecycle is started. Listener code uses postValue,
 * which may be called from any thread.
 */
package com.wa.airfun.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import base.ui.ViewObserver
import com.wa.airfun.model.ActionModel
import com.wa.airfun.model.MedalModel
import com.wa.connect.msg.ConfigMsg
import com.wt.airfun.R
import common.ActivityObserver
import common.BaseActivity
import json.JsonHelper
import message.ServiceMessage
import service.ServiceDevice
import service.ServiceListener
import service.ServiceManager

class MainActivity : BaseActivity() {
    private val binding by lazy { DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_main) }
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeEvents()

        setContentView(R.layout.activity_main)
        viewModel.count.observeForever(observer)

        viewModel.hintText.observe(this, ActivityObserver(this, 0))
        viewModel.canExit.observe(this, ViewObserver(this, 0))
        viewModel.isConnecting.observe(this, ActivityObserver(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Holds the callback from the most recent onPermissionRequired; each new request replaces the
     * previous one.
     */
    var serviceCallback: (() -> Unit)? = null
    override fun onStart() {
        super.onStart()
        val serviceManager = ServiceManager.getInstance()
        // The lifecycleScope is handed to the manager along with the listener; the matching
        // unregister call is in onStop.
        serviceManager.registerServiceListener(listener, applicationContext, lifecycleScope)
    }

    override fun onStop() {
        super.onStop()
        val serviceManager = ServiceManager.getInstance()
        serviceManager.unregisterServiceListener(listener)
    }

    /**
     * Kept in a field so that onStop unregisters the same instance that onStart registered.
     */
    private val listener = object : ServiceListener {
        override fun onPermissionRequired(callback: (() -> Unit)?) {
            serviceCallback = callback
        }

        override fun onMessage(message: ServiceMessage) {
            // Message types other than ACTION to SOUND are ignored.
            when (message.type) {
                ServiceMessage.Type.ACTION.ordinal -> {
                    // On Android, String(ByteArray) decodes with the platform default charset,
                    // UTF-8.
                    val jsonStr = String(message.data)
                    // If the JSON is malformed or parses to null, handling of this message stops
                    // and nothing is posted.
                    val json = runCatching { JsonHelper.actionEventAdapter.fromJson(jsonStr) }.getOrNull() ?: return
                    val array = viewModel.communication.actions
                    // Every model whose name matches gets the new score and history; an event
                    // naming no known action updates nothing but is still posted.
                    array.forEach { model -> if (model.name == json.name) model.update(json.score, json.history) }
                    viewModel.actionEvent.postValue(json)
                }

                ServiceMessage.Type.STATUS.ordinal -> {
                    val tips = String(message.data)
                    // Compares against the value already set; a value still pending from an
                    // earlier postValue is not seen here.
                    if (viewModel.statusText.value != tips)
                        viewModel.statusText.postValue(tips)
                }

                ServiceMessage.Type.MEDAL.ordinal -> {
                    val jsonStr = String(message.data)
                    // Only name and score from the parsed payload reach buildMedal.
                    val model = runCatching { JsonHelper.moshi().adapter(MedalModel::class.java).fromJson(jsonStr) }.getOrNull() ?: return
                    viewModel.medalEvent.postValue(MedalModel.buildMedal(model.name, model.score))
                }

                ServiceMessage.Type.RESET.ordinal -> {
                    // Only scores are zeroed; each model's history is left as it was.
                    viewModel.communication.actions.forEach { model ->
                        model.score = 0
                        viewModel.scoresUpdated.postValue(true)
                    }
                }

                ServiceMessage.Type.SOUND.ordinal -> {
                    val jsonStr = String(message.data)
                    // The payload is a bare JSON integer; for example "2" gives online true and
                    // "1" gives false.
                    val model = runCatching { JsonHelper.moshi().adapter(Int::class.java).fromJson(jsonStr) }.getOrNull() ?: return
                    val online = model == 2
                    if (viewModel.isOnline.value != online)
                        viewModel.isOnline.postValue(online)
                }
            }
        }

        override fun onConfigMsg(config: ConfigMsg) {
            // This uses the same rule as a SOUND message: soundDevice 2 means online.
            val isOnline = config.soundDevice == 2
            if (isOnline != viewModel.isOnline.value)
                viewModel.isOnline.postValue(isOnline)

            // Names are taken in the config's order, so the rebuilt list follows that order.
            val incoming = config.scores.map { it.name }
            val newList = ActionModel.buildList(incoming)
            // The action list is only replaced when its names differ from the current one
            var actionsChanged = newList.size != viewModel.communication.actions.size
            if (!actionsChanged) {
                actionsChanged = newList.indices.any {
                    newList[it].name != viewModel.communication.actions[it].name
                }
            }
            if (actionsChanged) viewModel.communication.actions = newList
            // Runs after any replacement, so new models also receive scores; an action with no
            // entry in the config keeps its previous values.
            viewModel.communication.actions.forEach { model ->
                val keyValue = config.scores.find { it.name == model.name }
                if (keyValue != null) model.update(keyValue.score, keyValue.history)
            }
            // When the list changed, only actionsChanged is posted, and config.current is not
            // copied into statusText.
            if (actionsChanged) {
                viewModel.actionsChanged.postValue(true)
            } else {
                viewModel.statusText.postValue(config.current)
                viewModel.scoresUpdated.postValue(true)
            }
        }

        override fun onHeartbeat() {
            // launchWhenStarted suspends until the activity is at least started, so no navigation
            // is tried while it is stopped.
            this@MainActivity.lifecycleScope.launchWhenStarted {
                val controller = this@MainActivity.findNavController(R.id.container)
                val currentDestination = controller.currentDestination
                if (currentDestination?.id == R.id.connectFragment) {
                    // popBackStack returns false when there is nothing to pop; in that case the
                    // main fragment is opened directly.
                    if (!controller.popBackStack()) controller.navigate(R.id.action_to_mainFragment, null)
                }
            }
        }

        override fun updateStatus(tip: String, showDenied: Boolean) {
            // An empty tip falls back to the default disconnect text, paired with the showDenied
            // flag.
            viewModel.tipMessage.postValue(tip.ifEmpty { viewModel.getString(R.string.disconnect_page_tip) } to showDenied)
            this@MainActivity.lifecycleScope.launchWhenStarted {
                val controller = this@MainActivity.findNavController(R.id.container)
                val currentDestination = controller.currentDestination
                // Prevents stacking a second connect fragment when it is already shown.
                if (currentDestination?.id == R.id.connectFragment) return@launchWhenStarted
                controller.navigate(R.id.action_to_connectFragment, null)
            }
        }

        override fun chooseDevice(devices: List<ServiceDevice>, listener: (uuid: String) -> Unit) {
            // Always answers with the first device's uuid, so at least one device must be offered.
            listener(devices[0].uuid)
        }
    }
}
