package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.R;

/**
 * Changing the password; from the login screen when the server asks for a new one.
 */
public class ChangePasswordFragment extends BaseFragment {
    public static final String FROM_LOGIN = "from_login";

    public static ChangePasswordFragment fromLogin() {
        Bundle args = new Bundle();
        args.putBoolean(FROM_LOGIN, true);
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.change_password);
    }
}
