/*
 * Drives the sequential sending of queued feedback items. Each send ends in either onError or
 * sendNext. onError first appends the failed item to the feedback file for three known failure
 * codes, and then calls sendNext as well. sendNext removes the current item from the shared list
 * and starts the next send through sendFirstParam. When the list is empty and the file still
 * exists, it registers a lifecycle listener that resends the file later.
 */
package calvizo.sds.ws.callback.feedback;

import android.annotation.SuppressLint;
import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import calvizo.sds.ws.dto.feedback.FeedbackRequestDto;

/**
 * フィードバック送信後に行う処理のコールバック
 */
public class FeedbackCallback {

    public final Application mApplication;
    public final File mFeedbackFile;
    public final FeedbackRequestDto mParam;
    public final List<FeedbackRequestDto> mParams;
    public final String mUrl;

    public FeedbackCallback(Application application, File feedbackFile, FeedbackRequestDto param, List<FeedbackRequestDto> params, String url) {
        mApplication = application;
        mFeedbackFile = feedbackFile;
        mParam = param;
        mParams = params;
        mUrl = url;
    }

    /**
     * WebAPI呼び出し時のエラー
     *
     * @param errorCode エラーコード
     */
    public void onError(int errorCode) {
        // These are the codes that FeedbackSendingTask sets for a timeout (-105), an empty or
        // missing response (-101) and other failures (-102); any other code does not save the
        // item.
        switch (errorCode) {
            case -105:
            case -101:
            case -102:
                // 送信できなかったフィードバックをファイルに追記する
                if (mFeedbackFile != null) {
                    // Reads the items already saved, starts a new list when reading yields null,
                    // appends the failed item and writes the whole list back.
                    List<FeedbackRequestDto> list = IntrinsicsKt__IntrinsicsKt.readFeedback(mFeedbackFile);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(mParam);
                    IntrinsicsKt__IntrinsicsKt.printFeedback(mFeedbackFile, list);
                }
                break;
        }

        // Runs for every error code, so one failure never stops the remaining items.
        sendNext();
    }

    /**
     * WebAPI呼び出し時の処理
     */
    @SuppressLint("NewApi")
    public final void sendNext() {
        // Removes the current item from the list that every callback in the chain shares, so the
        // next call sees only unsent items.
        mParams.remove(mParam);

        // リストの要素の送信を連続して行う
        if (mParams != null && mParams.size() > 0) {
            //送信未了のものは次の対象として送信処理に入る
            IntrinsicsKt__IntrinsicsKt.sendFirstParam(mApplication, mParams, mFeedbackFile, mUrl);
        } else if (mFeedbackFile != null && mFeedbackFile.exists()) {
            // 送信未了のファイルがある場合は再送信処理に入る
            mApplication.registerActivityLifecycleCallbacks(new FeedbackResendingActivityLifecycleCallbacks(mFeedbackFile));
        }
    }
}
