/*
 * Wraps one OkHttp request. A constructor fixes the method and body: a form POST, a GET with a
 * query, an empty POST or a raw-body POST. Setters then add headers or swap the client, and
 * executeSync runs the request on the calling thread while enqueue runs it on OkHttp's threads.
 * Every response goes through the Parser, and a non-zero getErrorCode or a thrown exception
 * becomes an error. Async results are posted to the main thread, where the cancelled flag is
 * checked last, so a cancel before delivery reports onCancelled. enqueue stores a single Call and
 * callback, overwriting any earlier ones.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import calvizo.core.util.KeyValue;

/**
 * API結果非同期取得クラス
 * @param <T> APIエンティティ型
 */
public class ApiTask<T> implements Callback {

    /** エラーコード */
    public static final int ERROR_CODE_API = -1;

    /** エラーコード */
    public static final int ERROR_CODE_PARSE = -3;

    /** APIパーサ */
    public ApiTask.Parser<T> parser;

    /** OkHttpクライアント */
    public OkHttpClient client;

    /** コールバック */
    public ApiTask.ApiTaskCallback<T> callback;

    /** キャンセルフラグ */
    public boolean cancelled;

    /** 非同期実行コール */
    public Call call;

    /** メインスレッドハンドラ **/
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /** リクエストビルダ **/
    public Request.Builder requestBuilder;

    /** リクエストID: パーサがエラー報告に使う（WebApiService.requestIdLocal） **/
    public String requestId;

    /**
     * コンストラクタ（POST form）
     *
     * @param url 使用URL
     * @param parser json用カスタムパーサ
     * @param list フォームパラメータ
     */
    public ApiTask(String url, Parser<T> parser, List<KeyValue<String, String>> list) {
        this.parser = parser;
        if (this.client == null) {
            // The client comes from ServerDefinitionKt.getHttpClient(); applyConfig can replace it
            // before the request is run.
            this.client = ServerDefinitionKt.getHttpClient();
        }

        FormBody.Builder bodyBuilder = new FormBody.Builder();

        for (KeyValue<String, String> map : list) {
            // Entries are added in list order, so duplicate keys become repeated form fields.
            bodyBuilder.add(map.key == null ? null : map.key.toString(),
                    map.value == null ? null : map.value.toString());
        }

        requestBuilder = new Request.Builder();

        requestBuilder.url(url);
        // The form body is built here once; later setters only touch headers, so the parameters
        // cannot change after construction.
        requestBuilder.post(bodyBuilder.build());

    }

    /**
     * コンストラクタ（GET）
     *
     * @param url 使用URL
     * @param paramList クエリ文字列
     * @param parser json用カスタムパーサ
     */
    public ApiTask(String url, List<Param> paramList, Parser<T> parser) {
        this.parser = parser;
        if (this.client == null) {
            this.client = ServerDefinitionKt.getHttpClient();
        }

        this.requestBuilder = new Request.Builder();

        // HttpUrl.parse returns null for a URL it cannot parse, so a malformed url fails here with
        // a NullPointerException.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();

        // A null or empty paramList leaves the url's own query as it is.
        if (paramList != null && paramList.size() > 0) {

            for (Param param : paramList) {
                String encodedParamName;
                try {
                    // Names and values are encoded with URLEncoder and then added as already
                    // encoded, so HttpUrl does not encode them twice; for example, the value "a
                    // b&c" is sent as "a+b%26c".
                    encodedParamName = URLEncoder.encode(param.name, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Every JVM must support UTF-8, so this unchecked wrap is not expected to run.
                    throw new IllegalArgumentException(e);
                }

                String encodedValue;
                try {
                    // A null param.value makes URLEncoder.encode throw a NullPointerException,
                    // which is not caught here.
                    encodedValue = URLEncoder.encode(param.value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }

                urlBuilder.addEncodedQueryParameter(encodedParamName, encodedValue);
            }
        }

        this.requestBuilder.url(urlBuilder.build());
        this.requestBuilder.get();
    }

    /**
     * コンストラクタ（POST）
     *
     * @param url 使用URL
     * @param parser json用カスタムパーサ
     */
    public ApiTask(String url, Parser<T> parser) {
        this.parser = parser;
        if (client == null) {
            client = ServerDefinitionKt.getHttpClient();
        }

        requestBuilder = new Request.Builder();

        // With no fields added, this is still a POST with a form-encoded content type and an empty
        // body.
        FormBody.Builder builder = new FormBody.Builder();
        requestBuilder.url(url);
        requestBuilder.post(builder.build());
    }

    /**
     * コンストラクタ（POST json）
     *
     * @param url 使用URL
     * @param json リクエストボディ
     * @param parser パーサ
     * @param contentType contentType
     */
    public ApiTask(String url, String json, Parser<T> parser, String contentType) {
        this.parser = parser;
        if (client == null) {
            client = ServerDefinitionKt.getHttpClient();
        }

        requestBuilder = new Request.Builder();

        // MediaType.parse returns null for an unparsable contentType, and the body is then created
        // without a media type.
        RequestBody body = RequestBody.create(MediaType.parse(contentType), json);
        requestBuilder.url(url);
        requestBuilder.post(body);
    }

    /**
     * メインスレッドでエラーをコールバックする
     * @param errorCode エラーコード
     * @param statusCode HTTPステータスコード
     */
    public final void notifyError(final int errorCode, final int statusCode) {
        // Callbacks run on the main thread. cancelled is read when the runnable runs, not when the
        // error occurred, so a cancel in between still yields onCancelled.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(cancelled) {
                    callback.onCancelled();
                    return;
                }
                callback.onError(errorCode, statusCode);
            }
        });
    }

    /**
     * キャンセル処理
     */
    public void cancel() {

        // The flag is set first, so any result posted after this point turns into onCancelled,
        // even if the call has already finished.
        cancelled = true;

        // Before enqueue there is no Call yet; if enqueue follows, the request still runs but
        // delivers onCancelled.
        if(call==null) return;

        if(Looper.myLooper()==Looper.getMainLooper()) {
            //呼び出し元がメインスレッドの場合、別スレッドでキャンセル処理を実行する
            client.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    call.cancel();
                }
            });
        }else{
            //メインスレッド以外の場合、呼び出し元でキャンセル処理を実行する
            call.cancel();
        }

    }

    /**
     * Web API通信（同期）
     *
     * @return 同期結果
     */
    public ApiTask.ResultSync<T> executeSync() {
        ApiTask.ResultSync<T> result = new ApiTask.ResultSync<>();

        Request request = requestBuilder.build();

        Response response = null;
        try {
            // Blocks the calling thread until the response arrives.
            response = client.newCall(request).execute();
        } catch (Exception e) {
            // Any failure to get a response returns value null and code 0, so a caller can tell
            // "no HTTP reply" from "reply but no value" by code.
            return result;
        }

        int httpStatus = response.code();
        // code is set before parsing so it survives a parse failure.
        result.code = httpStatus;

        T data;
        try {
            // This path does not set WebApiService.requestIdLocal, so the parser sees whatever
            // that thread-local already holds on this thread.
            data = parser.parse(response, httpStatus);
            int errCode = parser.getErrorCode();
            if (errCode != 0) {
                // A non-zero parser error leaves value null with code still holding the HTTP
                // status; the error code itself is not returned.
                return result;
            }
            result.value = data;
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    /**
     * Web API通信（非同期）
     *
     * @param callback コールバック
     */
    public void enqueue(ApiTask.ApiTaskCallback<T> callback) {
        // Stored before the call starts, because onFailure and onResponse read it later.
        this.callback = callback;

        Request request = requestBuilder.build();
        call = client.newCall(request);
        // Passes this task as the OkHttp Callback, so onFailure or onResponse runs on an OkHttp
        // worker thread.
        call.enqueue(this);
    }

    /**
     * 通信設定: the client that runs the call.
     * @param client OkHttpクライアント
     */
    public void applyConfig(OkHttpClient client) {
        // Takes effect only if called before enqueue or executeSync; cancel also uses this
        // client's dispatcher.
        this.client = client;
    }

    /**
     * Cookie設定
     * @param cookie Cookie
     */
    public void setCookie(String cookie) {
        // header replaces an earlier Cookie value instead of adding a second one, and the same
        // holds for TRANSACTION-ID below.
        requestBuilder.header("Cookie", cookie);
    }

    /**
     * リクエストID設定. The parser reads it from WebApiService.requestIdLocal on the thread that parses.
     * @param requestId リクエストID
     */
    public void setRequestId(String requestId) {
        // Only stored here; onResponse copies it into the thread-local just before parsing.
        this.requestId = requestId;
    }

    /**
     * トランザクションID設定
     * @param transactionId トランザクションID
     */
    public void setTransactionId(String transactionId) {
        requestBuilder.header("TRANSACTION-ID", transactionId);
    }

    /**
     * Web API通信 コールバック接続：失敗時
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // Any failure after cancel, including the IOException OkHttp raises for a cancelled call,
        // is reported as onCancelled instead of an error.
        if(cancelled){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancelled();
                }
            });
            return;
        }

        // Network failures carry ERROR_CODE_API (-1) with status 0, since no HTTP reply exists.
        notifyError(ERROR_CODE_API, 0);
    }

    /**
     * Web API通信コールバック接続：成功時
     * @param call OkHttpCall
     * @param response HTTPレスポンス
     */
    @Override
    public void onResponse(Call call, Response response) {

        final int httpStatus = response.code();
        int errCode;
        final T data;

        // Set on the OkHttp worker thread before parse so the parser can read the request ID; it
        // is not cleared afterwards, so the thread keeps it until the next onResponse overwrites
        // it.
        WebApiService.requestIdLocal.set(requestId);
        try {
            data = parser.parse(response, httpStatus);

            errCode = parser.getErrorCode();
            // Any non-zero code from the parser, not only the two constants above, is forwarded to
            // onError along with the HTTP status.
            if (errCode != 0) {

                //エラーコールバック
                notifyError(errCode, httpStatus);
                return;
            }
        }catch(ApiTaskException e){

            // For ApiTaskException the code comes from getErrorCode rather than from a fixed
            // constant.
            errCode = parser.getErrorCode();

            //エラーコールバック
            notifyError(errCode, httpStatus);
            return;
        }catch(Exception e){

            //エラーコールバック
            notifyError(ERROR_CODE_PARSE, httpStatus);
            // Any other exception thrown by parse reports ERROR_CODE_PARSE (-3).
            return;
        }

        // data is final so the runnable can capture it. Success is delivered on the main thread
        // only if cancel has not been called by the time the runnable runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(cancelled) {
                    callback.onCancelled();
                    return;
                }
                callback.onSuccess(data);
            }
        });

    }

    /**
     * 同期リクエスト結果保持クラス
     * @param <T> APIエンティティ型
     */
    public static class ResultSync<T> {
        /** 処理結果エンティティ */
        public T value;
        /** HTTPステータスコード */
        public int code;
    }

    /**
     * コールバックインタフェース
     * @param <T> APIエンティティ型
     */
    public interface ApiTaskCallback<T> {
        /**
         * For each enqueue exactly one of these three methods is called, always on the main thread
         * through mainHandler.
         */
        void onSuccess(T data);
        void onError(int errorCode, int httpStatus);
        void onCancelled();
    }

    /**
     * パーサインタフェース
     * @param <T> 処理結果エンティティ
     */
    public interface Parser<T> {
        /**
         * Runs on an OkHttp worker thread under enqueue, or on the caller's thread under
         * executeSync; getErrorCode is read right after it, and any non-zero value makes the
         * result an error.
         */
        T parse(Response response, int httpStatus);
        int getErrorCode();
    }

    /**
     * One query parameter for the GET constructor; name and value are given as raw text and are
     * encoded by that constructor.
     */
    public static class Param {
        public String name;
        public String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
