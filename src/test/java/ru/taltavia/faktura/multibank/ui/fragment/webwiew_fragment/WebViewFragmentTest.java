/*
 * Checks the web-page screens in Robolectric through ShadowWebView. It covers the URL loaded with
 * a URL-encoded backUrl parameter, and a self-employed page that is given the signed-in user's
 * cookies and whose data, fetched by JavaScript, opens a BudgetFragment. It also covers the
 * choices the WebViewClient makes for the back URL, PDFs, the broker link and in-page history.
 * Where a test needs a server, it runs only for the sign-in and is stopped at once, so the screens
 * under test work with no server answering.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.TestSupport;
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    /**
     * The URL already has a query, so backUrl is appended with "&"; the npd URL has none and gets
     * "?".
     */
    private static final String PAGE = "http://localhost:8090/offers?a=1";

    private static ShadowWebView web(Fragment fragment) {
        return shadowOf((WebView) fragment.getView());
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void loadsPageWithBackUrl() {
        WebViewFragment fragment = WebViewFragment.newInstance(PAGE, R.string.special_offers, true);
        TestSupport.show(fragment);
        assertEquals(PAGE + "&backUrl=https%3A%2F%2Fandroid.app.example", web(fragment).getLastLoadedUrl());
    }

    @Test
    public void selfEmployedPageSignsInWithTheUsersDataAndHandsDataToBudget() throws Exception {
        BankServer server = TestSupport.startServer();
        MainActivity activity = TestSupport.signIn("ivan", "secret1");
        try {
            // The server is stopped as soon as the PIN screen shows, so everything after runs with
            // no server answering.
            TestSupport.waitUntil(() -> shown(activity) instanceof PinCodeFragment);
        } finally {
            server.stop();
        }
        SelfEmployedWebViewFragment fragment = new SelfEmployedWebViewFragment();
        activity.innerClick(fragment, null);
        TestSupport.idle();
        String npd = "http://localhost:8090/npd";
        String cookies = CookieManager.getInstance().getCookie(npd);
        assertTrue(cookies, cookies.contains("Auth-Token=npd-token-ivan"));
        // The cookie value is URL-encoded JSON, compared as the encoded text.
        assertTrue(cookies, cookies.contains("External-Info=%7B%22bankId%22%3A7%7D"));
        ShadowWebView web = web(fragment);
        assertEquals(npd + "?backUrl=https%3A%2F%2Fandroid.app.example", web.getLastLoadedUrl());

        // Loading a resource of the npd page triggers the getDataToMobileApp() call. Its callback
        // value then becomes the self_employed_data argument of a BudgetFragment shown in the
        // container.
        web.getWebViewClient().onLoadResource((WebView) fragment.getView(), npd + "/app.js");
        assertEquals("getDataToMobileApp()", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"income\":1500}");
        TestSupport.idle();
        assertTrue(shown(activity) instanceof BudgetFragment);
        assertEquals("{\"income\":1500}", shown(activity).getArguments().getString("self_employed_data"));
    }

    @Test
    public void branches() throws Exception {
        // No URL: the signed-in user's bank page; its back URL closes it.
        BankServer server = TestSupport.startServer();
        try {
            TestSupport.login("ivan", "secret1");
        } finally {
            server.stop();
        }
        WebViewFragment bankPage = new WebViewFragment();
        MainActivity activity = TestSupport.show(bankPage);
        // With no URL argument, the page comes from the signed-in user's data.
        assertEquals("http://localhost:8090/sweet-card", web(bankPage).getLastLoadedUrl());
        WebView view = (WebView) bankPage.getView();
        // Returning true means the WebView does not load the back URL; the app navigates away
        // instead.
        assertTrue(web(bankPage).getWebViewClient().shouldOverrideUrlLoading(view, WebViewFragment.BACK_URL + "/?ok"));
        TestSupport.idle();
        assertTrue(shown(activity) instanceof LoginFragment);

        // Redirect client: a PDF goes to the system viewer, not into the page.
        WebViewFragment pdfPage = WebViewFragment.newInstance(PAGE, R.string.special_offers, false);
        pdfPage.setClientWithPDFAndRedirect(true);
        activity = TestSupport.show(pdfPage);
        // The upper-case ".PDF" extension is still routed to an ACTION_VIEW intent.
        String pdf = "http://localhost:8090/doc.PDF";
        assertTrue(web(pdfPage).getWebViewClient().shouldOverrideUrlLoading((WebView) pdfPage.getView(), pdf));
        Intent started = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(pdf, started.getDataString());
        // The page itself is not navigated: the last loaded URL is still PAGE.
        assertEquals(PAGE, web(pdfPage).getLastLoadedUrl());

        // The broker link, with its replacement set, opens the in-app screen.
        WebViewFragment brokerPage = WebViewFragment.newInstance(PAGE, R.string.special_offers, false);
        brokerPage.setNewUrlBroker("faktura://self_employed");
        activity = TestSupport.show(brokerPage);
        // The client returns false here, yet the app still opens the self-employed screen for the
        // broker address once a replacement link is set.
        assertFalse(web(brokerPage).getWebViewClient().shouldOverrideUrlLoading((WebView) brokerPage.getView(),
                "https://www.bank.example/private/brokersURL/"));
        TestSupport.idle();
        assertTrue(shown(activity) instanceof SelfEmployedWebViewFragment);

        // Inner navigation: back walks the history, then leaves and restores the host screen.
        SelfEmployedWebViewFragment inner = new SelfEmployedWebViewFragment();
        inner.setNeedInnerNavigation(true);
        inner.setFromProfile(true);
        activity = TestSupport.show(inner);
        // These two entries give the page a history, so the first back press goes back within the
        // page.
        web(inner).pushEntryToHistory("https://npd.example/app");
        web(inner).pushEntryToHistory("https://npd.example/app/page2");
        activity.onBackPressed();
        TestSupport.idle();
        assertSame(inner, shown(activity));
        // The first back stays on the same fragment and calls goBack once.
        assertEquals(1, web(inner).getGoBackInvocations());
        activity.onBackPressed();
        TestSupport.idle();
        // The second back is not taken by the page and leaves the screen. Because of
        // setFromProfile, the stored screen tag then emits exactly ProfileFragment.
        assertTrue(shown(activity) instanceof LoginFragment);
        assertEquals(Collections.singletonList("ProfileFragment"),
                KoinJavaComponent.get(ICurrentScreenTagInteractor.class).get().test().values());
    }
}
