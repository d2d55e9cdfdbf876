package ru.taltavia.faktura.multibank.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;

/**
 * Runs an action that needs a permission once the user has granted it.
 */
public final class PermissionUtils {
    private static final int PERMISSION_REQUEST = 701;
    private static final int LOCATION_REQUEST = 702;

    /**
     * A screen whose action needs a permission (null when it needs none).
     */
    public interface Host {
        String getPermission();

        int getDeniedText();

        void action();

        Fragment getFragment();
    }

    /**
     * A control whose action needs a permission; its screen asks for it.
     */
    public interface HostControl {
        String getPermission();

        int getDeniedText();

        void action();
    }

    private PermissionUtils() {
    }

    public static void safeCalledAction(Host host) {
        String permission = host.getPermission();
        Fragment fragment = host.getFragment();
        if (permission == null || ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                == PackageManager.PERMISSION_GRANTED) {
            host.action();
        } else {
            fragment.requestPermissions(new String[]{permission}, PERMISSION_REQUEST);
        }
    }

    /**
     * The answer to safeCalledAction's request: the action runs when granted, the host's text
     * shows when denied.
     */
    public static void onRequestPermissionsResult(Host host, int requestCode, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            host.action();
        } else if (host.getDeniedText() != 0) {
            SimpleDialogFragment.createBuilder(host.getFragment()).setMessage(host.getDeniedText()).show();
        }
    }

    public static void requestLocation(Activity activity) {
        if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
    }
}
