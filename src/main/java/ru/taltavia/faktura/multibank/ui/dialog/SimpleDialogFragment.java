/*
 * Message dialog built through its Builder, which gathers the title, message and button labels
 * into the arguments bundle and shows the dialog on the activity's fragment manager.
 * onCreateDialog rebuilds the AlertDialog from those arguments, so the content comes back after
 * recreation. The positive button calls the target's onPositiveButtonClicked with the request
 * code. The negative button and cancel both go through cancelled to onCancelButtonClicked. A
 * target that is missing, or is not a DataDroidFragment, gets no callback.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * A message with up to two buttons. Its buttons, and its cancel, answer the target fragment with
 * the request code.
 */
public class SimpleDialogFragment extends DialogFragment {
    /**
     * Argument keys. The title and button labels are stored as string resource ids, and the
     * message as text.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";

    public static Builder createBuilder(Fragment fragment) {
        // Uses the fragment's activity, so the fragment must be attached; the dialog goes on the
        // activity's fragment manager, not a child one.
        return new Builder(fragment.requireActivity());
    }

    public static Builder createBuilder(FragmentActivity activity) {
        return new Builder(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getCharSequence(MESSAGE))
                .setPositiveButton(args.getInt(POSITIVE, android.R.string.ok), (dialog, which) -> {
                    if (getTargetFragment() instanceof DataDroidFragment) {
                        ((DataDroidFragment) getTargetFragment()).onPositiveButtonClicked(getTargetRequestCode(), null);
                    }
                });
        // Zero means no title was set: getInt returns 0 for a missing key, and 0 is not a valid
        // resource id.
        if (args.getInt(TITLE) != 0) {
            builder.setTitle(args.getInt(TITLE));
        }
        if (args.getInt(NEGATIVE) != 0) {
            // The negative button dismisses rather than cancels, so onCancel does not also run and
            // the target is told only once.
            builder.setNegativeButton(args.getInt(NEGATIVE), (dialog, which) -> cancelled());
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling by back press or by a tap outside reports the same way as the negative
        // button.
        cancelled();
    }

    private void cancelled() {
        if (getTargetFragment() instanceof DataDroidFragment) {
            ((DataDroidFragment) getTargetFragment()).onCancelButtonClicked(getTargetRequestCode());
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final Context context;
        private final Bundle args = new Bundle();
        private Fragment target;
        /**
         * Used only when a target is set; otherwise it stays 0.
         */
        private int requestCode;

        Builder(FragmentActivity activity) {
            fragmentManager = activity.getSupportFragmentManager();
            context = activity;
        }

        public Builder setTitle(int titleRes) {
            args.putInt(TITLE, titleRes);
            return this;
        }

        public Builder setMessage(int messageRes) {
            // Resolved to text at once through the activity, then stored like any other message.
            return setMessage(context.getString(messageRes));
        }

        public Builder setMessage(CharSequence message) {
            args.putCharSequence(MESSAGE, message);
            return this;
        }

        public Builder setPositiveButtonText(int textRes) {
            args.putInt(POSITIVE, textRes);
            return this;
        }

        public Builder setNegativeButtonText(int textRes) {
            args.putInt(NEGATIVE, textRes);
            return this;
        }

        public Builder setTargetFragment(Fragment fragment, int requestCode) {
            target = fragment;
            this.requestCode = requestCode;
            return this;
        }

        public SimpleDialogFragment show() {
            SimpleDialogFragment dialog = new SimpleDialogFragment();
            dialog.setArguments(args);
            // Without a target the buttons still close the dialog, but no fragment is told.
            if (target != null) {
                dialog.setTargetFragment(target, requestCode);
            }
            // Shown with the class's simple name as its tag; each call adds a new dialog, even
            // while one is showing.
            dialog.show(fragmentManager, SimpleDialogFragment.class.getSimpleName());
            return dialog;
        }
    }
}
