package base.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val events: MutableLiveData<Event<Int>> = MutableLiveData()

    // Re-emits everything posted to events while observed, staying active 5 s after the last observer leaves
    val event: LiveData<Event<Int>> = liveData(timeoutInMs = 5000) {
        this.emitSource(this@BaseViewModel.events)
    }

    /**
     * The application context outlives activity recreation.
     */
    fun getString(res: Int): String {
        return getApplication<Application>().getString(res)
    }

    open fun postEvent(id: Int) {
        // postValue works off the main thread; posts made before it dispatches collapse to the
        // last id.
        events.postValue(Event(id))
    }

    val count = MutableLiveData<Int>(0)

    /** Top padding of the screens' toolbar. */
    val topPadding: LiveData<Int> = MutableLiveData(0)
}
