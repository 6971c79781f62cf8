/*
 * Supplies local and remote integer versions of a named module for a Context.
 */
package app.dynamite;

import android.content.Context;

public interface ModuleVersionReader {
    int getLocalVersion(Context context, String s);

    int getRemoteVersion(Context context, String s, boolean z);
}
