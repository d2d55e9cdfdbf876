package ru.taltavia.faktura.multibank.ui.fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Setting the PIN that opens the app.
 */
public class PinCodeFragment extends BaseFragment {
    public static final String PIN_KEY = "pin_code";

    /**
     * True while no PIN has been set.
     */
    public static boolean isNeedConfigurePin() {
        return !FakturaApp.getPrefs().contains(PIN_KEY);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.pin_code);
    }
}
