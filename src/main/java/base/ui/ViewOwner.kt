/*
 * Base activity whose view model factory always builds a MainViewModel from the application, the
 * saved state handle and a fresh ActionCommunication.
 */
package base.ui

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.wa.airfun.ui.MainViewModel
import communication.ActionCommunication

/**
 * Base of the app's activities: their view models get the action list through this factory.
 */
open class ViewOwner : AppCompatActivity() {
    val observer = Observer<Int> { Log.d(javaClass.simpleName, "count: $it") }

    /**
     * A new factory object is built on each read of this property.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : AbstractSavedStateViewModelFactory(this@ViewOwner, intent?.extras) {
            // Class.cast throws ClassCastException when modelClass cannot hold a MainViewModel.
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                modelClass.cast(MainViewModel(application, handle, ActionCommunication()))!!
        }
}
