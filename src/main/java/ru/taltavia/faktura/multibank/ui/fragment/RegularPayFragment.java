/*
 * Regular payment screen opened with template service settings. newInstance stores the settings as
 * a Serializable under SETTINGS in a new arguments bundle, so they outlive the fragment's
 * recreation. setTitle shows the regular payment title.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings;

public class RegularPayFragment extends BaseFragment {
    public static final String SETTINGS = "template_service_settings";

    public static Fragment newInstance(TemplateServiceSettings settings) {
        Bundle args = new Bundle();
        args.putSerializable(SETTINGS, settings);
        RegularPayFragment fragment = new RegularPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.regular_payment);
    }
}
