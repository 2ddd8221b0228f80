/*
 * Shows the fragment_empty layout and does nothing beyond binding it; BaseFragment supplies
 * dataBinding, which onViewCreated casts to EmptyContainerBinding.
 */
package app.medal

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import app.binding.EmptyContainerBinding
import base.ui.BaseFragment
import com.wa.airfun.ui.MainViewModel
import com.wt.airfun.R

class EmptyFragment : BaseFragment() {

    private lateinit var binding: EmptyContainerBinding
    private val viewModel by createViewModelLazy(
        MainViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = dataBinding as EmptyContainerBinding
        // Flushes pending binding updates at once, before a lifecycle owner is attached.
        binding.executePendingBindings()
        binding.lifecycleOwner = this.viewLifecycleOwner

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_empty
    }
}
