/*
 * A screen based on BaseFragment whose only own behaviour is titling itself with the
 * rate-application string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.rate_application_fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

public class RateApplicationFragment extends BaseFragment {
    @Override
    public void setTitle() {
        setTitle(R.string.rate_application);
    }
}
