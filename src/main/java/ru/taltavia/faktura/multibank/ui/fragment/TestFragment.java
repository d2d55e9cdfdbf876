/*
 * Test mode screen; it adds only its title to the base fragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import ru.taltavia.faktura.multibank.R;

public class TestFragment extends BaseFragment {
    @Override
    public void setTitle() {
        setTitle(R.string.test_mode);
    }
}
