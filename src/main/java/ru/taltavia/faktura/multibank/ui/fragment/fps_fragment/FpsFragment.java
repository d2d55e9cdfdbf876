/*
 * Shows the FPS transfer for the phone held in the arguments. onCreate fetches the view model from
 * Koin and starts loading banks once. onViewCreated shows the phone and makes the bank field open
 * the bank search. It also watches the view model for the chosen bank, whose name fills the field,
 * and for errors, which open a message dialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * Transfer through the FPS to the phone in its arguments: the payee's bank is chosen in the bank
 * search, from the banks loaded for that phone.
 */
public class FpsFragment extends DataDroidFragment implements SaveContact {
    /**
     * Argument keys; both newInstance methods write all three, and getPhoneNumber reads
     * PHONE_NUMBER.
     */
    public static final String PHONE_NUMBER = "phone_number";
    public static final String FROM_TEMPLATE = "from_template";
    public static final String FROM_PHONE_CHOICE = "from_phone_choice";

    private IFpsViewModel fpsViewModel;

    /**
     * Same as the three-argument form with fromPhoneChoice false.
     */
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved in onCreate, so the bank load belongs to the fragment instance; a view rebuilt
        // on the same fragment does not start another load.
        fpsViewModel = KoinJavaComponent.get(IFpsViewModel.class);
        fpsViewModel.loadBanks(getPhoneNumber());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.fpsPhone)).setText(getPhoneNumber());
        TextView bank = view.findViewById(R.id.fpsBank);
        bank.setOnClickListener(v -> innerClick(SearchBankFragment.Companion.newInstance()));
        // Observers are tied to the view's lifecycle, so they are dropped when the view is
        // destroyed and added again with a new view.
        fpsViewModel.bankData().observe(getViewLifecycleOwner(), item -> bank.setText(item.getName()));
        // A CustomRequestException shows the server's message; anything else, such as an
        // IOException, shows the no-network text.
        fpsViewModel.errorData().observe(getViewLifecycleOwner(), error -> showValidateError(
                error instanceof CustomRequestException ? error.getMessage() : getString(R.string.error_no_network)));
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
        // Throws if the fragment has no arguments; returns null if the key is absent.
        return requireArguments().getString(PHONE_NUMBER);
    }
}
