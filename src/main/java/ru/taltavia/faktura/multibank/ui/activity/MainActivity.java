/*
 * On a fresh start, puts the login screen into the container that BaseActivity's layout provides,
 * under the tag "EnterModeFragment".
 */
package ru.taltavia.faktura.multibank.ui.activity;

import android.os.Bundle;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;

/**
 * The launcher: a fresh start shows the login screen.
 */
public class MainActivity extends BaseActivity {
    private IMainActivityViewModel mainActivityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivityViewModel = KoinJavaComponent.get(IMainActivityViewModel.class);
        // After recreation the fragment manager restores the shown fragments itself, so adding
        // here again would put a second login screen in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, LoginFragment.Companion.newInstance(), "EnterModeFragment").commit();
        }
    }
}
