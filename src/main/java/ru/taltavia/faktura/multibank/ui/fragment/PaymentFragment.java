package ru.taltavia.faktura.multibank.ui.fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.forms.TemplateSettingsControl;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;

/**
 * A payment by the bank's form.
 */
public class PaymentFragment extends DataDroidFragment {
    public FormParams formParams;

    @Override
    public ViewStateInterface getViewState() {
        return null;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.payment);
    }

    /**
     * The form's part offering to save the payment as a template; none while no form is built.
     */
    public TemplateSettingsControl getTemplateSettingsControl() {
        return null;
    }
}
