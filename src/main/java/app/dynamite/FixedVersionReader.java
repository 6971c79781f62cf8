/*
 * Version reader that returns the number given to its constructor as the local version and 0 as
 * the remote version, for every context and module name.
 */
package app.dynamite;

import android.content.Context;

public final class FixedVersionReader implements ModuleVersionReader {
    public final int version;

    public FixedVersionReader(int i) {
        this.version = i;
    }


    @Override
    public final int getLocalVersion(Context reader, String moduleId) {
            return version;
    }

    @Override
    public final int getRemoteVersion(Context reader, String moduleName, boolean skipUpdate) {
            return 0;
    }
}
