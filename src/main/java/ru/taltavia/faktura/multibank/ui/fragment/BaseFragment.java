/*
 * Base screen for BaseActivity. On each resume it asks subclasses for their title through
 * setTitle(), and it sends navigation requests to the activity's innerClick. onBackPressed pops
 * the back stack or, at the root, finishes the activity; BaseActivity calls it for back presses
 * that the BackInterface check does not consume.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;

/**
 * A screen shown by BaseActivity: its title and its navigation.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen's own menu items join the toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a screen coming back from the back stack shows its own title
        // again.
        setTitle();
    }

    /**
     * Override point: subclasses call setTitle(int) here. The base does nothing, which leaves the
     * current title in place.
     */
    public void setTitle() {
    }

    public void setTitle(int titleRes) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(titleRes);
        }
    }

    /**
     * Leaves the screen: the previous one comes back, or the activity closes at the root.
     */
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Example: with one entry on the back stack the pop brings back the root screen; with
        // none, the activity finishes.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }

    public void innerClick(Fragment fragment) {
        addToBackStack(fragment, null);
    }

    public void addToBackStack(Fragment fragment, Fragment target) {
        FragmentActivity activity = getActivity();
        // Does nothing when the activity is not a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).innerClick(fragment, target);
        }
    }

    /**
     * Shows the fragment in place of this screen.
     */
    public void replaceLastFragment(Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Popping first makes the new fragment take over this screen's back stack entry. Both
            // the pop and the later commit are queued in order, so the pop runs first. At the root
            // there is nothing to pop, so the new screen is added on top.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
            ((BaseActivity) activity).innerClick(fragment, null);
        }
    }
}
