/*
 * Fills the privacy dialog's DialogConfig. The texts are lambdas that read the activity's
 * resources, the two links open WebActivity, and cancel and agree go to ProtocolCallback.
 */
package protocol

import android.app.Activity
import android.content.Intent
import agreement.AgreementLinks
import app.dialog.DialogConfig
import com.melvivex.base.setting.WebActivity
import com.wt.airfun.R

/** Fills the privacy dialog: texts, the two agreement links, cancel and agree. */
class ProtocolDialog(private val activity: Activity, private val callback: ProtocolCallback) {
    operator fun invoke(config: DialogConfig) {
        config.title = { activity.getString(R.string.privacy_title) }
        config.content = { activity.getString(R.string.privacy_content) }
        config.tipParts = { activity.resources.getStringArray(R.array.privacy_tip_parts) }
        config.onFirstLinkClick = { open(AgreementLinks.userAgreement(activity)) }
        config.onSecondLinkClick = { open(AgreementLinks.privacyPolicy(activity)) }
        config.onCancel = { callback.onCancel() }
        config.onDone = { callback.onAgree() }
    }

    /**
     * The first part of the pair becomes the "title" extra and the second part becomes the "url"
     * extra.
     */
    private fun open(link: Pair<String, String>) {
        activity.startActivity(
            Intent(activity, WebActivity::class.java).putExtra("title", link.first).putExtra("url", link.second)
        )
    }
}
