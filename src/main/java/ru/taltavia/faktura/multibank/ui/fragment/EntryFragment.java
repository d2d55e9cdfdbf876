package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.PermissionUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * A screen of signing in: progress as a dialog, the app's preferences, and an action that needs no
 * permission.
 */
public abstract class EntryFragment extends DataDroidFragment implements PermissionUtils.Host {
    private ProgressDialogViewState viewState;

    @Override
    public ProgressDialogViewState getViewState() {
        if (viewState == null) {
            viewState = new ProgressDialogViewState(requireContext());
        }
        return viewState;
    }

    public SharedPreferences getPrefs() {
        return FakturaApp.getPrefs();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public String getPermission() {
        return null;
    }

    @Override
    public int getDeniedText() {
        return 0;
    }

    /**
     * A sign-in screen sends its requests through its action, so a request handed back to it (the
     * sign-in a warning dialog goes on with) is sent again that way.
     */
    @Override
    public void sendRequest(Request request) {
        PermissionUtils.safeCalledAction(this);
    }

    public boolean noNeedResetWhenResumeAndSessionExpired() {
        return false;
    }

    /**
     * Past the base's confirmation code, the server's message with the bank's contacts offered.
     */
    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int typeListener) {
        if (!super.showCustomErrorDialog(ex, request, typeListener)) {
            SimpleDialogFragment.createBuilder(this)
                    .setMessage(ex.getMessage())
                    .setPositiveButtonText(R.string.bank_contacts)
                    .setNegativeButtonText(android.R.string.cancel)
                    .setTargetFragment(this, LoginFragment.CONTACT_BTN)
                    .show();
        }
        return true;
    }
}
