/*
 * Dialog that lists the server's warning messages, separated by blank lines; OK has the target
 * DataDroidFragment send the stored request. The warnings travel in the arguments as Parcelables
 * and join reads each one as a Warning. DialogWithClickableLink uses join as well, with an HTML
 * separator.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Warning;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.network.request.Request;

/**
 * The server's warnings, one under another; OK hands the request back to the target, which sends
 * it again.
 */
public class WarningDialogFragment extends DialogFragment {
    private static final String WARNINGS = "warnings";

    private Request request;

    public static WarningDialogFragment newInstance(ArrayList<Parcelable> warnings, Request request, Fragment target) {
        WarningDialogFragment dialog = new WarningDialogFragment();
        Bundle args = new Bundle();
        // Stored in the arguments, where onCreateDialog reads them back.
        args.putParcelableArrayList(WARNINGS, warnings);
        dialog.setArguments(args);
        dialog.request = request;
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    /**
     * Every element must be a Warning, or the cast throws ClassCastException. Example: the
     * messages "A", "B" and "C" joined with "\n\n" give "A\n\nB\n\nC".
     */
    static String join(List<Parcelable> warnings, String separator) {
        List<String> messages = new ArrayList<>();
        for (Parcelable warning : warnings) {
            messages.add(((Warning) warning).getMessage());
        }
        return TextUtils.join(separator, messages);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(join(requireArguments().getParcelableArrayList(WARNINGS), "\n\n"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ((DataDroidFragment) getTargetFragment()).sendRequest(request))
                .create();
    }
}
