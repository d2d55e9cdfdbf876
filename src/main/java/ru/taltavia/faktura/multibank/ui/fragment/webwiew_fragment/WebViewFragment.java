/*
 * Shows a web page in a WebView built in code, loading either the URL from the arguments
 * (optionally with a backUrl query parameter) or, when there is none, the selected bank's sweet
 * card URL. Which WebViewClient is installed depends on clientWithPDFAndRedirect, so its setter
 * must run before onCreateView. The back-url client turns navigation to BACK_URL into a back press
 * and routes two fixed broker and IIS addresses to in-app screens through deep links. With
 * needInnerNavigation, back presses walk WebView history first, then pop the fragment back stack
 * and update element visibility through the view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PersonalCabinetLoyaltyWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround;
import ru.taltavia.faktura.multibank.util.DeepLinkWebViewClient;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils;
import ru.taltavia.faktura.network.HttpUtils;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * Фрагмент, отображающий веб-страницу, адрес которой передан в аргументах
 */
public class WebViewFragment extends BaseFragment {
    /**
     * Built in onCreateView and returned as the fragment's root view; subclasses assign it
     * themselves.
     */
    protected WebView webView;
    /**
     * Created in onCreateView and passed back to AndroidBug5497Workaround for removal in
     * onDestroyView.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    protected static final String URL = "w_url";
    protected static final String TITLE = "w_title";
    protected static final String WITH_BACK_URL = "w_back_url";
    /**
     * Sent to the page as backUrl; any navigation whose URL starts with it is not loaded but
     * treated as a back press.
     */
    protected static final String BACK_URL = "https://android.app.example";

    /**
     * Matched case-insensitively anywhere in the URL, so a host or query containing it also
     * counts.
     */
    private static final String PDF_FILE = "pdf";
    /**
     * Compared for exact equality in isClickbeleLink; on a match the page is replaced by the deep
     * link in newUrlBroker or newUrlIss.
     */
    private static final String URL_BROKER = "https://www.bank.example/private/brokersURL/";
    private static final String URL_IIS = "https://www.bank.example/private/iisURL/";

    protected ActionBar supportActionBar;


    private IWebViewFragmentViewModel webViewFragmentViewModel;

    /**
     * Read only in onCreateView, so changing it after the view exists has no effect until the view
     * is recreated.
     */
    private boolean clientWithPDFAndRedirect;

    /**
     * Default to the fixed addresses themselves; an empty string disables the in-app jump for that
     * address.
     */
    private String newUrlBroker = URL_BROKER;
    private String newUrlIss = URL_IIS;

    private boolean needInnerNavigation;
    private boolean fromProfile;


    public WebViewFragment() {
        // Resolved from Koin at construction; used only by onBackPressed.
        webViewFragmentViewModel = KoinJavaComponent.get(IWebViewFragmentViewModel.class);
    }

    /**
     * Создать фрагмент.
     * Будет отображена страница по адресу url с заголовком titleId (ресурс строки)
     *
     * @param url      - адрес отображаемой страницы
     * @param titleId  - заголовок страницы
     * @param backUrl если true, к адресу добавляется параметр backUrl (BACK_URL). При переходе
     *                 на этот адрес фрагмент выполняет возврат назад.
     * @return фрагмент
     */
    public static WebViewFragment newInstance(String url, @StringRes int titleId, boolean backUrl) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putInt(TITLE, titleId);
        args.putBoolean(WITH_BACK_URL, backUrl);
        webViewFragment.setArguments(args);

        return webViewFragment;
    }

    public static WebViewFragment newInstance(String url, @StringRes int titleId, boolean backUrl, boolean needInnerNavigation) {
        // Stored in a field, not in the arguments bundle like the other three values.
        WebViewFragment fragment = newInstance(url, titleId, backUrl);
        fragment.needInnerNavigation = needInnerNavigation;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container,
                                Bundle savedInstanceState) {

        layoutListener = AndroidBug5497Workaround.createLayoutListener(getActivity());

        webView = new WebView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);

        if (clientWithPDFAndRedirect) {
            webView.setWebViewClient(new WebViewClientWithRedirect());
        } else {
            webView.setWebViewClient(new WebViewClientWithBackUrl());
        }

        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        // url stays null when there are no arguments, no URL key, or the key maps to null.
        String url = null;
        Bundle args = getArguments();
        if (args != null && args.containsKey(URL)) {
            url = args.getString(URL);

        }
        if (url == null) {
            // With no selected bank nothing is loaded and the WebView stays blank.
            final BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
            if (bankSettings != null) {
                String sweetCardUrl = bankSettings.getSweetCardUrl();
                webView.loadUrl(sweetCardUrl, null);
                FakturaLog.i("FakturaWebView", "load url: " + sweetCardUrl);
            }
        } else {
            // args is non-null here because url can only be non-null when args was.
            if (args.getBoolean(WITH_BACK_URL)) {
                url = HttpUtils.appendParameter(url, "backUrl", BACK_URL);
            }
            webView.loadUrl(url, null);
            FakturaLog.i("FakturaWebView", "load url: " + url);
        }
        // The cast requires the host activity to be a MainActivity.
        if (needInnerNavigation) {
            supportActionBar = ((MainActivity) getActivity()).getSupportActionBar();
        }
        return webView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener created in onCreateView.
        AndroidBug5497Workaround.removeLayoutObserver(getActivity(), layoutListener);
    }

    @Override
    public void setTitle() {
        Bundle args = getArguments();
        // Falls back to R.string.special_offers when there are no arguments or no TITLE key.
        int titleId = args != null ? args.getInt(TITLE, R.string.special_offers) : R.string.special_offers;
        setTitle(titleId);
    }

    public void onBackPressed() {
        if (needInnerNavigation) {
            // Steps back through pages inside the WebView before leaving the fragment.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.getSupportFragmentManager().popBackStack();
                    if (supportActionBar != null)
                        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_white_arrow_back);
                    if (this instanceof SelfEmployedWebViewFragment) {
                        // fromProfile picks which screen name the view model receives.
                        String fragmentName = fromProfile ? "ProfileFragment" : "MoreFragment";
                        webViewFragmentViewModel.updateElementsVisibility(fragmentName);
                    }
                    if (this instanceof PersonalCabinetLoyaltyWebViewFragment)
                        webViewFragmentViewModel.updateElementsVisibility("BonusesFragment");
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    public void setClientWithPDFAndRedirect(boolean clientWithPDFAndRedirect) {
        this.clientWithPDFAndRedirect = clientWithPDFAndRedirect;
    }

    /**
     * PDF links go to ActionUtils.actionView and the WebView cancels them by the true result;
     * other links are loaded into the same view explicitly and false is returned.
     */
    public class WebViewClientWithRedirect extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.toLowerCase().contains(PDF_FILE)) {
                ActionUtils.actionView(getActivity(), url);
                return true;
            } else {
                view.loadUrl(url);
                return false;
            }
        }
    }

    public class WebViewClientWithBackUrl extends DeepLinkWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(BACK_URL)) {
                // Posted so onBackPressed runs after this callback returns; true keeps the WebView
                // from loading the BACK_URL address.
                webView.post(WebViewFragment.this::onBackPressed);
                return true;
            }
            // The deep-link screen is posted, but control still falls through to the superclass,
            // so DeepLinkWebViewClient handles the same URL too.
            if (isClickbeleLink(url))
                webView.post(() ->
                        innerClick(DeepLinkUtils.getFragmentByLink(getBrokersUri(url), getContext())));

            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    public void setNewUrlBroker(String newUrlBroker) {
        this.newUrlBroker = newUrlBroker;
    }

    public void setNewUrlIss(String newUrlIss) {
        this.newUrlIss = newUrlIss;
    }

    public boolean isNeedInnerNavigation() {
        return needInnerNavigation;
    }

    public void setNeedInnerNavigation(boolean needInnerNavigation) {
        this.needInnerNavigation = needInnerNavigation;
    }

    public boolean isFromProfile() {
        return fromProfile;
    }

    public void setFromProfile(boolean fromProfile) {
        this.fromProfile = fromProfile;
    }

    private Boolean isClickbeleLink(String url) {
        // Exact match only: URL_BROKER with a query string appended, for example, gives false.
        return (url.equals(URL_BROKER) && !newUrlBroker.isEmpty()) || (url.equals(URL_IIS) && !newUrlIss.isEmpty());
    }

    private Uri getBrokersUri(String url) {
        // Any URL other than URL_BROKER maps to newUrlIss; it is only reached after
        // isClickbeleLink returned true.
        return url.equals(URL_BROKER) ? Uri.parse(newUrlBroker) : Uri.parse(newUrlIss);
    }

}
