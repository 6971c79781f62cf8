package okio

import android.net.Uri
import app.lifecycle2.ActivityTracker

/**
 * True when the URI uses the app's own tracker scheme, "krt-" followed by the app key.
 */
fun isAppScheme(uri: Uri): Boolean = uri.scheme == "krt-" + ActivityTracker.core.appKey
