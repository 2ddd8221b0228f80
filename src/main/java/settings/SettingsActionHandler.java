package settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.activity.k_2;
import androidx.navigation.fragment.NavHostFragment;

import util.ListUtils;

import com.wa.airfun.ui.settings.SettingsFragment;
import com.wt.airfun.R;

import base.ui.BaseFragment;

import core.Pair;
import core.ResultUtils;
import core.Unit;

import function.Callback;

import internal.Checks;
import internal.Lambda;

import agreement.AgreementLinks;

import navigation.NavigationHelper;

public final class SettingsActionHandler extends Lambda implements Callback {
    public final SettingsFragment fragment;

    public SettingsActionHandler(SettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a Number; codes without a case are ignored and still return Unit.
        int action = ((Number) o).intValue();
        switch (action) {
            case 6: {
                BaseFragment.trackEvent(fragment, "分享给好友", null, 2, null);
                break;
            }

            case 7: {
                BaseFragment.trackEvent(fragment, "给个评价", null, 2, null);

                Context context = fragment.requireContext();
                String marketDetails;
                if (Checks.areEqual("huawei", "huawei")) {
                    marketDetails = "appmarket://details?id=" + context.getPackageName();
                } else if (!Checks.areEqual("huawei", "xiaomi")) {
                    marketDetails = "market://details?id=" + context.getPackageName();
                } else {
                    marketDetails = "mimarket://details?id=" + context.getPackageName();
                }
                // Try the vendor app store first, then fall back to any market app.
                Object result;
                // A failed start is kept as a result value instead of propagating, so a missing
                // store app does not crash the screen.
                try {
                    Uri marketUri = Uri.parse(marketDetails);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent is pinned to one store package whatever scheme was picked above;
                    // if that package is absent, startActivity throws and the fallback runs.
                    marketIntent.setPackage("com.huawei.appmarket");
                    context.startActivity(marketIntent);
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = ListUtils.createFailure(e);
                }

                // The fallback runs only after the first attempt failed, and it names no package,
                // so any market app may handle it.
                if (ResultUtils.exceptionOrNull(result) != null) {
                    Uri fallbackUri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, fallbackUri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityInfo resolveInfo = marketIntent.resolveActivityInfo(context.getPackageManager(), marketIntent.getFlags());
                    // Only a resolved, exported activity is started, so this attempt cannot throw
                    // when no market app is installed.
                    if (resolveInfo != null && resolveInfo.exported) {
                        context.startActivity(marketIntent);
                    }
                }

                break;
            }

            case 8: {
                BaseFragment.trackEvent(fragment, "意见反馈", null, 2, null);
                Object result;
                // With no mail client installed, startActivity throws; the failure is only printed
                // and the screen stays.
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
                    result = ListUtils.createFailure(e);
                }

                Throwable exception = ResultUtils.exceptionOrNull(result);
                if (exception != null) {
                    exception.printStackTrace();
                }
                break;
            }

            case 9: {
                BaseFragment.trackEvent(fragment, "用户协议", null, 2, null);
                // The title and URL are passed to the agreement screen as arguments keyed "title"
                // and "url".
                String title = (String) AgreementLinks.userAgreement(fragment.requireContext()).first;
                String uri = (String) AgreementLinks.userAgreement(fragment.requireContext()).second;
                NavHostFragment.findNavController(fragment).navigate(R.id.agreementFragment, k_2.m(new Pair<>("title", title), new Pair<>("url", uri)));
                break;
            }

            case 10: {
                BaseFragment.trackEvent(fragment, "隐私协议", null, 2, null);
                String title = (String) AgreementLinks.privacyPolicy(fragment.requireContext()).first;
                String uri = (String) AgreementLinks.privacyPolicy(fragment.requireContext()).second;
                NavHostFragment.findNavController(fragment).navigate(R.id.agreementFragment, k_2.m(new Pair<>("title", title), new Pair<>("url", uri)));
                break;
            }

            case -1: {
                BaseFragment.trackEvent(fragment, "返回", null, 2, null);
                // Code -1 goes up one level in navigation instead of opening a screen.
                NavigationHelper.findNavController(fragment).navigateUp();
                break;
            }

            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
