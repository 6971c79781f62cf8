/*
 * Builds OkHttp requests wrapped in ApiCall tasks and starts the app's API calls. Each build
 * helper creates an ApiCall and gives it a main-looper Handler, the given parser and a client from
 * ApiClientHolder. It then fills a Request.Builder as a form POST, a JSON POST or a GET, and
 * stamps a fresh TRANSACTION-ID header. The fetch methods add request-specific parameters or
 * headers and call execute with a callback, while executeSync runs its call on the calling thread.
 * Two thread-local slots hold a request name and parameters, which ApiResponseParser reads on the
 * same thread when it builds error reports.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import calvizo.core.util.KeyValue;
import calvizo.pusna.rs.PusnaRsManager;

import app.jobs2.CompanyListResult;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0110.OfferMessageUnreadCountRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0110.OfferMessageUnreadCountRequest.ExtractPattern;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ExaminationListParser;
import param.JsonProvider;
import param.ParamProvider;
import sync.SyncResult;
import template.ConverterRegistry;

public abstract class ApiRequests {

    /** thread local variable to hold request name for error log */
    public static final ThreadLocal<String> requestName = new ThreadLocal<>();

    /** threa local variable to save request param to send error rport */
    public static final ThreadLocal<String> requestParam = new ThreadLocal<>();

    /**
     * helper method to build form post request
     */
    public static ApiCall buildFormRequest(String url,
            ParamProvider apiParamProvider, ApiJsonParser parser) {

        // The provider's key/value pairs become form fields in list order; an empty list still
        // yields a POST, with an empty form body.
        List<KeyValue<String, String>> kv = apiParamProvider.toParam();
        ApiCall task = new ApiCall();
        // The Handler is bound to the main looper explicitly, so it targets the UI thread
        // whichever thread builds the task.
        task.handler = new Handler(Looper.getMainLooper());
        task.parser = parser;
        // A fresh ApiCall is checked for a client and given the one from ApiClientHolder when it
        // has none; the JSON and GET builders do the same.
        if (task.client == null) {
            task.client = ApiClientHolder.getClient();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (KeyValue<String, String> kvItem : kv) {
            builder.add(kvItem.getKeyAsString(), kvItem.getValueAsString());
        }
        task.requestBuilder = new Request.Builder();
        task.requestBuilder.url(url);
        task.requestBuilder.post(builder.build());
        String transactionId;
        // Every task built here carries a newly generated transaction ID, so two tasks built from
        // the same provider get separate IDs.
        transactionId = newTransactionId();
        task.requestBuilder.header("TRANSACTION-ID", transactionId);
        return task;
    }

    /**
     * helper method to build post request to upload json
     */
    public static ApiCall buildJsonRequest(String url,
            JsonProvider jsonProvider, ResponseParser parser) {

        // The JSON is captured once as an immutable string, so later changes to the provider do
        // not reach this request.
        String jsonString = jsonProvider.toJson();
        ApiCall task = new ApiCall();
        task.handler = new Handler(Looper.getMainLooper());
        task.parser = parser;
        if (task.client == null) {
            task.client = ApiClientHolder.getClient();
        }
        task.requestBuilder = new Request.Builder();
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), jsonString);
        task.requestBuilder.url(url);
        task.requestBuilder.post(requestBody);
        String transactionId;
        transactionId = newTransactionId();
        task.requestBuilder.header("TRANSACTION-ID", transactionId);
        // Content-Type is also set as an explicit header, in addition to the media type given to
        // RequestBody.create.
        task.requestBuilder.header("Content-Type", "application/json");
        return task;
    }

    /**
     * helper method to build get request
     *
     * @param url request url
     * @return get request
     */
    public static ApiCall buildGetRequest(String url, ResponseParser parser) {
        ApiCall task = new ApiCall();
        task.handler = new Handler(Looper.getMainLooper());
        task.parser = parser;
        if (task.client == null) {
            task.client = ApiClientHolder.getClient();
        }
        task.requestBuilder = new Request.Builder();
        // HttpUrl.parse returns null for a string it cannot read as an http or https URL; in that
        // case neither the URL nor the GET method is set on the builder.
        HttpUrl u = HttpUrl.parse(url);
        if (u != null) {
            task.requestBuilder.url(u.newBuilder().build());
            task.requestBuilder.get();
        }
        String transactionId;
        transactionId = newTransactionId();
        task.requestBuilder.header("TRANSACTION-ID", transactionId);
        return task;
    }

    /**
     * get {@link ApiCall} task
     *
     * @return task
     */
    public static ApiCall fetchRecord(Context context, String templateKey, ApiCallback callback) {
        // The template key selects the form parameters through ConverterRegistry, and an
        // ApiJsonParser created with argument 1 reads the response. Execution starts before the
        // task is returned, so the caller receives a call already in progress.
        ConverterRegistry formParamProvider = new ConverterRegistry(templateKey);
        ApiJsonParser parser = new ApiJsonParser(context, 1);
        ApiCall task = buildFormRequest(ApiConstants.RECORD_URL,
                formParamProvider, parser);
        task.execute(callback);
        return task;
    }

    /**
     * Each character is drawn uniformly by SecureRandom from the 36 digits and upper-case letters.
     * Length 0 returns an empty string, and a negative length makes the StringBuilder constructor
     * throw.
     */
    public static String randomAlphanumeric(final int length) {
        final Random random = new SecureRandom();
        final StringBuilder sb = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(36)));
        }

        return sb.toString();
    }

    /**
     * Yields "RNNand-" followed by 16 random characters, 23 characters in total.
     */
    public static String newTransactionId() {
        return "RNNand-" + randomAlphanumeric(16);
    }


    /**
     * ExaminationList取得
     *
     * @param context
     * @param pageCount
     * @param pageNum
     * @return
     */
    public static CompanyListResult executeSync(Context context, int pageCount, String pageNum) {
        // Runs the ExaminationList call synchronously, blocking the calling thread until the
        // response arrives or the call fails.
        ExaminationListParser parser = new ExaminationListParser(context,
                false);

        // ExaminationList取得
        JsonProvider jsonParam = new ResumeInfoRequestBody(pageNum, pageCount);
        ApiCall t1 = buildJsonRequest(ApiConstants.EXAMINATION_LIST_URL, jsonParam, parser);
        ResponseParser responseParser = t1.parser;
        SyncResult result = new SyncResult();
        // The request is built here and executed directly with the task's client, so ApiCall's own
        // execute path and callback are not used.
        Request request = t1.requestBuilder.build();
        Response response;
        try {
            // Any exception from the network call ends the method at once. Only SyncResult's error
            // code is set, and the method returns whatever result.result holds, because parsing
            // never runs.
            response = t1.client.newCall(request).execute();
        } catch (Exception e) {
            result.errorCode = -1;
            return (CompanyListResult) result.result;
        }
        // The status is stored on the SyncResult and handed to the parser, which decides from it
        // how to read the body.
        int statusCode = result.statusCode = response.code();
        try {
            Object parsed = responseParser.parse(response, statusCode);
            int errorCode = responseParser.getErrorCode();
            // With a non-zero code from the parser, the parsed object is dropped and result.result
            // is left unassigned; only a zero code makes the parsed object the return value.
            if (errorCode != 0) {
                result.errorCode = errorCode;
            } else {
                result.result = parsed;
            }
        } catch (Exception e) {
            // Any exception thrown while parsing is recorded as -3, and the method again returns
            // result.result without a parsed value.
            result.errorCode = -3;
        }
        return (CompanyListResult) result.result;
    }

    /**
     * 抽出パターンを指定したリクエストを実行する
     *
     * @return
     */
    public static ApiCall fetchExtractPatterns(Context context,
            String accessToken, ApiCallback callback) {

        // Five extract patterns go out in one request. Each sets rcvReadF to "0" and rcvOffrCnsdrF
        // to "9", and only the fourth and fifth also set rcvImKbn and rcvAdnetKbn respectively.
        OfferMessageUnreadCountRequest param = new OfferMessageUnreadCountRequest();
        param.accessToken = accessToken;
        param.extractPtn = new ArrayList<ExtractPattern>();
        ExtractPattern extractPattern = new ExtractPattern();
        extractPattern.rcvOfferKbn = "0";
        extractPattern.rcvAgentOfferKbn = "0";
        extractPattern.rcvReadF = "0";
        extractPattern.rcvOffrCnsdrF = "9";
        param.extractPtn.add(extractPattern);
        // A new ExtractPattern is created before each group of assignments, so reusing the
        // variable does not change patterns already added to the list.
        extractPattern = new ExtractPattern();
        extractPattern.rcvOfferKbn = "0";
        extractPattern.rcvAgentOfferKbn = "3";
        extractPattern.rcvReadF = "0";
        extractPattern.rcvOffrCnsdrF = "9";
        param.extractPtn.add(extractPattern);
        extractPattern = new ExtractPattern();
        extractPattern.rcvOfferKbn = "2";
        extractPattern.rcvAgentOfferKbn = "9";
        extractPattern.rcvReadF = "0";
        extractPattern.rcvOffrCnsdrF = "9";
        param.extractPtn.add(extractPattern);
        extractPattern = new ExtractPattern();
        extractPattern.rcvImKbn = "0";
        extractPattern.rcvOfferKbn = "9";
        extractPattern.rcvAgentOfferKbn = "9";
        extractPattern.rcvReadF = "0";
        extractPattern.rcvOffrCnsdrF = "9";
        param.extractPtn.add(extractPattern);
        extractPattern = new ExtractPattern();
        extractPattern.rcvAdnetKbn = "0";
        extractPattern.rcvOfferKbn = "2";
        extractPattern.rcvAgentOfferKbn = "9";
        extractPattern.rcvReadF = "0";
        extractPattern.rcvOffrCnsdrF = "9";
        param.extractPtn.add(extractPattern);

        // The request object itself serves as the JsonProvider for buildJsonRequest, and an
        // ApiJsonParser created with argument 4 reads the response.
        ApiJsonParser parser = new ApiJsonParser(context, 4);
        ApiCall task = buildJsonRequest(ApiConstants.OFFER_MESSAGE_UNREAD_COUNT_URL, param, parser);
        task.execute(callback);
        return task;
    }

    /**
     * アクセストークンとセッションのCookieを付けてGETリクエストを実行する
     *
     * @return
     */
    public static ApiCall fetchWithSession(Context context,
            final String accessToken, ApiCallback callback) {
        // The GET response is read by a ResponseBodyParser created with argument 1.
        ApiCall task = buildGetRequest(ApiConstants.SESSION_URL, new ResponseBodyParser(1));
        // addHeader appends, so the access_token and device_id headers sit alongside
        // TRANSACTION-ID and replace nothing.
        task.requestBuilder.addHeader("access_token", accessToken);
        String deviceId = PusnaRsManager.getInstance(context).getDeviceId();
        task.requestBuilder.addHeader("device_id", deviceId);
        CookieManager m = CookieManager.getInstance();
        // The cookie string comes from the WebView CookieManager for ApiConstants.COOKIE_URL. When
        // it is null or empty no Cookie header is sent; otherwise header() replaces any earlier
        // Cookie value.
        String sessionId = m.getCookie(ApiConstants.COOKIE_URL);
        if (!TextUtils.isEmpty(sessionId)) {
            task.requestBuilder.header("Cookie", sessionId);
        }
        task.execute(callback);
        return task;
    }

}
