package app.parser;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1070.MailPermissionResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiJsonParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.EldeRaSupportServiceParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.EmptyResponseParser;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0030.MemberInfoResponse;
import jp.co.solnevan.rikunabinext.data.store.api.parser.MemberInfoParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.NotificationConfigParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.NotificationConfigUpdateResponseParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ResumeDataInfoParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.StringResponseParser;

import app.career.request.ApiConfig;
import app.member.MemberInfo;

/**
 * Parses the body of one member API, chosen by kind: 0 the career-change support apply result,
 * 1 the career-change support service state, 3 the mail permission state, 4 the member info,
 * 5 the push flags that the notification-config read returns (PushSettingFragment), 6 the resume
 * data, 7 the resume hope condition, 10 the push flags that the notification-config update
 * returns, 11 the resume info; 2 and any other kind are update APIs whose body carries nothing.
 */
public final class SetUpNameParser implements StringResponseParser {
    public final int kind;

    public SetUpNameParser(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is not used; kinds made this way are constants that parse no body.
     */
    public SetUpNameParser(int kind, int unused) {
        this(kind);
    }

    @Override
    public Object parse2(String body) {
        switch (kind) {
            case 0:
                return ApiConfig.createGson().fromJson(body, ApiConfig.class);
            case 1:
                return new EldeRaSupportServiceParser().parseJson(body);
            case 3:
                return new Gson().fromJson(body, MailPermissionResponse.class);
            case 4: {
                // ApiResultHandler hands the member info on as a MemberInfo.
                MemberInfoResponse response = new MemberInfoParser().parseJson(body);
                MemberInfo memberInfo = new MemberInfo();
                memberInfo.mbrNo = response.mbrNo;
                memberInfo.lastName = response.lastName;
                memberInfo.firstName = response.firstName;
                memberInfo.sex = response.sex;
                memberInfo.age = response.age;
                memberInfo.prefecturesCode = response.prefecturesCode;
                return memberInfo;
            }
            case 5:
                return new NotificationConfigParser().parseJson(body);
            case 11:
                return new ApiJsonParser(null, 5).parseBody(toJsonObject(body));
            case 6:
                return new ResumeDataInfoParser(null).parseBody(toJsonObject(body));
            case 7:
                return new Gson().fromJson(body, ResumeHopeCondition.class);
            case 10:
                return new NotificationConfigUpdateResponseParser().parseJson(body);
            default:
                // EmptyResponseParser's parseJson returns Unit, which Java sees as void.
                new EmptyResponseParser().parseJson(body);
                return Unit.INSTANCE;
        }
    }

    /**
     * True for the message reply form pages, cf_s06100 and cf_s06101 (the pages UrlRouter tracks as
     * the reply form).
     */
    public static boolean isReplyFormUri(Uri uri) {
        String path = uri.getPath();
        return TextUtils.equals(path, "/rnc/docs/cf_s06100.jsp") || TextUtils.equals(path, "/rnc/docs/cf_s06101.jsp");
    }

    /**
     * True for the message reply confirm pages, cf_s06110 and cf_s06111.
     */
    public static boolean isConfirmUrl(Uri uri) {
        String path = uri.getPath();
        return TextUtils.equals(path, "/rnc/docs/cf_s06110.jsp") || TextUtils.equals(path, "/rnc/docs/cf_s06111.jsp");
    }

    private static JSONObject toJsonObject(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new RNNRuntimeException("error occured while parsing response body.", e);
        }
    }
}
