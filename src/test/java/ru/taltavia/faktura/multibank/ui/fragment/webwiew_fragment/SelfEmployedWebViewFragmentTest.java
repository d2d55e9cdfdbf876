package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import ru.taltavia.faktura.multibank.TestSupport;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment;

@RunWith(RobolectricTestRunner.class)
public class SelfEmployedWebViewFragmentTest {
    @Test
    public void signsInLoadsPageAndHandsDataToBudget() {
        WebViewFragmentTest.npdLoginInfo();
        SelfEmployedWebViewFragment fragment = new SelfEmployedWebViewFragment();
        MainActivity activity = TestSupport.show(fragment);

        String cookies = CookieManager.getInstance().getCookie("https://npd.example/app");
        assertTrue(cookies, cookies.contains("Auth-Token=token1"));
        assertTrue(cookies, cookies.contains("External-Info=%7B%22bankId%22%3A7%7D"));
        ShadowWebView web = WebViewFragmentTest.web(fragment);
        assertEquals("https://npd.example/app?backUrl=https%3A%2F%2Fandroid.app.example", web.getLastLoadedUrl());

        web.getWebViewClient().onLoadResource((WebView) fragment.getView(), "https://npd.example/app.js");
        assertEquals("getDataToMobileApp()", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"income\":1500}");
        TestSupport.idle();
        Fragment budget = WebViewFragmentTest.shown(activity);
        assertTrue(budget instanceof BudgetFragment);
        assertEquals("{\"income\":1500}", budget.getArguments().getString("self_employed_data"));
    }
}
