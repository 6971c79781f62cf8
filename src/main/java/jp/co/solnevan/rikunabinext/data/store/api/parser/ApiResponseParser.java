/*
 * Base for parsers that turn an OkHttp response into an object and sort failures into numeric
 * error codes. parse reads the body and handles 503 and 400 itself; the JSON of any other response
 * goes to the subclass's parseBody. Failures set errorCode and are thrown as ApiTaskException
 * after createError logs them, and getErrorCode reports the code of the latest parse. A 400
 * carrying a non-ignorable error code sends a detailed report, may log the member out, and returns
 * null instead of throwing.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;
import jp.co.solnevan.rikunabinext.data.store.api.ResponseParser;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calvizo.pusna.rs.PusnaRsManager;
import calvizo.sds.util.ExceptionUtil;

import app.prefs.BooleanPreference;
import app.settings.PushPrefs;
import member.storage.MemberRepository;
import app.dynamite.LoaderUtils;

/**
 * Api response parser to parse api response
 * <br/>
 */
public abstract class ApiResponseParser<T> implements ResponseParser, ApiTask.Parser<T> {

    /**
     * これらのエラーが発生する時は無視する
     */
    public static final List<String> ignorableErrorCodes
            = Arrays.asList("api_0220_2004",
                    "api_0000_9999",
                    "api_0130_2001",
                    "api_0520_2008",
                    "server_error");

    public final Context context;
    /**
     * Holds the outcome of the latest parse: 0 on success, otherwise one of -3, -2001, -2002,
     * -2003, 2000 or 3000. It is reset at the start of each parse, so one instance reports only
     * its latest call.
     */
    public int errorCode;

    /**
     * コンストラクタ
     */
    public ApiResponseParser(Context context) {
        this.context = context;
    }

    /**
     * Subclasses can return false to keep the member logged in after a non-ignorable 400 error;
     * the default logs out.
     */
    public boolean shouldClearSession() {
        return true;
    }

    public abstract Object parseBody(JSONObject jsonObject);

    /**
     * parse calls this only for WelcomeInfoParser instances, after a 400 whose error codes are all
     * ignorable; if it returns normally, parsing continues with the body.
     */
    public void handleErrors(JSONArray jsonArray) {
        // do nothing in default.
        return;
    }

    /**
     * Logs a runtime exception titled like "CLIENT_ERROR (name): [compressed body]" via
     * ExceptionUtil, stores the given code, and returns a new ApiTaskException for the caller to
     * throw. When no request name is set on this thread, the title reads "(null)".
     */
    public final ApiTaskException createError(String responseBody,
            String errorTitle, int errorCode, Exception cause) {
        String title = errorTitle
                + " (" + ApiRequests.requestName.get() + "): ["
                + LoaderUtils.compressBase64(responseBody) + "]";
        RNNRuntimeException e;
        if (cause == null) {
            e = new RNNRuntimeException(title);
        } else {
            e = new RNNRuntimeException(title, cause);
        }
        ExceptionUtil.send(context, e, errorTitle);
        this.errorCode = errorCode;
        return new ApiTaskException();
    }

    public final void sendErrorReport(String jsonResponse,
            MemberDto member) {
        // Builds one tab-separated line: parser class name, request name, the compressed request
        // parameters or a placeholder, device ID, the compressed member ID or a placeholder when
        // the member or the ID is missing, and the compressed response.
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getName());
        sb.append('\t');
        sb.append(ApiRequests.requestName.get());
        sb.append('\t');
        String requestParam = ApiRequests.requestParam.get();
        sb.append(requestParam != null ? LoaderUtils.compressBase64(requestParam)
                : "no request parameter.");
        sb.append('\t');
        sb.append(PusnaRsManager.getInstance(context).getDeviceId());
        sb.append('\t');
        if (member == null) {
            sb.append("null_member...");
        } else if (TextUtils.isEmpty(member.memberId)) {
            sb.append("no_member_id...");
        } else {
            sb.append(LoaderUtils.compressBase64(member.memberId));
        }
        sb.append('\t');
        sb.append(LoaderUtils.compressBase64(jsonResponse));
        ExceptionUtil.send(context,
                new RNNRuntimeException(sb.toString()), "RNN_ALL_REMOVE");
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T parse(Response response, int statusCode) {
        // Reset first, so a code left by an earlier parse on this instance is not reported for
        // this one.
        errorCode = 0;
        String bodyString;
        try {
            // The body is read in full before the status is checked, so even a 503 response is
            // consumed; an IOException while reading gives -3.
            bodyString = response.body().string();
        } catch (IOException e) {
            errorCode = -3;
            throw new ApiTaskException();
        }
        if (503 == statusCode) {
            errorCode = 2000;
            throw new ApiTaskException();
        } else if (400 == statusCode) {
            try {
                JSONObject o = new JSONObject(bodyString);
                JSONArray errorArray = o.optJSONArray("error");
                if (errorArray != null) {
                    // Only the first non-ignorable code matters: it sets 3000 and returns null at
                    // once. For example, an array holding only "server_error" is passed over and,
                    // for parsers other than WelcomeInfoParser, ends in CLIENT_ERROR -2002.
                    for (int i = 0; i < errorArray.length(); i++) {
                        JSONObject jsonObject = errorArray.getJSONObject(i);
                        String error_cd = jsonObject.getString("error_cd");
                        // ignorableなエラーでない
                        if (!ignorableErrorCodes.contains(error_cd)) {
                            errorCode = 3000;
                            // Without a context no member lookup, report or logout can run, so
                            // null is returned with 3000 already set.
                            if (context == null) {
                                return null;
                            }
                            MemberRepository memberStore
                                    = new MemberRepository(context);
                            MemberDto member = memberStore.getMember();
                            // For an auto-login member, a push preference flag is set to true
                            // before the report is sent.
                            if (member != null && member.isAutoLogin) {
                                PushPrefs prefs
                                        = new PushPrefs(context, 1);
                                ((BooleanPreference) prefs.lastActionDateStart).setValue(true);
                            }
                            sendErrorReport(bodyString, member);
                            if (shouldClearSession()) {
                                memberStore.logout();
                            }
                            return null;
                        }
                    }
                }

                // A 400 reaches this point when the error array is absent or every code in it is
                // ignorable. WelcomeInfoParser handles that case itself, and every other parser
                // fails with -2002.
                if (!(this instanceof WelcomeInfoParser)) {
                    throw createError(bodyString,
                            "CLIENT_ERROR",
                            -2002,
                            null);
                } else {
                    handleErrors(errorArray);
                }
            } catch (JSONException e) {
                throw createError(bodyString,
                        "UNEXPECTED",
                        -2003,
                        e);
            }
        }
        // Every status other than 400 and 503 falls through to here, as does a 400 whose
        // handleErrors returned normally.
        try {
            String jsonString = bodyString;
            // An empty or whitespace-only body is parsed as {}, so parseBody still gets an object.
            // Any exception from the parse or from the subclass becomes APP_PARSER with -2001.
            if (TextUtils.isEmpty(bodyString)
                    || TextUtils.isEmpty(bodyString.trim())) {
                jsonString = "{}";
            }
            return (T) parseBody(new JSONObject(jsonString));
        } catch (Exception e) {
            throw createError(bodyString,
                    "APP_PARSER",
                    -2001,
                    e);
        }
    }

    @Override
    public final int getErrorCode() {
        return errorCode;
    }
}
