/*
 * Shows progress as a dialog holding a spinner that cannot be cancelled. progressShow creates it
 * and progressHide dismisses it, and the dialog field doubles as the flag for whether it is
 * showing.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Progress shown as a dialog over the whole screen.
 */
public class ProgressDialogViewState implements ViewStateInterface {
    private final Context context;
    private Dialog dialog;

    public ProgressDialogViewState(Context context) {
        this.context = context;
    }

    public void setProgressAdd() {
        // A repeated show reuses the open dialog instead of stacking a second one.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).show();
        }
    }

    @Override
    public void progressShow() {
        setProgressAdd();
    }

    @Override
    public void progressHide() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that the next show builds a fresh dialog.
            dialog = null;
        }
    }
}
