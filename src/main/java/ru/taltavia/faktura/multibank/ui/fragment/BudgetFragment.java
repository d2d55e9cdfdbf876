/*
 * Screen that carries the self-employed string in its arguments and sets the budget title on each
 * resume through BaseFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;

/**
 * The budget screen, opened with the data the self-employed page hands over.
 */
public class BudgetFragment extends BaseFragment {
    private static final String SELF_EMPLOYED_DATA = "self_employed_data";

    /**
     * Returns a Fragment ready to pass to innerClick.
     */
    public static Fragment fromSelfEmployed(String data) {
        BudgetFragment fragment = new BudgetFragment();
        Bundle args = new Bundle();
        args.putString(SELF_EMPLOYED_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.budget);
    }
}
