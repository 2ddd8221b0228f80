/*
 * Turns pairs of string resources into (title, url) pairs, title first, for the user agreement and
 * the privacy policy.
 */
package agreement

import android.content.Context
import com.wt.airfun.R

/** Title and url of the agreement pages. */
object AgreementLinks {
    /**
     * JvmStatic lets Java code call both as static methods of AgreementLinks.
     */
    @JvmStatic
    fun userAgreement(context: Context): Pair<String, String> =
        context.getString(R.string.user_agreement) to context.getString(R.string.user_agreement_url)

    @JvmStatic
    fun privacyPolicy(context: Context): Pair<String, String> =
        context.getString(R.string.privacy_policy) to context.getString(R.string.privacy_policy_url)
}
