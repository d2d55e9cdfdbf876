/*
 * Abstract base for request listeners on a DataDroidFragment: starting a request shows the
 * fragment's view-state progress, and finishing hides it. The view state is read anew at each call
 * and skipped when null, so a fragment without one gets no progress calls and no exception.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.network.request.RequestListener;

/**
 * Shows the fragment's view-state progress over its content while the request runs.
 */
public abstract class OverContentRequestListener<T extends DataDroidFragment> implements RequestListener {
    protected final T fragment;

    public OverContentRequestListener(T fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart() {
        ViewStateInterface viewState = fragment.getViewState();
        if (viewState != null) {
            viewState.progressShow();
        }
    }

    @Override
    public void onRequestFinish() {
        ViewStateInterface viewState = fragment.getViewState();
        if (viewState != null) {
            viewState.progressHide();
        }
    }
}
