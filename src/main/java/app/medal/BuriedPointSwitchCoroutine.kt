package app.medal

import com.wa.airfun.ui.main.MainFragment
import kotlinx.coroutines.delay

/** Waits one second, then switches to the view model's current action if the fragment still shows another one. */
suspend fun MainFragment.buriedPointSwitchCoroutine() {
    delay(1000)
    // Name is read again after the delay, so the latest selection wins.
    if (currentActionName != viewModel.currentActionName) {
        MainFragment.switchScene(this, viewModel.currentActionName)
    }
}
