/*
 * Runs a LifX login page in a WebView and saves the access token that comes back. onCreate
 * installs the WebView client before it loads the login URL, so the callback redirect is caught in
 * onPageStarted. The code taken from that redirect goes to the view model. The view model's auth
 * state then drives the screen: the loader follows loading, an error shows a toast, and success
 * saves the token and closes the activity with a result code.
 */
package com.tortario.elder.ui.devices

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalrevik.databinding.ActivityLifxLoginBinding
import com.tortario.common.ToastUtils
import com.tortario.network.lifx.LifXSessionManager
import com.tortario.network.lifx.oauth2.LifxAPIConfiguration
import com.tortario.network.lifx.oauth2.OAuth2Utils
import com.tortario.peripheral.PeripheralDevicesService
import dagger.hilt.android.AndroidEntryPoint
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class LifXLoginActivity : HiltLifXLoginActivity<ActivityLifxLoginBinding>(ActivityLifxLoginBinding::inflate) {

    @Inject
    lateinit var lifXSessionManager: LifXSessionManager

    private val viewModel by viewModels<LifXLoginViewModel>()

    /**
     * Each page start is checked for the callback prefix; on a match the WebView is hidden and the
     * code from the redirect is sent for exchange.
     */
    private fun setUpWebView() {
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, urlString: String, favicon: Bitmap?) {
                super.onPageStarted(view, urlString, favicon)
                try {
                    if (urlString.startsWith("magiccaster://callback")) {
                        binding.webView.visibility = View.GONE
                        // An http base lets the custom-scheme callback be parsed as a URL
                        val urlFromWebView =
                            URL("https://www.app.example/" + urlString)
                        // When obtainURLCode returns null, an empty string is passed as the code.
                        viewModel.obtainLifXToken(
                            OAuth2Utils()
                                .obtainURLCode(urlFromWebView) ?: ""
                        )
                    }
                } catch (exception: MalformedURLException) {
                    // A callback that cannot be parsed as a URL closes the activity without
                    // setting a result.
                    this@LifXLoginActivity.finish()
                }
            }
        }
    }

    /**
     * flowWithLifecycle collects only while the activity is at least started, so states are not
     * handled in the background.
     */
    private fun setUpObservers() {
        viewModel
            .authState
            .flowWithLifecycle(lifecycle)
            .onEach {
                when (it) {
                    is PeripheralDevicesService.LifXAuthData.Default -> {

                    }

                    is PeripheralDevicesService.LifXAuthData.Loading -> {
                        // The loader is shown or hidden from the state's own isLoading flag, not
                        // only on entering this state.
                        binding.loader.loaderContainer.visibility = if (it.isLoading) {
                            View.VISIBLE
                        } else View.GONE
                    }

                    is PeripheralDevicesService.LifXAuthData.Error -> {
                        ToastUtils.postToastText(
                            this@LifXLoginActivity,
                            "Something went wrong getting your Lifx token"
                        )
                    }

                    is PeripheralDevicesService.LifXAuthData.Success -> {
                        // The result is set and the token saved before finish, so both are in
                        // place when the activity closes.
                        setResult(1000)
                        lifXSessionManager.saveLifXAccessToken(it.authData)
                        finish()
                    }
                }
            }.launchIn(lifecycleScope)
    }

    companion object {

        /**
         * The intent is explicit and carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LifXLoginActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWebView()
        binding.webView.loadUrl(LifxAPIConfiguration.generateLifXLoginURL())
        setUpObservers()
    }
}
