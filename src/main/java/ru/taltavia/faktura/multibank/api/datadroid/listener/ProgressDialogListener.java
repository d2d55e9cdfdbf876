/*
 * Abstract base for request listeners that show progress through a ProgressDialogViewState passed
 * in and held: start calls setProgressAdd, and finish calls progressHide. Unlike
 * OverContentRequestListener, the state is not read from the fragment and is not null-checked, so
 * it must not be null or start throws.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.network.request.RequestListener;

/**
 * Shows a progress dialog while the request runs.
 */
public abstract class ProgressDialogListener<T extends DataDroidFragment> implements RequestListener {
    protected final T fragment;
    private final ProgressDialogViewState progressDialogViewState;

    public ProgressDialogListener(T fragment, ProgressDialogViewState progressDialogViewState) {
        this.fragment = fragment;
        this.progressDialogViewState = progressDialogViewState;
    }

    @Override
    public void onRequestStart() {
        progressDialogViewState.setProgressAdd();
    }

    @Override
    public void onRequestFinish() {
        progressDialogViewState.progressHide();
    }
}
