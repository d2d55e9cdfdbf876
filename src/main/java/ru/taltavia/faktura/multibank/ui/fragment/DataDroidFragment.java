/*
 * Runs each request's execute on a shared thread pool, then returns to the main thread through a
 * Handler. There it ends the listeners' progress and either hands them the result bundle or shows
 * an error. sendRequest is the entry point. A server error goes first to showCustomErrorDialog,
 * which subclasses can widen; if that does not claim it, the error falls back to
 * showValidateError. The other methods are defaults for subclasses to override: dialog helpers,
 * button callbacks that return false, and back-stack answers of zero or false.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ProgressDialogListener;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmCodeDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.PermissionUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.network.request.RequestListener;

/**
 * A screen that sends requests to the bank: each runs off the main thread, and its result reaches
 * the request's listeners on the main thread.
 */
public abstract class DataDroidFragment extends BaseFragment {
    /**
     * The server's answer asking for a confirmation code before it carries out the request.
     */
    public static final int CONFIRMATION_CODE_REQUIRED = 2;

    /**
     * Static, so one pool serves every instance; a cached pool reuses idle threads and starts a
     * new thread when none is free.
     */
    private static final ExecutorService REQUESTS = Executors.newCachedThreadPool();

    public abstract ViewStateInterface getViewState();

    /**
     * onRequestStart runs on the calling thread before the request is queued. The Handler is bound
     * to the main looper, so each caught outcome below runs on the main thread.
     */
    public void sendRequest(Request request) {
        for (RequestListener listener : request.getListeners()) {
            listener.onRequestStart();
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        REQUESTS.execute(() -> {
            try {
                Bundle result = request.execute();
                mainThread.post(() -> {
                    // onRequestFinish is called even if the fragment is no longer added, so
                    // progress still ends. Handing over the result and showing dialogs wait for
                    // isAdded, because getString and requireActivity throw on a detached fragment.
                    finished(request);
                    if (isAdded()) {
                        for (RequestListener listener : request.getListeners()) {
                            listener.setBundle(result);
                        }
                    }
                });
            } catch (CustomRequestException e) {
                mainThread.post(() -> {
                    finished(request);
                    // Passes 0 as typeListener. If no override claims the error, its message goes
                    // to the plain dialog.
                    if (isAdded() && !showCustomErrorDialog(e, request, 0)) {
                        showValidateError(e.getMessage());
                    }
                });
            } catch (IOException e) {
                // Any IOException, such as a timeout or a refused connection, shows the same
                // no-network text.
                mainThread.post(() -> {
                    finished(request);
                    if (isAdded()) {
                        showValidateError(getString(R.string.error_no_network));
                    }
                });
            }
        });
    }

    /**
     * Static because it only touches the request; it is called from the posted tasks, so it runs
     * on the main thread.
     */
    private static void finished(Request request) {
        for (RequestListener listener : request.getListeners()) {
            listener.onRequestFinish();
        }
    }

    /**
     * Handles the server's error; returns false to leave it to the plain message dialog.
     */
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int typeListener) {
        // Error code 2 opens ConfirmCodeDialog with the request and this fragment; any other code
        // returns false.
        if (ex.getErrorCode() == CONFIRMATION_CODE_REQUIRED) {
            showDialog(ConfirmCodeDialog.newInstance(request, this));
            return true;
        }
        return false;
    }

    /**
     * The user entered the confirmation code the server asked for verifiedRequest.
     */
    public void onReconfirmClicked(String code, Request verifiedRequest) {
    }

    public ProgressDialogListener getRequestListener(ProgressDialogViewState progressDialogViewState) {
        // Ignores the result bundle, so only what ProgressDialogListener does on start and finish
        // takes effect.
        return new ProgressDialogListener<DataDroidFragment>(this, progressDialogViewState) {
            @Override
            public void setBundle(Bundle bundle) {
            }
        };
    }

    public void showDialog(DialogFragment dialog) {
        // The dialog is tagged with its simple class name, e.g. "ConfirmCodeDialog".
        dialog.show(requireActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void showValidateError(String message) {
        SimpleDialogFragment.createBuilder(this).setMessage(message).show();
    }

    /**
     * A message whose button tries again: onPositiveButtonClicked gets the request code.
     */
    public void showRequestErrorDialog(String message, int requestCode) {
        SimpleDialogFragment.createBuilder(this)
                .setMessage(message)
                .setPositiveButtonText(R.string.action_replay)
                .setTargetFragment(this, requestCode)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are routed only for subclasses that implement PermissionUtils.Host, such as
        // EntryFragment; other screens ignore them.
        if (this instanceof PermissionUtils.Host) {
            PermissionUtils.onRequestPermissionsResult((PermissionUtils.Host) this, requestCode, grantResults);
        }
    }

    /**
     * false means the click was not handled; override this to act on the request code given to
     * showRequestErrorDialog.
     */
    public boolean onPositiveButtonClicked(int requestCode, Bundle data) {
        return false;
    }

    public boolean onCancelButtonClicked(int requestCode) {
        return false;
    }

    /**
     * How many screens under this one are left with it after an operation is confirmed.
     */
    public int getBackStepCountAfterConfirm() {
        return 0;
    }

    /**
     * Defaults: no extra back-stack step, whether or not the operation was confirmed.
     */
    public boolean isNeedOneMoreBackStack() {
        return false;
    }

    public boolean isNeedOneMoreBackStackConfirm() {
        return false;
    }
}
