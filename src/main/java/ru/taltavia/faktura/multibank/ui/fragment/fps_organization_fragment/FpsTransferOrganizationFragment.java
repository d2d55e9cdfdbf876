/*
 * FPS transfer to an organisation: a request-sending screen with its own title and no view state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;

public class FpsTransferOrganizationFragment extends DataDroidFragment {
    @Override
    public ViewStateInterface getViewState() {
        return null;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.fps_organization_transfer);
    }
}
