/*
 * Builds the JSON body of an access-log request for one screen. It holds the client credentials
 * from the authorization parameters, the member's access token, and a one-element log_data array
 * with time, device id, app version, screen id and an optional url and referer. Everything is
 * gathered when toJson runs, so each call reads the current member, clock and package info.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import app.auth2.AuthorizationCodeParams;
import app.common.DateFormatCache;
import member.storage.MemberRepository;
import param.JsonProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calvizo.core.util.KeyValue;
import calvizo.pusna.rs.PusnaRsManager;

public final class AccessLogJsonBody implements JsonProvider {
    public final Context context;
    public final String referer;
    public final String screenId;
    public final String url;

    public AccessLogJsonBody(Context context, String screenId) {
        this.context = context;
        this.screenId = screenId;
        // With this constructor url and referer stay null, so toJson leaves both keys out.
        this.url = null;
        this.referer = null;
    }

    @Override // param.JsonProvider
    public final String toJson() {
        String referer = this.referer;
        String url = this.url;
        Context context = this.context;
        JSONObject json = new JSONObject();
        try {
            // Of all the authorization parameters, only the two client credentials are copied into
            // the body.
            for (KeyValue keyValue : new AuthorizationCodeParams().toParam()) {
                if ("client_id".equals((String) keyValue.key) || "client_secret".equals((String) keyValue.key)) {
                    json.put((String) keyValue.key, keyValue.value);
                }
            }
            MemberDto member = new MemberRepository(context).getMember();
            // A missing or expired member still sends the key, with an empty string as its value.
            json.put("access_token", (member == null || member.isTokenExpired()) ? "" : member.token);
            JSONArray logData = new JSONArray();
            // The array is attached before it is filled, and JSONObject keeps the reference, so
            // entries added later still appear in the output.
            json.put("log_data", logData);
            JSONObject logEntry = new JSONObject();
            logData.put(logEntry);
            logEntry.put("access_date", DateFormatCache.format("yyyy/MM/dd HH:mm:ss", new Date()));
            logEntry.put("device_id", PusnaRsManager.getInstance(context).getDeviceId());
            // getPackageInfo can throw NameNotFoundException, which the outer catch absorbs.
            logEntry.put("user_agent", "next_app_Android/" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            logEntry.put("screen_id", this.screenId);
            if (!TextUtils.isEmpty(url)) {
                try {
                    // The url is percent-encoded as UTF-8, while the referer below is sent
                    // unchanged.
                    logEntry.put("url", URLEncoder.encode(url, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            if (!TextUtils.isEmpty(referer)) {
                logEntry.put("referer", referer);
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
        }
        // If a JSONException or NameNotFoundException stopped the build part way, whatever was put
        // so far is returned with no error raised.
        return json.toString();
    }
}
