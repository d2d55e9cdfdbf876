/*
 * Dialog that asks for an e-mail address. On Send, it has the fragment currently in R.id.container
 * send a SendPrintedFormRequest, built from the idName and id in the arguments plus the typed
 * address. It sets no target fragment: it finds the screen at click time, so that screen must be a
 * DataDroidFragment. Progress shows through a ProgressDialogViewState on the screen's activity.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ProgressDialogListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.SendPrintedFormRequest;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;

/**
 * Asks an e-mail address and has the screen shown send the document's printed form there.
 */
public class SendPrintedFormByEmailDialog extends DialogFragment {

    /**
     * idName: the name under which the server takes the document's id.
     */
    public static SendPrintedFormByEmailDialog newInstance(String idName, Long id) {
        Bundle args = new Bundle();
        args.putString("idName", idName);
        // putLong unboxes id, so a null id throws a NullPointerException here.
        args.putLong("id", id);
        SendPrintedFormByEmailDialog dialog = new SendPrintedFormByEmailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText email = new EditText(requireContext());
        email.setId(android.R.id.edit);
        // The combined flags bring up a keyboard laid out for e-mail addresses; the text is not
        // checked before it is sent.
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.setHint(R.string.email);
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.send_printed_form).setView(email)
                .setPositiveButton(R.string.send, (dialog, which) -> {
                    // Looked up when Send is tapped, so the request goes through whichever screen
                    // is shown at that moment.
                    DataDroidFragment screen = (DataDroidFragment) requireActivity().getSupportFragmentManager().findFragmentById(R.id.container);
                    Bundle args = requireArguments();
                    screen.sendRequest(new SendPrintedFormRequest(args.getString("idName"), args.getLong("id"), email.getText().toString())
                            .addListener(new ProgressDialogListener<DataDroidFragment>(screen, new ProgressDialogViewState(screen.requireActivity())) {
                                // setBundle has an empty body, so nothing is done with the reply
                                // bundle here.
                                @Override
                                public void setBundle(Bundle bundle) {
                                }
                            }));
                }).create();
    }
}
