/*
 * Registers a RequestPermission launcher on a Fragment, building the registration callback object
 * with this instance and 2. The instance starts with DefaultPermissionCallback as its callback.
 */
package app.activity.result;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * 権限系
 */
public final class PermissionLauncher {
    public final ActivityResultLauncher permissionLauncher;
    /**
     * Public and mutable, so callers can swap in their own handler before requesting; until then
     * the default instance is held.
     */
    public Function1 callback;

    public PermissionLauncher(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Registration must happen before the fragment is started, which limits construction to
        // its setup phase.
        var permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new androidx.constraintlayout.core.state.a_2(this, 2));
        Intrinsics.checkNotNullExpressionValue(permissionLauncher, "registerForActivityResult(...)");
        this.permissionLauncher = permissionLauncher;
        this.callback = DefaultPermissionCallback.INSTANCE;
    }
}
