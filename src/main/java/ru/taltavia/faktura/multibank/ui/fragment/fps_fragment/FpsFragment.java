package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;

/**
 * Transfer through the FPS to the phone in its arguments.
 */
public class FpsFragment extends DataDroidFragment implements SaveContact {
    public static final String PHONE_NUMBER = "phone_number";
    public static final String FROM_TEMPLATE = "from_template";
    public static final String FROM_PHONE_CHOICE = "from_phone_choice";

    public static FpsFragment newInstance(String phoneNumber, boolean fromTemplate) {
        return newInstance(phoneNumber, fromTemplate, false);
    }

    public static FpsFragment newInstance(String phoneNumber, boolean fromTemplate, boolean fromPhoneChoice) {
        Bundle args = new Bundle();
        args.putString(PHONE_NUMBER, phoneNumber);
        args.putBoolean(FROM_TEMPLATE, fromTemplate);
        args.putBoolean(FROM_PHONE_CHOICE, fromPhoneChoice);
        FpsFragment fragment = new FpsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewStateInterface getViewState() {
        return null;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.fps_transfer);
    }

    @Override
    public String getPhoneNumber() {
        return requireArguments().getString(PHONE_NUMBER);
    }
}
