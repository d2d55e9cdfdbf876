/*
 * Push activation screen. newInstance passes the server's details bundle as the fragment's
 * arguments, and setTitle shows the push activation title.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.R;

/**
 * Activating push notifications, with the server's details in its arguments.
 */
public class PushActivateFragment extends BaseFragment {
    public static PushActivateFragment newInstance(Bundle details) {
        PushActivateFragment fragment = new PushActivateFragment();
        fragment.setArguments(details);
        return fragment;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.push_activate);
    }
}
