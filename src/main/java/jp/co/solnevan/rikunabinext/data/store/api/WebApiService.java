/*
 * Builds and starts the app's HTTP calls. Each method packs its inputs into a JSON body, a
 * key-value list or an ApiParameterizable object, and pairs them with a parser for the reply. It
 * stamps every task with a fresh request id from generateRequestId, then either enqueues the task
 * with a callback or runs it through executeSync. The four create methods only build tasks; the
 * endpoint methods start them themselves. The update and delete methods wrap the caller's callback
 * so that a reply carrying errorInfo becomes error type -4 instead of success.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.UltraCDto;
import jp.co.solnevan.rikunabinext.data.entity.api.ApiParameterizable;
import jp.co.solnevan.rikunabinext.data.entity.api.HistoryConditionForAPI;
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameterWithContext;
import jp.co.solnevan.rikunabinext.data.entity.api.WishConditionForAPI;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0020.TokenRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0110.OfferMessageUnreadCountRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0110.OfferMessageUnreadCountResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0165.MessageDeleteRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0540.TorvanoJobIdListRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0735.CompanyNameSearchGetRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0735.CompanyNameSearchGetResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0740.UpdateWishConditionRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0740.UpdateWishConditionResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0755.UpdateHistoryRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0755.UpdateHistoryResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0760.DeleteHistoryResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0760.DeleteSearchConditionRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.Draft;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.DraftRqmtInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0820.TotalApplicationHistory;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ApplicationHistoryParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ApplicationWelcomeInfoGetParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.BaseAuthorizedWebApiParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.CompanyNameSearchGetParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ExaminationJobListV3Parser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ExaminationListCntParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.OfferMessageUnreadCountParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ResumeInfoParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.SearchedJobListParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.master.DeleteHistoryParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.master.UpdateHistoryParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.master.UpdateWishConditionParser;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calvizo.core.util.KeyValue;
import calvizo.pusna.rs.PusnaRsManager;

/**
 * Holds only static members; declaring the class abstract prevents direct instantiation.
 */
public abstract class WebApiService {
    /**
     * Per-thread slots for a request id and an access token. Each thread sees its own value, which
     * is null until that thread sets one.
     */
    public static final ThreadLocal<String> requestIdLocal = new ThreadLocal<>();
    public static final ThreadLocal<String> accessTokenLocal = new ThreadLocal<>();

    /**
     * Serializes the parameters with the Context-aware toJson while the task is being built. The
     * body therefore reflects the parameter object at this call, and later changes to it are not
     * sent. The task is returned without being started.
     */
    public static <T> ApiTask<T> createJsonTask(
            final Context context,
            final String url,
            final JsonizeableParameterWithContext parameters,
            final ApiTask.Parser<T> parser
    ) {
        String jsonParameter = parameters.toJson(context);

        ApiTask<T> task = new ApiTask<T>(
                url,
                jsonParameter,
                parser,
                "application/json");

        task.setRequestId(generateRequestId());
        // The Content-Type header is set on the request builder in addition to the media type
        // given to the constructor.
        task.requestBuilder.header("Content-Type", "application/json");
        return task;
    }

    /**
     * Builds a task from the key-value pairs produced by parameters.toParam(). Unlike the JSON
     * builders, it sets no Content-Type header.
     */
    public static <T> ApiTask<T> createParamTask(
            final String url,
            final ApiParameterizable parameters,
            final ApiTask.Parser<T> parser
    ) {
        ApiTask<T> task = new ApiTask<>(
                url,
                parser,
                parameters.toParam());
        task.setRequestId(generateRequestId());
        return task;
    }

    /**
     * Same steps as createJsonTask, but for parameters whose toJson needs no Context. toJson runs
     * right here, so any work it does happens on the calling thread; sendAccessLog relies on that.
     */
    public static <T> ApiTask<T> createJsonParamTask(
            final String url,
            final JsonizeableParameter parameters,
            final ApiTask.Parser<T> parser
    ) {
        ApiTask<T> task = new ApiTask<T>(
                url,
                parameters.toJson(),
                parser,
                "application/json");
        task.setRequestId(generateRequestId());
        task.requestBuilder.header("Content-Type", "application/json");
        return task;
    }

    /**
     * Takes a ready-made parameter list. getSendMessageInputTemplate and getUltraC pass null for
     * calls that send no parameters. This ApiTask constructor takes the list before the parser,
     * which is the reverse of the form createParamTask uses.
     */
    public static <T> ApiTask<T> createListTask(
            final String url,
            List<ApiTask.Param> parameters,
            final ApiTask.Parser<T> parser
    ) {
        ApiTask<T> task = new ApiTask<>(
                url,
                parameters,
                parser);
        task.setRequestId(generateRequestId());
        return task;
    }

    /**
     * Reads the templates offered when writing a message (mobile contents, no parameters) and
     * starts the task with the caller's callback.
     */
    public static ApiTask<SendMessageInputTemplateDto> getSendMessageInputTemplate(ApiTask.ApiTaskCallback<SendMessageInputTemplateDto> callback) {
        ApiTask<SendMessageInputTemplateDto> task = createListTask(
                WebApiConstants.URLS.SEND_MESSAGE_INPUT_TEMPLATE_URL,
                null,
                new WebApiService$13());
        task.enqueue(callback);
        return task;
    }

    /**
     * The shared client that tasks run on unless they are given another.
     */
    public static OkHttpClient defaultConfig() {
        return ServerDefinitionKt.getHttpClient();
    }

    /**
     * A request id is the fixed prefix RNNand- followed by 16 random characters, 7 plus 16 making
     * 23 in all. A new id is made for every task.
     */
    public static String generateRequestId() {
        return "RNNand-" + randomAlphaNumeric(16);
    }

    /**
     * Returns count characters, each drawn uniformly from the 36 digits and upper-case letters by
     * nextInt(36). A count of 0 gives an empty string, and a negative count makes the
     * StringBuilder constructor throw. A new SecureRandom is created on every call.
     */
    public static String randomAlphaNumeric(int count) {
        SecureRandom rnd = new SecureRandom();
        StringBuilder builder = new StringBuilder(count);
        String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < count; i++)
            builder.append(AB.charAt(rnd.nextInt(AB.length())));
        return builder.toString();
    }

    /**
     * Requests the id list with parameters built from the token. The inline parser collects the
     * rqmt_id of every cnsdr_rqmt_data entry, exactly as WebApiService$1 does. The returned task
     * has already been enqueued.
     */
    public static ApiTask<List<String>> getTorvanoJobIds(
            Context context,
            String token,
            ApiTask.ApiTaskCallback<List<String>> callback
    ) {
        TorvanoJobIdListRequest parameters = new TorvanoJobIdListRequest(token, false);
        ApiTask<List<String>> task = createParamTask(
                WebApiConstants.URLS.TORVANO_JOB_ID_LIST,
                parameters,
                new BaseAuthorizedWebApiParser<List<String>>(context) {
                    @Override
                    public Object parseJson(JSONObject json) {
                        List<String> ids = new ArrayList<>();
                        JSONArray cdrData = json.optJSONArray("cnsdr_rqmt_data");
                        if (cdrData != null) {
                            for (int i = 0; i < cdrData.length(); i++) {
                                try {
                                    ids.add(cdrData.getJSONObject(i).getString("rqmt_id"));
                                } catch (JSONException e) {
                                    throw new RNNRuntimeException("error occured while processing ids of exmaination list", e);
                                }
                            }
                        }
                        return ids;
                    }
                }
        );
        task.enqueue(callback);

        return task;
    }

    /**
     * Fetches one page of the examination list. page_no and cnsdr_cmpny_disp_num are sent as JSON
     * strings, not numbers: pageNo 2 and pageNumPerPage 20 become "2" and "20".
     */
    public static ApiTask<ExaminationList> getExaminationList(
            Context context,
            String token,
            int pageNo,
            int pageNumPerPage,
            ApiTask.ApiTaskCallback<ExaminationList> callback
    ) {
        ExaminationJobListV3Parser parser = new ExaminationJobListV3Parser(context, true);

        String url = WebApiConstants.URLS.EXAMINATION_JOB_LIST;
        String params;
        try {
            JSONObject json = new JSONObject();
            json.put("access_token", token);
            json.put("page_no", String.valueOf(pageNo));
            json.put("cnsdr_cmpny_disp_num", String.valueOf(pageNumPerPage));
            params = json.toString();
        } catch (JSONException e) {
            // A JSONException while building the body is rethrown unchecked as
            // RNNRuntimeException, so the caller never receives a task with a missing body.
            throw new RNNRuntimeException("error occured while create resume info parameters. May be bug...", e);
        }
        ApiTask<ExaminationList> task = new ApiTask<>(url,
                params,
                parser,
                "application/json"
        );
        // Built directly rather than through createJsonTask, but with the same steps: set a
        // request id, set Content-Type explicitly, then enqueue.
        task.setRequestId(generateRequestId());
        task.requestBuilder.header("Content-Type", "application/json");
        task.enqueue(callback);

        return task;
    }

    /**
     * Blocking count request. It returns the value field of the executeSync result, so the calling
     * thread waits for the request to complete.
     */
    public static Integer getExaminationListCount(Context context,
                                                  String token) {
        String url = WebApiConstants.URLS.EXAMINATION_LIST_COUNT;
        ExaminationListCntParser parser = new ExaminationListCntParser(context);
        String params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("access_token", token);
            params = json.toString();
        } catch (JSONException e) {
        }
        ApiTask<Integer> task = new ApiTask<>(url,
                params,
                parser,
                "application/json"
        );
        task.setRequestId(generateRequestId());
        task.requestBuilder.header("Content-Type", "application/json");
        return task.executeSync().value;
    }

    /**
     * Synchronous page fetch. Unlike getExaminationList, it sends no per-page count, builds its
     * parser with false instead of true, and returns the parsed list straight from executeSync.
     */
    public static ExaminationList getExaminationListSync(final Context context,
                                                         final String token,
                                                         final int pageNo) {
        ExaminationJobListV3Parser parser = new ExaminationJobListV3Parser(context, false);

        String url = WebApiConstants.URLS.EXAMINATION_JOB_LIST;
        String params;
        try {
            JSONObject json = new JSONObject();
            json.put("access_token", token);
            json.put("page_no", String.valueOf(pageNo));
            params = json.toString();
        } catch (JSONException e) {
            throw new RNNRuntimeException("error occured while create resume info parameters. May be bug...", e);
        }
        ApiTask<ExaminationList> task = new ApiTask<>(url,
                params,
                parser,
                "application/json"
        );
        task.setRequestId(generateRequestId());
        task.requestBuilder.header("Content-Type", "application/json");
        return task.executeSync().value;
    }


    /**
     * Sends the token with rqmt_info_get_f set to the string "1", and enqueues the task with
     * ApplicationHistoryParser to build a TotalApplicationHistory.
     */
    public static ApiTask<TotalApplicationHistory> getApplicationHistories(
            Context context,
            String token,
            String countNumber,
            String countNumber2,
            ApiTask.ApiTaskCallback<TotalApplicationHistory> callback
    ) {
        ApplicationHistoryParser parser = new ApplicationHistoryParser(context);

        String url = WebApiConstants.URLS.APPLICATION_HISTORY;
        String params;
        try {
            JSONObject json = new JSONObject();
            json.put("access_token", token);
            json.put("rqmt_info_get_f", "1");
            params = json.toString();
        } catch (JSONException e) {
            throw new RNNRuntimeException("error occured while create application histories parameters. May be bug...", e);
        }
        ApiTask<TotalApplicationHistory> task = new ApiTask<>(url,
                params,
                parser,
                "application/json"
        );
        task.setRequestId(generateRequestId());
        task.requestBuilder.header("Content-Type", "application/json");
        task.enqueue(callback);

        return task;
    }

    /**
     * Posts the caller's request object as JSON. The request is serialized when the task is built,
     * so later edits to it are not sent.
     */
    public static ApiTask<ApplicationWelcomeInfoGetResponse> getApplicationWelcomeInfo(
            Context context,
            ApplicationWelcomeInfoGetRequest request,
            ApiTask.ApiTaskCallback<ApplicationWelcomeInfoGetResponse> callback
    ) {
        ApiTask<ApplicationWelcomeInfoGetResponse> task = createJsonParamTask(
                WebApiConstants.URLS.APPLICATION_WELCOME_INFO,
                request,
                new ApplicationWelcomeInfoGetParser(context));
        task.enqueue(callback);
        return task;
    }

    public static ApiTask<BellInfoDto> getBellInfo(
            Context context,
            @NonNull String accessToken,
            ApiTask.ApiTaskCallback<BellInfoDto> callback
    ) {
        // The inline parser turns the authorized JSON back into text for BellInfoDto.fromJson. The
        // body's only field is access_token.
        BaseAuthorizedWebApiParser<BellInfoDto> parser = new BaseAuthorizedWebApiParser<BellInfoDto>(context) {
            @Override
            public Object parseJson(JSONObject json) {
                return BellInfoDto.fromJson(json.toString());
            }
        };

        String url = WebApiConstants.URLS.BELL_INFO;
        String params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("access_token", accessToken);
            params = json.toString();
        } catch (JSONException e) {
        }
        ApiTask<BellInfoDto> task = new ApiTask<>(url,
                params,
                parser,
                "application/json");
        task.setRequestId(generateRequestId());
        task.requestBuilder.header("Content-Type", "application/json");
        task.enqueue(callback);

        return task;
    }

    public static ApiTask<CompanyNameSearchGetResponse> searchCompanyNames(
            Context context,
            CompanyNameSearchGetRequest request,
            ApiTask.ApiTaskCallback<CompanyNameSearchGetResponse> callback
    ) {
        // Writes the client id and client secret into the caller's request object before it is
        // serialized, so this call changes the caller's instance.
        request.clientId = "YOUR_CLIENT_ID";
        request.clientSecret = WebApiConstants.PARAMETERS.getClientSecret();
        ApiTask<CompanyNameSearchGetResponse> task = createJsonParamTask(
                WebApiConstants.URLS.COMPANY_NAME_SEARCH,
                request,
                new CompanyNameSearchGetParser(context)
        );
        task.enqueue(callback);
        return task;
    }

    /**
     * Sends the token as a key-value parameter rather than a JSON body, then reads saved
     * application drafts from app_temp_save_info.
     */
    public static ApiTask<Draft> getDraft(Context context, String token, ApiTask.ApiTaskCallback<Draft> callback) {
        List<KeyValue<String, String>> params = new ArrayList<>();

        params.add(new KeyValue("access_token", token));

        String url = WebApiConstants.URLS.DRAFT;
        BaseAuthorizedWebApiParser<Draft> parser = new BaseAuthorizedWebApiParser<Draft>(context) {
            @Override
            public Object parseJson(JSONObject json) {
                try {
                    Draft result = new Draft();
                    // Without app_temp_save_info, the result keeps what a new Draft holds: count
                    // is not assigned and no rqmtInfos entries are added.
                    if (json.has("app_temp_save_info")) {
                        result.count = json.getJSONObject("app_temp_save_info").getInt("count");
                    }

                    if (json.has("app_temp_save_info")
                            && json.getJSONObject("app_temp_save_info").has("rqmt_info")) {
                        JSONArray rqmtInfoList = json.getJSONObject("app_temp_save_info")
                                .getJSONArray("rqmt_info");
                        for (int i = 0; i < rqmtInfoList.length(); i++) {
                            JSONObject rqmtInfoInObj = rqmtInfoList.getJSONObject(i);
                            DraftRqmtInfo draftRqmtInfo = new DraftRqmtInfo();
                            // Each entry needs rqmt_id and a pubmt_end_dy in yyyy/MM/dd form. A
                            // missing field or an unparsable date throws RNNRuntimeException for
                            // the whole response.
                            draftRqmtInfo.rqmtId = rqmtInfoInObj.getString("rqmt_id");
                            draftRqmtInfo.limitDate = DateFormatUtil.parseDate2("yyyy/MM/dd", rqmtInfoInObj.getString("pubmt_end_dy"));
                            result.rqmtInfos.add(draftRqmtInfo);
                        }
                    }
                    return result;
                } catch (JSONException e) {
                    throw new RNNRuntimeException("error occured while processsing app_temp_save_info.", e);
                } catch (ParseException e) {
                    throw new RNNRuntimeException("error occured while parsing Draft limit_dt. " + e.getMessage(), e);
                }
            }
        };

        // This constructor takes url, parser and the key-value list, the same form createParamTask
        // uses.
        ApiTask<Draft> task = new ApiTask<>(url, parser, params);
        task.setRequestId(generateRequestId());
        task.enqueue(callback);

        return task;
    }

    public static ApiTask<TotalSearchResult> searchJobs(
            Context context,
            SearchCondition conditions,
            ApiTask.ApiTaskCallback<TotalSearchResult> callback
    ) {

        // The same SearchCondition instance serves as the JSON body source, serialized with the
        // Context, and as an input to the parser.
        SearchedJobListParser parser = new SearchedJobListParser(
                context,
                conditions,
                true);
        ApiTask<TotalSearchResult> task = createJsonTask(context, WebApiConstants.URLS.SEARCH_JOB_LIST, conditions, parser);
        task.enqueue(callback);
        return task;
    }

    public static ApiTask<TotalSearchResult> searchJobsWithLimit(
            Context context,
            SearchCondition conditions,
            ApiTask.ApiTaskCallback<TotalSearchResult> callback
    ) {
        // Caps the requested display count at the number of job ids, with 4000 as the upper limit:
        // 150 ids give 150, and 5000 ids give 4000. This must run before createJsonTask, because
        // the body is serialized there. It also changes the caller's SearchCondition.
        conditions.dispNumber = Math.min(conditions.jobIds.size(), 4000);
        SearchedJobListParser parser = new SearchedJobListParser(
                context,
                conditions,
                true);

        ApiTask<TotalSearchResult> task = createJsonTask(context, WebApiConstants.URLS.SEARCH_JOB_LIST, conditions, parser);
        task.enqueue(callback);
        return task;
    }

    public static ApiTask<OfferMessageUnreadCountResponse> getOfferMessageUnreadCount(
            final Context context,
            final String token,

            ApiTask.ApiTaskCallback<OfferMessageUnreadCountResponse> callback
    ) {
        // Asks for unread counts under three extraction patterns, sent in the order they are
        // added.
        OfferMessageUnreadCountRequest parameters = new OfferMessageUnreadCountRequest();
        parameters.accessToken = token;
        parameters.extractPtn = new ArrayList<>();

        {
            // All three patterns share rcvReadF 0 and rcvOffrCnsdrF 9. They differ only in the
            // pair rcvOfferKbn and rcvAgentOfferKbn: 0 and 0, then 0 and 3, then 2 and 9.
            OfferMessageUnreadCountRequest.ExtractPattern ptn1 = new OfferMessageUnreadCountRequest.ExtractPattern();
            ptn1.rcvOfferKbn = "0";
            ptn1.rcvAgentOfferKbn = "0";
            ptn1.rcvReadF = "0";
            ptn1.rcvOffrCnsdrF = "9";
            parameters.extractPtn.add(ptn1);

            OfferMessageUnreadCountRequest.ExtractPattern ptn2 = new OfferMessageUnreadCountRequest.ExtractPattern();
            ptn2.rcvOfferKbn = "0";
            ptn2.rcvAgentOfferKbn = "3";
            ptn2.rcvReadF = "0";
            ptn2.rcvOffrCnsdrF = "9";
            parameters.extractPtn.add(ptn2);

            OfferMessageUnreadCountRequest.ExtractPattern ptn3 = new OfferMessageUnreadCountRequest.ExtractPattern();
            ptn3.rcvOfferKbn = "2";
            ptn3.rcvAgentOfferKbn = "9";
            ptn3.rcvReadF = "0";
            ptn3.rcvOffrCnsdrF = "9";
            parameters.extractPtn.add(ptn3);
        }

        ApiTask<OfferMessageUnreadCountResponse> task = createJsonParamTask(
                WebApiConstants.URLS.OFFER_MESSAGE_UNREAD_COUNT,
                parameters,
                new OfferMessageUnreadCountParser(context));

        task.enqueue(callback);

        return task;
    }

    /**
     * Sends the access token as the only JSON field and parses the reply with ResumeInfoParser.
     * The task is enqueued before it is returned.
     */
    public static ApiTask<ResumeInfo> getResumeInfo(
            final Context context, final String token, ApiTask.ApiTaskCallback<ResumeInfo> callback) {
        String url = WebApiConstants.URLS.RESUME_INFO;
        ResumeInfoParser parser = new ResumeInfoParser(context);

        String params;
        try {
            JSONObject json = new JSONObject();
            json.put("access_token", token);
            params = json.toString();
        } catch (JSONException e) {
            throw new RNNRuntimeException("error occured while create resume info parameters. May be bug...", e);
        }
        ApiTask<ResumeInfo> task = new ApiTask<>(url,
                params,
                parser,
                "application/json"
        );
        task.setRequestId(generateRequestId());
        task.requestBuilder.header("Content-Type", "application/json");

        task.enqueue(callback);

        return task;
    }

    /**
     * Fire-and-forget access log. Nothing is returned, success and cancellation are ignored, and
     * errors are only written to the Android log.
     */
    public static void sendAccessLog(
            final Context context, final String screenId, final String url, final String referer
    ) {
        JsonizeableParameter parameters = new JsonizeableParameter() {
            @Override
            public String toJson() {
                JSONObject params = new JSONObject();
                try {
                    // Of the pairs that TokenRequest.toParam produces, only client_id and
                    // client_secret are copied; every other key is skipped.
                    for (KeyValue keyValue : new TokenRequest().toParam()) {
                        if ("client_id".equals(keyValue.key) || "client_secret".equals(keyValue.key)) {
                            params.put((String) keyValue.key, keyValue.value);
                        }
                    }

                    // This database read and the package lookup below run inside toJson, which
                    // createJsonParamTask calls at once, so they happen on the thread that calls
                    // sendAccessLog.
                    MemberDto member = new MemberDao(context).getMember();
                    String accessToken = "";
                    // When there is no stored member, or the member's token has expired,
                    // access_token is still sent as an empty string.
                    if (member != null && !member.isTokenExpired()) {
                        accessToken = member.token;
                    }
                    params.put("access_token", accessToken);

                    JSONArray array = new JSONArray();
                    // The array is attached before it is filled. org.json keeps a reference to the
                    // same object, so the entry added next still ends up in the body.
                    params.put("log_data", array);

                    JSONObject logObject = new JSONObject();
                    array.put(logObject);
                    logObject.put("access_date", DateFormatUtil.formatDate("yyyy/MM/dd HH:mm:ss", new Date()));
                    logObject.put("device_id", PusnaRsManager.getInstance(context).getDeviceId());
                    // user_agent is next_app_android/ followed by this app's versionName from the
                    // package manager.
                    logObject.put("user_agent", "next_app_android/" + context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName);

                    logObject.put("screen_id", screenId);
                    // url is form-encoded as UTF-8, so a b/c becomes a+b%2Fc, while referer is
                    // sent as given. Each is omitted when null or empty.
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            logObject.put("url", URLEncoder.encode(url, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            // Every Java platform must support UTF-8, so this branch is not
                            // expected to run.
                            throw new IllegalArgumentException(e);
                        }
                    }
                    if (!TextUtils.isEmpty(referer)) {
                        logObject.put("referer", referer);
                    }
                } catch (JSONException e) {
                } catch (PackageManager.NameNotFoundException e) {
                }
                // If a JSONException or a missing package entry stops the build early, the fields
                // added so far are still returned and sent.
                return params.toString();
            }
        };
        // Its parser returns null without reading the body, like WebApiService$31 and
        // WebApiService$32.
        ApiTask<Void> task = WebApiService.createJsonParamTask(
                WebApiConstants.URLS.ACCESS_LOG,
                parameters,
                new ApiTask.Parser<Void>() {
                    @Override
                    public int getErrorCode() {
                        return 0;
                    }

                    @Override
                    public Void parse(Response response, int err) {
                        return null;
                    }
                });

        task.enqueue(new ApiTask.ApiTaskCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onError(int errorType, int statusCode) {
                // Only the error type is logged; the status code is not included.
                Log.e("AL", "error occured while executing request. " + errorType);
            }
        });
    }

    /**
     * Sends no parameters; the caller's identity travels in request headers instead.
     * UltraCDto.fromResponse receives the whole Response rather than just the body text.
     */
    public static ApiTask<UltraCDto> getUltraC(final Context context, ApiTask.ApiTaskCallback<UltraCDto> callback) {
        ApiTask<UltraCDto> task = createListTask(
                WebApiConstants.URLS.ULTRA_C,
                null,
                new ApiTask.Parser<UltraCDto>() {
                    @Override
                    public int getErrorCode() {
                        return 0;
                    }

                    @Override
                    public UltraCDto parse(final Response response, final int statusCode) {
                        return UltraCDto.fromResponse(response);
                    }
                });

        // The stored member's token and the device id are added to requestBuilder as the
        // access_token and device_id headers after the task is created and before enqueue.
        MemberDto dto = new MemberDao(context).getMember();
        task.requestBuilder.addHeader("access_token", dto.token);

        PusnaRsManager rsManager = PusnaRsManager.getInstance(context);
        String deviceId = rsManager.getDeviceId();
        task.requestBuilder.addHeader("device_id", deviceId);

        // The cookie that the WebView CookieManager holds for COOKIE_URL is attached only when it
        // is non-empty.
        final String linkPicCookie = CookieManager.getInstance().getCookie(WebApiConstants.URLS.COOKIE_URL);
        if (!TextUtils.isEmpty(linkPicCookie)) {
            task.setCookie(linkPicCookie);
        }

        task.enqueue(callback);

        return task;
    }

    /**
     * Uploads the local search history. Each SearchHistoryDto becomes a SearchCondition,
     * MastersUtil maps it into the API shape, and searchTime is formatted as yyyy/MM/dd HH:mm:ss
     * from its searchDate.
     */
    public static ApiTask<UpdateHistoryResponse> updateSearchHistory(
            final Context context,
            final List<SearchHistoryDto> map,
            ApiTask.ApiTaskCallback<UpdateHistoryResponse> callback
    ) {
        UpdateHistoryRequest parameters = new UpdateHistoryRequest();

        // An empty history list leaves searchCondition unassigned on the request.
        if (!map.isEmpty()) {
            parameters.searchCondition = new ArrayList<>();
            for (SearchHistoryDto dto : map) {
                SearchCondition condition = new SearchCondition(dto, context);
                HistoryConditionForAPI historyCondition = new HistoryConditionForAPI();
                MastersUtil.applySearchConditionToApi(context, condition, historyCondition);
                historyCondition.searchTime = DateFormatUtil.formatDate("yyyy/MM/dd HH:mm:ss",
                        dto.searchDate);
                parameters.searchCondition.add(historyCondition);
            }
        }

        // Client credentials and the device id are filled in on every call, whatever the history
        // contents.
        parameters.clientId = "YOUR_CLIENT_ID";
        parameters.clientSecret = WebApiConstants.PARAMETERS.getClientSecret();
        parameters.deviceId = PusnaRsManager.getInstance(context).getDeviceId();

        ApiTask<UpdateHistoryResponse> task = createJsonParamTask(WebApiConstants.URLS.UPDATE_HISTORY,
                parameters, new UpdateHistoryParser());
        // Wraps the caller's callback. Cancel and error pass through, a reply with errorInfo
        // becomes onError(-4, 0) through the wrapper's own onError, and a null callback is
        // tolerated.
        task.enqueue(new ApiTask.ApiTaskCallback<UpdateHistoryResponse>() {

            @Override
            public void onCancelled() {
                if (callback != null) callback.onCancelled();
            }

            @Override
            public void onError(final int errorType, final int statusCode) {
                if (callback != null) callback.onError(errorType, statusCode);
            }

            @Override
            public void onSuccess(final UpdateHistoryResponse result) {
                if (result.errorInfo != null) {
                    onError(-4, 0);
                } else if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });

        return task;
    }

    /**
     * Deletes stored search conditions by id. The returned task is typed by the reply, while the
     * caller's callback is typed Void and receives null on success.
     */
    public static ApiTask<DeleteHistoryResponse> deleteSearchConditions(
            final Context context,
            final List<String> map,
            ApiTask.ApiTaskCallback<Void> callback) {
        DeleteSearchConditionRequest parameters = new DeleteSearchConditionRequest();

        parameters.clientId = "YOUR_CLIENT_ID";
        parameters.clientSecret = WebApiConstants.PARAMETERS.getClientSecret();
        parameters.deviceId = PusnaRsManager.getInstance(context).getDeviceId();
        // An empty id list is sent as an explicit null rather than an empty array. A non-empty
        // list is copied, so later edits to map do not reach the request.
        if (!map.isEmpty()) {
            parameters.conditionId = new ArrayList<>();
            parameters.conditionId.addAll(map);
        } else {
            parameters.conditionId = null;
        }

        ApiTask<DeleteHistoryResponse> task = createJsonParamTask(WebApiConstants.URLS.DELETE_SEARCH_CONDITION,
                parameters, new DeleteHistoryParser());
        task.enqueue(new ApiTask.ApiTaskCallback<DeleteHistoryResponse>() {

            @Override
            public void onCancelled() {
                if (callback != null) callback.onCancelled();
            }

            @Override
            public void onError(final int errorType, final int statusCode) {
                if (callback != null) callback.onError(errorType, statusCode);
            }

            @Override
            public void onSuccess(final DeleteHistoryResponse result) {
                // errorInfo in the reply becomes error type -4 with status 0, and only a clean
                // reply reaches the caller's onSuccess.
                if (result.errorInfo != null) {
                    onError(-4, 0);
                } else if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });

        return task;
    }

    /**
     * Sends a single wish condition. A stored lastUpdateTime, in epoch milliseconds, is formatted
     * as yyyy/MM/dd HH:mm:ss. Otherwise the date from
     * AbTestUtil.SearchResultHopeRegister.getNow() is used instead.
     */
    public static ApiTask<UpdateWishConditionResponse> updateWishCondition(
            final Context context,
            final SearchCondition condition,
            ApiTask.ApiTaskCallback<UpdateWishConditionResponse> callback) {
        WishConditionForAPI wishCondition = new WishConditionForAPI();
        MastersUtil.applySearchConditionToApi(context, condition, wishCondition);
        if (condition.lastUpdateTime != 0) {
            wishCondition.lastUpdateTime = DateFormatUtil.getFormat("yyyy/MM/dd HH:mm:ss")
                    .format(new Date(condition.lastUpdateTime));
        } else {
            wishCondition.lastUpdateTime = DateFormatUtil.getFormat("yyyy/MM/dd HH:mm:ss")
                    .format(new Date(AbTestUtil.SearchResultHopeRegister.getNow().getTime()));
        }

        UpdateWishConditionRequest parameters = new UpdateWishConditionRequest();

        // Only this one condition is sent; the request list always holds exactly one entry.
        parameters.searchCondition = new ArrayList<>();
        parameters.searchCondition.add(wishCondition);

        parameters.clientId = "YOUR_CLIENT_ID";
        parameters.clientSecret = WebApiConstants.PARAMETERS.getClientSecret();
        parameters.deviceId = PusnaRsManager.getInstance(context).getDeviceId();

        ApiTask<UpdateWishConditionResponse> task = createJsonParamTask(WebApiConstants.URLS.UPDATE_WISH_CONDITION,
                parameters, new UpdateWishConditionParser());
        // Wrapped the same way as updateSearchHistory: errorInfo in the reply becomes onError(-4,
        // 0), and a null callback drops every event.
        task.enqueue(new ApiTask.ApiTaskCallback<UpdateWishConditionResponse>() {

            @Override
            public void onCancelled() {
                if (callback != null) callback.onCancelled();
            }

            @Override
            public void onError(final int errorType, final int statusCode) {
                if (callback != null) callback.onError(errorType, statusCode);
            }

            @Override
            public void onSuccess(final UpdateWishConditionResponse result) {
                if (result.errorInfo != null) {
                    onError(-4, 0);
                } else if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });

        return task;
    }

    /**
     * Posts access_token and msg_id as key-value parameters. The Boolean result comes from
     * GenericAuthorizedBoolParser.
     */
    public static ApiTask<Boolean> updateMessageStatus(
            final Context context,
            final String accessToken,
            final String messageId,
            ApiTask.ApiTaskCallback<Boolean> callback
    ) {
        List<KeyValue<String, String>> params = new ArrayList<>();
        params.add(new KeyValue("access_token", accessToken));
        params.add(new KeyValue("msg_id", messageId));

        ApiTask<Boolean> task = new ApiTask<>(
                WebApiConstants.URLS.MESSAGE_STATUS,
                new GenericAuthorizedBoolParser(context),
                params);

        task.setRequestId(generateRequestId());
        task.enqueue(callback);

        return task;
    }


    /**
     * Parser for calls where reaching parseJson is the success signal: it never inspects the JSON
     * content and returns true every time it runs.
     */
    public static final class GenericAuthorizedBoolParser extends BaseAuthorizedWebApiParser<Boolean> {

        public GenericAuthorizedBoolParser(final Context context) {
            super(context);
        }

        @Override
        public Object parseJson(JSONObject json) {
            return true;
        }
    }

    /**
     * Builds the JSON body from the message id list and sets the token afterwards, which is still
     * before createJsonParamTask serializes it. Success is reported as true through
     * GenericAuthorizedBoolParser.
     */
    public static ApiTask<Boolean> deleteMessages(
            final Context context,
            final String accessToken,
            final List<String> messageIdList,
            ApiTask.ApiTaskCallback<Boolean> callback
    ) {
        MessageDeleteRequest parameter = new MessageDeleteRequest(messageIdList);
        parameter.accessToken = accessToken;

        ApiTask<Boolean> task = createJsonParamTask(
                WebApiConstants.URLS.DELETE_MESSAGE,
                parameter,
                new GenericAuthorizedBoolParser(context)
        );
        task.enqueue(callback);

        return task;
    }
}
