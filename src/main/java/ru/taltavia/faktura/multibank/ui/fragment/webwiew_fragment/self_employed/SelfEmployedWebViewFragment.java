/*
 * Shows the self-employed page in a WebView authenticated by cookies built from NpdLoginInfo
 * static fields after asking the view model for login data. It replaces the parent's view setup
 * with its own nested WebViewClientWithRedirect, which calls a page JavaScript function on every
 * resource load and, when it returns data, opens BudgetFragment with it. Two client flags with
 * timed resets limit that jump: shouldOverride blocks link navigation and further jumps for 2
 * seconds after one, and isBackPressed suppresses jumps for 3 seconds after a back press.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.NpdLoginInfo;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround;
import ru.taltavia.faktura.network.HttpUtils;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * Фрагмент, отображающий страницу самозанятых
 */
public class SelfEmployedWebViewFragment extends WebViewFragment {

    private ISelfEmployedWebViewFragmentViewModel selfEmployedWebViewFragmentViewModel;
    /**
     * One instance kept for the fragment's life so onBackPressed can reach its flags.
     */
    private WebViewClientWithRedirect webViewClientWithRedirect;

    public SelfEmployedWebViewFragment() {
        super();
        selfEmployedWebViewFragmentViewModel = KoinJavaComponent.get(ISelfEmployedWebViewFragmentViewModel.class);
        webViewClientWithRedirect = new WebViewClientWithRedirect();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container,
                                Bundle savedInstanceState) {

        // super.onCreateView is not called, so the parent's URL argument and
        // clientWithPDFAndRedirect are ignored.
        layoutListener = AndroidBug5497Workaround.createLayoutListener(getActivity());

        webView = new WebView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClientWithRedirect);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears all cookies before the auth cookies are set.
        cookieManager.removeAllCookie();
        String url = "";

        // The NpdLoginInfo static fields are read right after this call.
        selfEmployedWebViewFragmentViewModel.npdLoginInfoData();
        // If NPD_URL is empty, url stays "" and the cookies and the page load use that empty
        // address plus backUrl.
        if (!TextUtils.isEmpty(NpdLoginInfo.NPD_URL)) {
            url = NpdLoginInfo.NPD_URL;
        }
        cookieManager.setCookie(url, "Auth-Token=" + NpdLoginInfo.AUTH_TOKEN);
        // The value is the JSON object {"bankId":<id>} URL-encoded with the platform default
        // charset.
        cookieManager.setCookie(url, "External-Info=" + URLEncoder.encode("{\"bankId\":" + NpdLoginInfo.PARTHNER_FAKTURA_ID + "}"));

        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();

        // This client does not intercept BACK_URL the way the parent's WebViewClientWithBackUrl
        // does.
        url = HttpUtils.appendParameter(url, "backUrl", BACK_URL);
        webView.loadUrl(url, null);
        FakturaLog.i("FakturaWebView", "load url: " + url);
        return webView;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.self_employed);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the 3-second suppression after the parent's back handling has run.
        webViewClientWithRedirect.pressBack();
    }


    protected class WebViewClientWithRedirect extends WebViewClient {
        private final String JS_FUNCTION_NAME = "getDataToMobileApp()";
        private final long DELAY = 2000;
        private final long DELAY_LONG = 3000;
        private boolean shouldOverride = false;
        private boolean isBackPressed = false;

        protected WebViewClientWithRedirect() {
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // While true, every link navigation in the page is cancelled.
            return shouldOverride;
        }

        public void pressBack() {
            isBackPressed = true;
            // Handler() uses the calling thread's looper; the flag resets 3 seconds later.
            new Handler().postDelayed(() -> isBackPressed = false, DELAY_LONG);
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Runs for every resource; evaluateJavascript returns a JSON-encoded result, so a
            // JavaScript null or undefined arrives as the text "null".
            webView.evaluateJavascript(JS_FUNCTION_NAME, value -> {
                if (value != null && !value.isEmpty() &&
                        !value.equals("null") && !shouldOverride && !isBackPressed) {
                    shouldOverride = true;
                    // The raw JSON-encoded result, quotes included for a string, is passed to
                    // BudgetFragment.
                    innerClick(BudgetFragment.fromSelfEmployed(value));
                    new Handler().postDelayed(() -> shouldOverride = false, DELAY);
                }
            });
        }
    }

}
