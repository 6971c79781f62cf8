/*
 * Host contract: report a failed load with its error details, and retry, close, cancel, show a
 * message or open a URL.
 */
package webview;

import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public interface PageActionListener {
    void onLoadFailed(ApiErrorType apiErrorType, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onRetry();

    void showMessage(String str);

    void onClose();

    void onCancel();

    void openUrl(String str);
}
