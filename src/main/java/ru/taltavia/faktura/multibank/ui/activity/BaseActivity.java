package ru.taltavia.faktura.multibank.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;

/**
 * Activity with one fragment container: screens are shown in it on the back stack.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String WITHOUT_BACKSTACK = "without_backstack";

    private IBaseActivityViewModel baseActivityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivityViewModel = KoinJavaComponent.get(IBaseActivityViewModel.class);
        setContentView(R.layout.activity_main);
    }

    /**
     * Signed in: the reply is kept, the phone transfer becomes the root, with the PIN set-up over it
     * when needed.
     */
    public void onLogin(LoginResponse response, boolean needConfigurePin) {
        baseActivityViewModel.updateLoginResponse(response);
        innerClick(PhoneTransferFragment.newInstance(), null);
        if (needConfigurePin) {
            innerClick(new PinCodeFragment(), null);
        }
    }

    /**
     * Shows the fragment over the current screen, with target as its target fragment. A fragment
     * with "without_backstack" in its arguments becomes the new root.
     */
    public void innerClick(Fragment fragment, Fragment target) {
        if (target != null) {
            fragment.setTargetFragment(target, 0);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle arguments = fragment.getArguments();
        if (arguments != null && arguments.getBoolean(WITHOUT_BACKSTACK)) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
        } else {
            fragmentManager.beginTransaction().replace(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BackInterface && ((BackInterface) fragment).customBackBehaviour()) {
            return;
        }
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
