/*
 * Turns an HTTP response into an ErrorInfoResponse. parse reads the body as JSON, then
 * parseResponse gets an empty response from the subclass's createResponse and fills errorInfo from
 * an "error" array. Only when that array is absent does it hand the same JSON to the subclass's
 * parseBody. A 503 status stops before the body is read and records 2000 in errorCode, which
 * getErrorCode reports.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser.master;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * エラー情報対応パーサー
 */
public abstract class GenericErrorInfoParser<T extends ErrorInfoResponse> implements ApiTask.Parser {
    /**
     * Stays 0 unless parse meets a 503. Nothing shown resets it, so after that it keeps 2000 for
     * later calls on the same instance.
     */
    public int errorCode = 0;

    @Override
    public Object parse(Response response, int statusCode) {
        if (statusCode == 503) {
            errorCode = 2000;
            throw new ApiTaskException(2000, null);
        }

        // JSONへ変換
        JSONObject json;
        try {
            ResponseBody body = response.body();
            Objects.requireNonNull(body);
            String jsonString = body.string();
            // A blank or whitespace-only body is parsed as an empty object, so no error info is
            // set and parseBody receives {}.
            if (TextUtils.isEmpty(jsonString) || TextUtils.isEmpty(jsonString.trim())) {
                jsonString = "{}";
            }
            json = new JSONObject(jsonString);
        } catch (IOException e) {
            // Reading the body failed, and -3 becomes the ApiTaskException code. Malformed JSON
            // instead surfaces as an RNNRuntimeException.
            throw new ApiTaskException(-3, e);
        } catch (JSONException e) {
            throw new RNNRuntimeException("error occurred while parse. ", e);
        }

        return parseResponse(json);
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * レスポンスの生成
     */
    public abstract ErrorInfoResponse createResponse();

    /**
     * ボディの解析
     */
    public abstract void parseBody(ErrorInfoResponse response, JSONObject jsonObject);

    /**
     * レスポンスの解析
     */
    public final ErrorInfoResponse parseResponse(JSONObject jsonObject) {
        ErrorInfoResponse response = createResponse();

        try {
            // エラー解析
            parseErrorInfo(response, jsonObject);

            // エラーが無い場合ボディを解析
            if (response.errorInfo == null) {
                // Runs only on success, so a subclass never sees a body from a reply that carried
                // errors.
                parseBody(response, jsonObject);
            }
        } catch (JSONException e) {
            throw new RNNRuntimeException("error occurred while doParse. ", e);
        }

        return response;
    }

    /**
     * エラー情報の解析
     */
    public void parseErrorInfo(ErrorInfoResponse response, JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has("error")) {
            return;
        }

        JSONArray jsonArray = jsonObject.optJSONArray("error");

        // errorInfo is created whenever the key exists, so even "error": [] marks the response as
        // failed and parseBody is skipped.
        response.errorInfo = new ErrorInfo();
        response.errorInfo.error = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject errorObject = jsonArray.getJSONObject(i);
            ErrorInfo.Data data = new ErrorInfo.Data();
            // optString gives an empty string for a missing error_cd or error_message, so every
            // Data entry has non-null fields.
            data.errorCode = errorObject.optString("error_cd");
            data.errorMessage = errorObject.optString("error_message");

            response.errorInfo.error.add(data);
        }
    }
}
