package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.base.PushNotificationUtils;
import jp.co.solnevan.rikunabinext.data.store.api.AccessLogJsonBody;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCallback;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.ResponseBodyParser;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

/**
 * The base of the in-app message actions (app.action), and the small helpers of the SSO client flow that
 * stand under this name: network state, the authenticator app's package, opening a URL in the browser and the
 * screens' access log.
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

    /**
     * Sends the access log of a screen or step: page is its number (1 to 38), named by
     * PushNotificationUtils.getScreenEventName. The reply is not read and a failure is ignored, so
     * logging never interrupts the caller.
     */
    public static void S(Context context, int page) {
        try {
            ApiRequests.buildJsonRequest(WebApiConstants.URLS.ACCESS_LOG,
                    new AccessLogJsonBody(context, PushNotificationUtils.getScreenEventName(page)),
                    new ResponseBodyParser(2)).execute(new ApiCallback() {
                @Override
                public void onErrorCode(int errorCode) {
                }

                @Override
                public void onNetworkError() {
                }

                @Override
                public void onSuccess(Object result) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Every row of the content query that params describe, each mapped by params.parser, in cursor
     * order. The cursor is closed even when mapping a row throws.
     */
    public static java.util.List K(app.query.QueryParams params) {
        android.database.Cursor cursor = params.context.getContentResolver().query(params.uri, params.projection, params.selection, null, null);
        try {
            java.util.List list = new java.util.ArrayList();
            while (cursor != null && cursor.moveToNext()) {
                list.add(params.parser.parse(cursor));
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The callback that the in-app message script passed under name, its arguments the JSON text data: "event"
     * (event_name, values), "state_change" (state), "open_url" (url, target), "document_changed"
     * (touchable_regions) or "visibility" (state "visible" or not); null for any other name.
     */
    public static c_2 parse(String name, String data) throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject(data);
        switch (name) {
            case "event":
                return new app.action.JsCall(json.getString("event_name"), json.getJSONObject("values"));
            case "state_change":
                return new app.action.TextAction(json.getString("state"));
            case "open_url":
                return new app.action.UriAction(Uri.parse(json.getString("url")), json.optString("target"));
            case "document_changed":
                return new app.action.JsonArrayAction(json.getJSONArray("touchable_regions"));
            case "visibility":
                return new app.action.ToggleAction("visible".equals(json.getString("state")));
            default:
                return null;
        }
    }
}
