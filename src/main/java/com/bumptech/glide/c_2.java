package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

/**
 * The base of the in-app message actions (app.action), and the small helpers of the SSO client flow that
 * stand under this name: network state, the authenticator app's package and opening a URL in the browser.
 */
public abstract class c_2 {

    /**
     * True while the device has a connected network.
     */
    public static boolean b(Context context) {
        return ReproUtil.isNetworkConnected(context);
    }

    /**
     * The package of the app that holds the authenticator of the "jp.co.solnevan" accounts, or null.
     */
    public static String v(Activity activity) {
        return ReproUtil.getAccountPackageName(activity, "jp.co.solnevan");
    }

    /**
     * Opens the URL in a browser; false when no app takes it.
     */
    public static boolean U(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
