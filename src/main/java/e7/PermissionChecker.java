/*
 * Stateless helpers that delegate to EasyPermissions. dispatchResult wraps the screen's callback
 * in an anonymous PermissionCallbacks and lets the library split the result arrays. Each list is
 * then forwarded with its request code unchanged.
 */
package e7;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Runtime-permission checks and results, over EasyPermissions. Screens implement
 * PermissionCallback and hand their onRequestPermissionsResult to dispatchResult.
 */
public final class PermissionChecker {

    /**
     * Told of a request's result: the granted and the denied permissions, each only when not
     * empty.
     */
    public interface PermissionCallback {
        /**
         * A raw List; the lists passed in hold permission name strings.
         */
        void onPermissionsGranted(int requestCode, List granted);

        void onPermissionsDenied(int requestCode, List denied);
    }

    private PermissionChecker() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // True only when every listed permission is granted.
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /**
     * Splits the result into granted and denied permissions and reports them to the callback.
     */
    public static void dispatchResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new EasyPermissions.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int code, @NonNull List<String> perms) {
                // code is the requestCode given to dispatchResult, so a screen can tell its
                // requests apart.
                callback.onPermissionsGranted(code, perms);
            }

            @Override
            public void onPermissionsDenied(int code, @NonNull List<String> perms) {
                callback.onPermissionsDenied(code, perms);
            }

            // Required by the interface; the split results already arrive through the two methods
            // above.
            @Override
            public void onRequestPermissionsResult(int code, @NonNull String[] perms, @NonNull int[] results) {
            }
        });
    }
}
