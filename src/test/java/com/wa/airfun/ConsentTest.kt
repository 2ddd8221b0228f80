/*
 * Robolectric tests of the first-run consent dialog and the in-app web page. firstRun builds
 * SplashActivity, lets pending work settle, and requires exactly one PrivacyDialogFragment, then
 * returns the splash and that dialog's view. The tests check the dialog texts and links, that
 * agree stores the flag and starts MainActivity, that cancel only finishes the splash, that the
 * links open WebActivity, and how WebActivity handles other schemes and a missing url.
 */
package com.wa.airfun

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import app.dialog.PrivacyDialogFragment
import com.huawei.wearengine.StandInWatch
import com.melvivex.base.setting.WebActivity
import com.umeng.commonsdk.utils.UMUtils
import com.wa.airfun.ui.MainActivity
import com.wa.airfun.ui.SplashActivity
import com.wt.airfun.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import common.AppConfig

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Reads the same "config" preference key that ProtocolCallback.onAgree writes; it is false
     * until that key is written.
     */
    private val flag get() = app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("user_protocol_showed", false)

    @Before
    fun setUp() = StandInWatch.reset()

    private fun firstRun(): Pair<SplashActivity, View> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        // single() fails the test if no dialog is shown or if more than one is shown.
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<PrivacyDialogFragment>().single()
        return splash to dialog.requireView()
    }

    @Test
    fun appStartPreInitialisesAnalyticsWithTheManifestKey() {
        assertTrue(app is App)
        // The key read from the application meta-data through AppConfig must match the key the
        // analytics library reports, which shows the key reached the library when the app started.
        assertEquals("umeng_app_key_placeholder", AppConfig.instance.readMeta(app, "com.melvivex.base.UMENG_KEY"))
        assertEquals("umeng_app_key_placeholder", UMUtils.getAppkey(app))
        assertEquals("huawei", UMUtils.getChannel(app))
    }

    @Test
    fun firstRunShowsTheConsentAndAgreeOpensTheMainScreen() {
        val (splash, view) = firstRun()
        assertEquals(app.getString(R.string.privacy_title), view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(app.getString(R.string.privacy_content), view.findViewById<TextView>(R.id.tv_content).text.toString())
        val parts = app.resources.getStringArray(R.array.privacy_tip_parts)
        val tip = view.findViewById<TextView>(R.id.tv_tip).text as Spanned
        // The tip is all parts of the array joined with no separator.
        assertEquals(parts.joinToString(""), tip.toString())
        val links = tip.getSpans(0, tip.length, ClickableSpan::class.java).map { tip.substring(tip.getSpanStart(it), tip.getSpanEnd(it)) }
        // Only the second and fourth parts are clickable; the other parts are plain text.
        assertEquals(listOf(parts[1], parts[3]), links)
        val dialog = ShadowDialog.getLatestDialog()
        // Neither the back key nor a touch outside the dialog can dismiss it, so the user must
        // press cancel or agree.
        assertFalse(shadowOf(dialog).isCancelable)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)

        // Agree stores the flag, starts MainActivity and finishes the splash, in that order,
        // through ProtocolCallback and SplashNavigator.
        view.findViewById<View>(R.id.btn_done).performClick()
        assertTrue(flag)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun cancelFinishesTheSplashWithoutStoringTheFlag() {
        val (splash, view) = firstRun()
        // Cancel only finishes the splash: it stores no flag and starts no activity.
        view.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(flag)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun consentLinksOpenTheAgreementPages() {
        val (splash, view) = firstRun()
        val tip = view.findViewById<TextView>(R.id.tv_tip)
        // The spans are sorted by where they start, so index 0 is the first link (the user
        // agreement) and index 1 is the second (the privacy policy).
        val spans = (tip.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).sortedBy { s -> it.getSpanStart(s) } }
        spans[1].onClick(tip)
        // nextStartedActivity removes the latest started intent from the queue, so each intent is
        // read right after its own click.
        val policy = shadowOf(splash).nextStartedActivity
        assertEquals(app.getString(R.string.privacy_policy_url), policy.getStringExtra("url"))
        spans[0].onClick(tip)
        val agreement = shadowOf(splash).nextStartedActivity
        assertEquals(WebActivity::class.java.name, agreement.component!!.className)
        assertEquals(app.getString(R.string.user_agreement), agreement.getStringExtra("title"))

        // Starting WebActivity with the captured intent shows that the title extra reaches the
        // toolbar and the url extra is loaded.
        val web = Robolectric.buildActivity(WebActivity::class.java, agreement).setup().get()
        assertEquals(app.getString(R.string.user_agreement), web.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(app.getString(R.string.user_agreement_url), shadowOf(web.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        web.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun webPageHandsNonHttpLinksToOtherAppsAndClosesWithoutUrl() {
        val intent = Intent(app, WebActivity::class.java).putExtra("title", "t").putExtra("url", "https://www.example.com/")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val webView = web.findViewById<WebView>(R.id.web)
        val client = shadowOf(webView).webViewClient
        // A URL whose scheme is not http is taken over (true) and passed on as an ACTION_VIEW
        // intent with the same Uri.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("mailto:support@mail.example")))
        val out = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, out.action)
        assertEquals(Uri.parse("mailto:support@mail.example"), out.data)
        // An https link returns false, so the WebView loads it itself and no intent is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://www.example.com/next")))
        assertNull(shadowOf(web).nextStartedActivity)
        // A scheme that no app handles is dropped, not thrown; the bar shows the black colour.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // With checkActivities(true), starting an intent that no activity can handle throws, so
        // getting true back shows the page caught that failure.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("nothing:handles-this")))
        assertEquals(Color.BLACK, web.window.statusBarColor)

        // An intent that has no "url" extra makes WebActivity finish as soon as it is set up.
        val noUrl = Robolectric.buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("title", "t")).setup().get()
        assertTrue(noUrl.isFinishing)
    }

    /**
     * A main-frame GET request with a user gesture and no headers; only its URL changes from call
     * to call.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
