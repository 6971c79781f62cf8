/*
 * Sends one error report over HTTP. send reads appIdText from the parameter map, builds an appKey
 * from the current time and that id, and writes the key back into the same map. It then calls
 * createRequest, which form-encodes every entry after cutting size-limited keys to a byte budget.
 * The POST runs synchronously through the shared OkHttp client. Every exception is swallowed, so
 * the caller never learns whether the report arrived.
 */
package calvizo.sds.util;

import android.util.Base64;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import calvizo.core.exception.R2SystemException;

/**
 * 内部ユーティリティークラスです。
 * <p>
 * エラーレポートを送信するためのユーティリティークラスです。
 * </p>
 */
public final class ReportUtil {

    /**
     * Byte limits per parameter key, fixed at class load and read-only afterwards; keys without an
     * entry are sent at full length.
     */
    public static final Map<String, Integer> SDS_PARAMETER_MAX_SIZES = Collections
            .unmodifiableMap(new HashMap<String, Integer>() {
                {
                    // パラメータごとの最大バイト数を定義
                    put("versionName", 20);
                    put("stackTrace", 8000);
                }
            });

    /**
     * 改行
     */
    public static final String BR = System.getProperty("line.separator");

    /**
     * エラーログの送信に使用するAppKeyを作成します。
     *
     * @param appIdText
     *            アプリケーションID
     * @return AppKey
     * @throws R2SystemException
     *             文字列変換時の例外を変換
     */
    public static String createAppKey(final String appIdText) throws R2SystemException {
        try {
            final String now = String.valueOf(System.currentTimeMillis());
            // Encodes "<millis>\n<appIdText>" as UTF-8 with NO_WRAP so the key stays on one line;
            // for example, millis 1000 and id "abc" encode the bytes of "1000\nabc".
            return Base64.encodeToString((now + "\n" + appIdText).getBytes("UTF-8"),
                    Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // Wraps the checked encoding exception so callers handle only R2SystemException.
            throw new R2SystemException(e);
        }
    }

    /**
     * Requestを作成します。
     *
     * @param url
     *            送信先
     * @param parameters
     *            Requestに設定するパラメータを指定します
     * @return Request
     */
    public static Request createRequest(final String url, final Map<String, String> parameters) {
        final FormEncodingBuilder builder = new FormEncodingBuilder();
        final StringBuilder debugParams = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            try {
                final String key = entry.getKey();
                String value = entry.getValue();

                if (SDS_PARAMETER_MAX_SIZES.containsKey(key)) {
                    final int size = SDS_PARAMETER_MAX_SIZES.get(key);
                    // For example, a stackTrace value goes to substringByByteSize with the limit
                    // 8000, and a versionName value with 20.
                    value = IntrinsicsKt__IntrinsicsKt.substringByByteSize(value, size);
                }

                builder.add(key, value);
            } catch (UnsupportedEncodingException e) {
                // A parameter whose truncation fails is left out of the form body completely
                // instead of aborting the whole request.
                continue; // 無視
            }
            debugParams.append(entry.getKey()).append(": ").append(entry.getValue()).append(BR);
        }
        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("POST", builder.build());

        // content-typeヘッダにJSONを指定
        requestBuilder.addHeader("content-type", "application/json");

        return requestBuilder.build();
    }

    /**
     * クラッシュ情報を送信します。<br>
     * 送信完了後、ファイルは削除されます。
     *
     * @param url
     *            送信先
     * @param parameters
     *            Requestに設定するパラメータを指定します
     * @param errorFile
     *            エラーログファイル
     */
    public static void send(final String url, final Map<String, String> parameters,
            final File errorFile) {
        try {
            final String appIdText = parameters.get("appIdText");
            // パラメータエラーの場合には何もせず終了
            if (IntrinsicsKt__IntrinsicsKt.isBlank(appIdText)) {
                return;
            }
            // This writes into the caller's map and replaces any earlier appKey; with an
            // unmodifiable map the put throws, the catch below swallows it and nothing is sent.
            parameters.put("appKey", createAppKey(appIdText));
            final Request request = createRequest(url, parameters);
            final OkHttpClient httpClient = IntrinsicsKt__IntrinsicsKt.getOkHttpClient();
            final Call call = httpClient.newCall(request);
            // Blocks the calling thread until the server answers or the client gives up.
            final Response response = call.execute();
            // Closes the body to release the connection, since the response content is never read.
            response.body().close();
            // Deletes only when no exception occurred and the server accepted the report, so any
            // failure keeps the file for a later attempt.
            if (response.isSuccessful() && errorFile != null && errorFile.exists()) {
                errorFile.delete();
            }
        } catch (Exception e) {
            // 例外は無視する
        }
    }
}
