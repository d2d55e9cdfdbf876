package ru.taltavia.faktura.multibank.ui.fragment;

import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;

/**
 * The loyalty programme's personal cabinet page; leaving it shows the bonuses screen again.
 */
public class PersonalCabinetLoyaltyWebViewFragment extends WebViewFragment {
}
