/*
 * AsyncTask that posts one feedback request and reports the outcome to a FeedbackCallback. mParams
 * must be set before execute, because doInBackground iterates it to build the form body. The
 * background step returns no result and only records an error code. onPostExecute then runs on the
 * main thread and calls onError with that code when it is non-zero, or sendNext when it is zero.
 */
package calvizo.sds.ws.task.feedback;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Objects;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import calvizo.sds.ws.callback.feedback.FeedbackCallback;
import calvizo.sds.ws.callback.feedback.FeedbackParser;
import calvizo.sds.ws.dto.feedback.FeedbackResponseDto;

/**
 * フィードバック送信タスク
 */
public class FeedbackSendingTask extends AsyncTask<String, Void, FeedbackResponseDto> {

    /**
     * フィードバック送信リクエストのコールバック
     */
    public FeedbackCallback mCallback;

    /**
     * フィードバック送信リクエストのパーサークラス
     */
    public FeedbackParser mParser;

    /**
     * WebAPIのパラメータ
     */
    public List<Pair<String, String>> mParams;

    /**
     * エラー情報
     */
    public int mErrorCode = 0;

    /**
     * コンストラクタ
     *
     * @param callback フィードバック送信リクエストのコールバック
     * @param parser   フィードバック送信リクエストのパーサークラス
     */
    public FeedbackSendingTask(FeedbackCallback callback, FeedbackParser parser) {
        super();
        mCallback = callback;
        mParser = parser;
    }

    /**
     * フィードバック送信リクエスト処理
     * {@see AsyncTask#doInBackground}
     */
    @Override
    public FeedbackResponseDto doInBackground(String... params) {
        // Only the first argument is used, as the target URL.
        String url = params[0];

        // リクエストを作成する - Post
        List<Pair<String, String>> p = mParams;
        final FormEncodingBuilder builder = new FormEncodingBuilder();
        final StringBuilder debugParams = new StringBuilder();

        // A null mParams throws a NullPointerException here, before any request is built.
        for (Pair<String, String> param : p) {
            builder.add(param.first, param.second);
            debugParams.append(param.first).append("=").append(param.second).append("&");
        }

        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("POST", builder.build());
        final Request request = requestBuilder.build();

        // リクエスト送信とその応答
        String response = null;
        try {
            final OkHttpClient httpClient = IntrinsicsKt__IntrinsicsKt.getOkHttpClient();
            final Call call = httpClient.newCall(request);
            final Response request_response = call.execute();
            if (!request_response.isSuccessful()) {
                // Marks a non-2xx status as a failure but still reads the body below.
                mErrorCode = -102;
            }
            response = request_response.body().string();
        } catch (IllegalStateException e) {
            // レスポンスがnullのまま処理が続行される
        } catch (SocketTimeoutException e) {
            mErrorCode = -105;
        } catch (Exception e) {
            mErrorCode = -102;
        }

        // Runs after every path and overrides earlier codes; for example, a timeout first sets
        // -105, but response is still null, so the final code is -101.
        if (TextUtils.isEmpty(response)) {
            mErrorCode = -101;
        }

        // The result is always null, so onPostExecute relies on mErrorCode alone.
        return null;
    }

    /**
     * @param feedbackResponseDto FeedbackResponseDtoレスポンス
     * @see AsyncTask#onPostExecute
     */
    @Override
    public void onPostExecute(FeedbackResponseDto feedbackResponseDto) {
        if (mErrorCode != 0) {
            mCallback.onError(mErrorCode);
        } else {
            // Throws when no parser was supplied, and then sendNext is not reached.
            Objects.requireNonNull(mParser);
            mCallback.sendNext();
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();

        // A cancelled task does not reach onPostExecute, so neither onError nor sendNext runs and
        // the send chain stops here.
        Objects.requireNonNull(mCallback);
    }

}
