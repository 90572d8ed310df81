/*
 * Base fragment that inflates its view binding in onCreateView and drops it in onDestroyView, so
 * binding is usable only between those two callbacks. It also keeps at most one tracked back-press
 * callback tied to the view lifecycle, passes errors to a hosting BaseActivity, and sends screen
 * and event names to the injected analytics helper.
 */
package com.tortario.elder.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.viewbinding.ViewBinding
import com.tortario.analytics.Analytics
import javax.inject.Inject
import timber.log.Timber

/**
 * A base fragment that automatically handles view binding.
 *
 * Subclasses must provide their specific view-binding class as [B].
 *
 * @param inflate Function that inflates the binding for this fragment.
 */
abstract class BindingFragment<out B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : ScopedFragment() {
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * the backing field is null outside that window.
     */
    val binding: B
        get() = _binding!!

    @Inject
    lateinit var analyticsHelper: Analytics

    private var _binding: B? = null
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view tree, and the tracked callback is removed with it
        // so none is left on the dispatcher.
        _binding = null
        clearBackPressedCallback()
    }

    /**
     * With a lambda, registers a dispatcher callback scoped to viewLifecycleOwner that runs it on
     * each back press; with null, runs the dispatcher's back handling at once.
     */
    fun handleBackPressed(onBackPressed: (() -> Unit)? = null) {
        onBackPressed?.let {
            backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner
            ) {
                // Inside the handler, this is the registered OnBackPressedCallback, stored again
                // as the tracked one.
                backPressedCallback = this
                it.invoke()
            }
        } ?: run {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    fun clearBackPressedCallback() {
        backPressedCallback?.remove()
        backPressedCallback = null
    }

    fun showError(error: Throwable, onRetry: () -> Unit) {
        // Does nothing when detached or when the activity is finishing; only a BaseActivity host
        // can show the error view.
        activity?.takeIf { !it.isFinishing }?.let {
            if (it is BaseActivity<*>) {
                it.showError(error, onRetry)
            } else {
                Timber.e("Cannot show error view because activity is not a subclass of BaseActivity!")
            }
        }
    }

    fun trackScreen(name: String) {
        analyticsHelper.screen(name)
    }

    fun trackEvent(name: String) {
        analyticsHelper.track(name)
    }
}
