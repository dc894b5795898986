package permission;

import java.util.ArrayList;

/**
 * Receives the answer to a permission request: the permissions granted, or those denied.
 */
public interface PermissionCallback {
    void onGranted(ArrayList permissions, boolean allGranted);

    void onDenied(ArrayList permissions, boolean doNotAskAgain);
}
