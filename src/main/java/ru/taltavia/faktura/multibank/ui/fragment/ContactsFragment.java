/*
 * Bank contacts screen: a base fragment whose only addition is its title.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import ru.taltavia.faktura.multibank.R;

public class ContactsFragment extends BaseFragment {
    @Override
    public void setTitle() {
        setTitle(R.string.bank_contacts);
    }
}
