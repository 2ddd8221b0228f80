/*
 * Shows the connection status screen, bound to the activity-scoped MainViewModel so that the
 * connecting flag it sets is shared with the other fragments of the same activity. Once the view
 * exists, the binding is wired up, back press goes to the launcher home screen, and the button
 * marks a connection attempt as started.
 */
package com.wa.airfun.ui.connect

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import app.binding.ConnectStatusLayoutBinding
import base.ui.BaseFragment
import base.util.setOnClickDebounce
import com.wa.airfun.ui.MainViewModel
import com.wt.airfun.R

class ConnectFragment : BaseFragment() {
    val viewModel: MainViewModel by activityViewModels()

    lateinit var binding: ConnectStatusLayoutBinding

    override fun getLayoutId(): Int = R.layout.fragment_connect

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast fails if the layout from getLayoutId does not produce this binding type.
        binding = dataBinding as ConnectStatusLayoutBinding
        binding.executePendingBindings()
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // Back press sends the user to the home screen
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The home intent sends the task to the background instead of popping this
                // fragment, and the callback is removed along with the view lifecycle.
                override fun handleOnBackPressed() {
                    startActivity(Intent(Intent.ACTION_MAIN).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        addCategory(Intent.CATEGORY_HOME)
                    })
                }
            },
        )

        binding.button.setOnClickDebounce {
            viewModel.isConnecting.value = true
        }
    }
}
