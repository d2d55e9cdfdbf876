/*
 * Dialog that asks for a template name. On Save, it has the target screen send a
 * SaveTemplateRequest built from the order id in the arguments and the typed name. The target must
 * be both a DataDroidFragment, which sends the request, and a CreatedTemplateListener, which
 * supplies the listener given a ProgressDialogViewState on the target's activity.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ProgressDialogListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.SaveTemplateRequest;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;

/**
 * Asks a name and saves the operation as a template under it; the listener's request listener
 * takes the result.
 */
public class CreateTemplateNameDialog extends DialogFragment {

    /**
     * Implemented by the target screen; it builds the listener attached to the save request around
     * the progress view state the dialog creates.
     */
    public interface CreatedTemplateListener {
        ProgressDialogListener getRequestListener(ProgressDialogViewState progressDialogViewState);
    }

    public static CreateTemplateNameDialog newInstance(Long orderId, CreatedTemplateListener listener) {
        CreateTemplateNameDialog dialog = new CreateTemplateNameDialog();
        Bundle args = new Bundle();
        // putLong unboxes orderId, so a null id throws a NullPointerException here.
        args.putLong("orderId", orderId);
        dialog.setArguments(args);
        // The listener is cast to Fragment, so it must be a fragment; on Save it is also cast to
        // DataDroidFragment.
        dialog.setTargetFragment((Fragment) listener, 0);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText name = new EditText(requireContext());
        // Giving the field an id lets its view state, the typed text, be saved and restored with
        // the dialog.
        name.setId(android.R.id.edit);
        name.setHint(R.string.template_name);
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.save_as_template).setView(name)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    DataDroidFragment screen = (DataDroidFragment) getTargetFragment();
                    screen.sendRequest(new SaveTemplateRequest(requireArguments().getLong("orderId"), name.getText().toString())
                            .addListener(((CreatedTemplateListener) screen).getRequestListener(new ProgressDialogViewState(screen.requireActivity()))));
                }).create();
    }
}
