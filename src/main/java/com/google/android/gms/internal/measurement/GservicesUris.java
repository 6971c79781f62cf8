package com.google.android.gms.internal.measurement;

import android.net.Uri;

/** The Gservices content provider: CONTENT_URI its values, PREFIX_URI its values by key prefix. */
public final class GservicesUris {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
    public static final Uri PREFIX_URI = Uri.parse("content://com.google.android.gsf.gservices/prefix");

    private GservicesUris() {
    }
}
