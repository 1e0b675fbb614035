/*
 * Builds a request from a context, a permission list and a callback, then checks each permission.
 * If none is missing, onGranted fires at once. Otherwise a headless RequestFragment is added that
 * holds only the missing permissions and the callback. The fragment asks the system in onCreate,
 * collects the denied names from the result, reports them comma-joined, and then removes itself.
 * The context must be a FragmentActivity on that path.
 */
package com.tormetor.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {

    private final Context context;
    private final String[] permissions;
    private final PermissionCallback callback;

    private PermissionRequest(Builder builder) {
        context = builder.context;
        permissions = builder.permissions;
        callback = builder.callback;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        // An empty permission list also ends here, so the callback fires synchronously and no
        // system dialog appears.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // The fragment's fields are set directly before it is added, because its onCreate reads
        // them to ask the system.
        RequestFragment fragment = new RequestFragment();
        // Only the missing subset is requested, so result indexes line up with this array, not the
        // builder's.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitNow();
    }

    public static class Builder {
        private final Context context;
        /**
         * The default is empty, so building without setPermissions leads straight to onGranted.
         */
        private String[] permissions = new String[0];
        private PermissionCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }

    // Headless fragment that asks the system and hands the answer to the callback.
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the permissions and callback fields, which live in no
            // arguments bundle, across a configuration change.
            setRetainInstance(true);
            // The result handler ignores the request code, so any value works here.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            // Walks the stored permissions rather than the returned names, and a missing result
            // entry counts as denied. Example: asking for A and B and getting only one granted
            // result reports "B".
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    denied.add(permissions[i]);
            }
            if (denied.isEmpty()) callback.onGranted();
            else callback.onDenied(TextUtils.join(",", denied));
            // commitAllowingStateLoss removes the fragment even when the activity's state is
            // already saved; this runs after the callback.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
