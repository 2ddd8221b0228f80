/*
 * Gives fragments a shared base that inflates a layout by id and tries to attach a data binding,
 * falling back to a plain view. The binding is kept only from onCreateView until onDestroyView.
 * Helpers log analytics events and show short toasts.
 */
package base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.umeng.analytics.MobclickAgent

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int
    private var _binding: ViewDataBinding? = null
    /**
     * Null before the view is created, after it is destroyed, or when the layout yields no
     * binding.
     */
    val dataBinding get() = _binding

    /**
     * Event key used by trackEvent when no explicit key is given; null disables tracking.
     */
    open fun getPageName(): String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If binding throws or returns null, the layout is inflated again without a binding.
        return kotlin.runCatching {
            DataBindingUtil.bind<ViewDataBinding>(
                inflater.inflate(getLayoutId(), container, false)
            )?.let { binding ->
                _binding = binding
                binding.root
            }
        }.getOrNull() ?: inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so it does not outlive the destroyed view.
        _binding = null
    }

    fun trackEvent(eventName: String, value: String? = null) {
        (value ?: getPageName())?.let {
            // For example, trackEvent("open") with page name "home" sends event "home" with the
            // map {"home": "open"}; nothing is sent when both value and page name are null.
            MobclickAgent.onEventObject(requireContext(), it, mapOf(it to eventName))
        }
    }

    fun showMessage(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
