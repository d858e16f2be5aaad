// Stand-in for TedPermission (com.gun0912.tedpermission), which is not served here: checks the
// permissions, asks for the missing ones through a headless fragment, then tells the listener.
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private CharSequence deniedMessage;
    private String[] permissions = new String[0];
    private boolean gotoSettingButton;

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setGotoSettingButton(boolean gotoSettingButton) {
        this.gotoSettingButton = gotoSettingButton;
        return this;
    }

    public void check() {
        // A null listener gives a NullPointerException in this stub, where TedPermission throws
        // IllegalArgumentException asking for setPermissionListener().
        if (isGranted(context, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        // This stub asks through a headless fragment and casts context to FragmentActivity, so any
        // other Context throws ClassCastException; TedPermission asks from its own activity and so
        // takes any Context.
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitNow();
    }

    private void onResult(List<String> denied) {
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        if (deniedMessage != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setMessage(deniedMessage)
                    .setPositiveButton(android.R.string.ok, null);
            if (gotoSettingButton) {
                dialog.setNegativeButton("Setting", (d, which) -> context.startActivity(new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null))));
            }
            dialog.show();
        }
        listener.onPermissionDenied(denied);
    }

    /** Asks for the permissions when added and removes itself once the user has answered. */
    public static class RequestFragment extends Fragment {
        TedPermission request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null && request != null) {
                requestPermissions(request.permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request == null) {
                return;
            }
            // An interrupted request comes back with empty arrays: everything counts as denied.
            List<String> denied = new ArrayList<>(Arrays.asList(request.permissions));
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    denied.remove(permissions[i]);
                }
            }
            request.onResult(denied);
        }
    }
}
