// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), not the real library:
// the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * All the requested permissions are held.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * The listed permissions were refused; never is true when the system will not ask again.
     */
    void onDenied(List<String> permissions, boolean never);
}
