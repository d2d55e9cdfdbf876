package ru.taltavia.faktura.multibank.util.deeplink;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment;

/**
 * Screens for links: a link of the app's own scheme names its screen by the host
 * (faktura://self_employed); any other link is shown in a web page screen.
 */
public final class DeepLinkUtils {
    public static final String SCHEME = "faktura";
    public static final String SELF_EMPLOYED = "self_employed";

    private DeepLinkUtils() {
    }

    public static Fragment getFragmentByLink(Uri uri, Context context) {
        if (SCHEME.equals(uri.getScheme()) && SELF_EMPLOYED.equals(uri.getHost())) {
            return new SelfEmployedWebViewFragment();
        }
        return WebViewFragment.newInstance(uri.toString(), R.string.special_offers, false);
    }
}
