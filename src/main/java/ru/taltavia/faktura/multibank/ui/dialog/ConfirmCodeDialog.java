/*
 * Dialog with a numeric field. On OK it passes the typed code, together with the request given to
 * newInstance, to the target DataDroidFragment's onReconfirmClicked. The request is held in a
 * field that only newInstance sets, so newInstance is the way to create the dialog.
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
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.network.request.Request;

/**
 * Takes the confirmation code the server asked for and hands it, with the request, to the target.
 */
public class ConfirmCodeDialog extends DialogFragment {
    private Request request;

    public static ConfirmCodeDialog newInstance(Request request, DataDroidFragment target) {
        ConfirmCodeDialog dialog = new ConfirmCodeDialog();
        dialog.request = request;
        // The target must be a DataDroidFragment, because OK casts it to one.
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText code = new EditText(requireContext());
        // Brings up the digit keyboard; the typed text is passed on as is, with no check here.
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.enter_confirmation_code)
                .setView(code)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ((DataDroidFragment) getTargetFragment()).onReconfirmClicked(code.getText().toString(), request))
                .create();
    }
}
