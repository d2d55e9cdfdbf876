/*
 * newInstance stores the recipient's phone under PHONE_NUMBER in a new arguments bundle and
 * attaches it before returning, so the screen can still read the phone after it is recreated.
 * setTitle shows the inside-bank transfer title.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.R;

/**
 * Transfer inside the bank to the client with the phone in its arguments.
 */
public class TransferByPhoneFragment extends BaseFragment {
    public static final String PHONE_NUMBER = "phone_number";

    public static TransferByPhoneFragment newInstance(String phoneNumber) {
        Bundle args = new Bundle();
        args.putString(PHONE_NUMBER, phoneNumber);
        TransferByPhoneFragment fragment = new TransferByPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.inside_bank_transfer);
    }
}
