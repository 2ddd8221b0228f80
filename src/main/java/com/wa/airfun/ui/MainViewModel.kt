/*
 * Holds the state the main screen and its service listener share: LiveData flags, texts and
 * events, plus an ActionCommunication whose actions list the listener replaces or updates. The
 * index accessors clamp the requested index to the last action.
 */
package com.wa.airfun.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.medal.SoundPlayers
import base.ui.BaseViewModel
import com.wa.airfun.model.ActionEvent
import com.wa.airfun.model.ActionModel
import com.wa.airfun.model.MedalModel
import com.wt.airfun.R
import communication.ActionCommunication

class MainViewModel : BaseViewModel {
    var currentIndex = 0

    val isConnecting = MutableLiveData(false)
    val tipMessage = MutableLiveData(getString(R.string.disconnect_page_tip) to false)
    val isLoading = MutableLiveData(false)

    val actionsChanged = MutableLiveData(false)
    val scoresUpdated = MutableLiveData(false)
    val statusText = MutableLiveData<String>()
    val hintText = MutableLiveData<String>()

    val soundPlayers = SoundPlayers()

    val actionEvent = MutableLiveData<ActionEvent>()
    val medalEvent = MutableLiveData<MedalModel>()
    val isOnline = MutableLiveData(true)
    val communication: ActionCommunication

    val canExit = MutableLiveData(true)

    /**
     * Example: with 3 actions and currentIndex 5, index 2 is used. Negative indexes are not
     * clamped. An empty list gives index -1 and throws, so at least one action must exist.
     */
    val currentAction: ActionModel get() = communication.actions[currentIndex.coerceAtMost(communication.actions.size - 1)]

    fun getAction(index: Int): ActionModel = communication.actions[index.coerceAtMost(communication.actions.size - 1)]

    val currentActionName: String get() = communication.actions[currentIndex.coerceAtMost(communication.actions.size - 1)].name

    constructor(app: Application, savedStateHandle: SavedStateHandle, communication: ActionCommunication) : super(app) {
        this.communication = communication
    }
}
