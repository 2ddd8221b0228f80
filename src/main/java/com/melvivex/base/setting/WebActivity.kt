/*
 * Shows a web page whose address and title come from the launching intent, and closes at once when
 * there is no "url" extra. onCreate sets the layout and status bar, wires the back button and
 * title, and then configures the WebView before loading the page. The WebView gets a client that
 * passes links with non-http schemes to other apps. It also has JavaScript and DOM storage turned
 * on, a user agent made of only the language code, and content debugging that follows the app's
 * debuggable flag.
 */
package com.melvivex.base.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import base.ui.ViewOwner
import com.wt.airfun.R
import java.util.Locale

class WebActivity : ViewOwner() {
    companion object {
        const val NO_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        // The status bar takes the black colour resource's value.
        window.statusBarColor= ContextCompat.getColor(this, R.color.black)
        // dark status bar icons
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val title = intent?.getStringExtra("title")
        // finish() returns Unit, so this exits onCreate and none of the WebView setup below runs
        // when the extra is missing.
        val url = intent?.getStringExtra("url") ?: return finish()

        findViewById<View>(R.id.iv_back)?.setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.tv_title)?.setText(title)

        var webView = findViewById<WebView>(R.id.web)
        webView?.let {
            val client: WebViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val url = request.url
                    // Schemes other than http and https, such as tel: or mailto:, go to another
                    // app through ACTION_VIEW when one handles them, and returning true keeps the
                    // WebView from trying to load them.
                    if (!TextUtils.isEmpty(url.toString())
                        && !url.toString().startsWith("http")
                    ) {
                        // If no installed app handles the scheme, the exception is swallowed and
                        // the tap does nothing.
                        try {
                            view.context.startActivity(Intent(Intent.ACTION_VIEW, url))
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    } else {
                        // Only http and https links reach the default handling, which lets the
                        // WebView load them itself.
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
            it.setWebViewClient(client)
            it.settings.javaScriptEnabled = true
            // Servers receive only the default locale's language code as the user agent, for
            // example "en", and not the WebView's usual string.
            it.settings.userAgentString = Locale.getDefault().language
            // This is a process-wide static switch, so it affects every WebView in the app. It is
            // on only when the manifest marks the app debuggable.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            it.settings.domStorageEnabled = true
            // Passing true also clears the disk cache, so resources are fetched again each time
            // the screen opens.
            it.clearCache(true)
            it.loadUrl(url)
        }
    }
}
