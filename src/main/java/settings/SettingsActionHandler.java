/*
 * Dispatches settings-screen actions by integer code, recording a tracking event for each known
 * code and then acting through the wrapped fragment. Code 7 opens this app's store listing: it
 * tries a store-pinned intent first and falls back to a generic market intent. Code 8 opens a mail
 * composer. Codes 9 and 10 navigate to the agreement screen with a title and URL from
 * AgreementLinks, and -1 navigates up. Failures in the store and mail launches are captured as
 * Kotlin Result failures instead of propagating.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.NavHostFragment;

import com.wa.airfun.ui.settings.SettingsFragment;
import com.wt.airfun.R;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import agreement.AgreementLinks;

public final class SettingsActionHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final SettingsFragment fragment;

    public SettingsActionHandler(SettingsFragment fragment) {
        // Arity 1 matches the single action argument of Function1.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object o) {
        // The argument must be a Number or the cast throws; codes with no case fall to default and
        // do nothing.
        int action = ((Number) o).intValue();
        switch (action) {
            case 6: {
                // Code 6 only records the event.
                fragment.trackEvent("分享给好友", null);
                break;
            }

            case 7: {
                fragment.trackEvent("给个评价", null);

                Context context = fragment.requireContext();
                String marketDetails;
                if (Intrinsics.areEqual("huawei", "huawei")) {
                    // Each candidate URI is a details link built from this app's package name, so
                    // the store opens on this app's own listing.
                    marketDetails = "appmarket://details?id=" + context.getPackageName();
                } else if (!Intrinsics.areEqual("huawei", "xiaomi")) {
                    marketDetails = "market://details?id=" + context.getPackageName();
                } else {
                    marketDetails = "mimarket://details?id=" + context.getPackageName();
                }
                // Try the vendor app store first, then fall back to any market app.
                Object result;
                try {
                    Uri marketUri = Uri.parse(marketDetails);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    // The flag starts the store in its own task.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Pinning the store package makes startActivity throw when that app is absent,
                    // and the catch turns the throwable into a Result failure instead of letting
                    // it escape.
                    marketIntent.setPackage("com.huawei.appmarket");
                    context.startActivity(marketIntent);
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }

                if (result instanceof Result.Failure) {
                    // The fallback is an unpinned market link that is sent only if it resolves to
                    // an exported activity, so with no handler the launch is skipped.
                    Uri fallbackUri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, fallbackUri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityInfo resolveInfo = marketIntent.resolveActivityInfo(context.getPackageManager(), marketIntent.getFlags());
                    if (resolveInfo != null && resolveInfo.exported) {
                        context.startActivity(marketIntent);
                    }
                }

                break;
            }

            case 8: {
                fragment.trackEvent("意见反馈", null);
                Object result;
                try {
                    Intent feedbackIntent = new Intent();
                    feedbackIntent.setAction(Intent.ACTION_SENDTO);
                    feedbackIntent.setType("message/rfc822");
                    feedbackIntent.setData(Uri.parse("mailto:support@mail.example"));
                    feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.feedback_email));
                    feedbackIntent.putExtra(Intent.EXTRA_TEXT, "");
                    fragment.startActivity(feedbackIntent);
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }

                // A failure to start the mail app, such as having no handler, is only printed as a
                // stack trace.
                Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (exception != null) {
                    exception.printStackTrace();
                }
                break;
            }

            case 9: {
                fragment.trackEvent("用户协议", null);
                // The helper is called twice: first() gives the page title and second() gives the
                // URL.
                String title = AgreementLinks.userAgreement(fragment.requireContext()).getFirst();
                String uri = AgreementLinks.userAgreement(fragment.requireContext()).getSecond();
                // The agreement destination receives both values in a bundle under the keys title
                // and url.
                NavHostFragment.findNavController(fragment).navigate(R.id.agreementFragment, BundleKt.bundleOf(new Pair<>("title", title), new Pair<>("url", uri)));
                break;
            }

            case 10: {
                fragment.trackEvent("隐私协议", null);
                // Same flow as code 9, using the privacy-policy pair.
                String title = AgreementLinks.privacyPolicy(fragment.requireContext()).getFirst();
                String uri = AgreementLinks.privacyPolicy(fragment.requireContext()).getSecond();
                NavHostFragment.findNavController(fragment).navigate(R.id.agreementFragment, BundleKt.bundleOf(new Pair<>("title", title), new Pair<>("url", uri)));
                break;
            }

            case -1: {
                fragment.trackEvent("返回", null);
                // Pops one destination off this fragment's navigation back stack.
                NavHostFragment.findNavController(fragment).navigateUp();
                break;
            }

            default:
                break;
        }
        // Every path, including unknown codes, returns Unit.
        return Unit.INSTANCE;
    }
}
