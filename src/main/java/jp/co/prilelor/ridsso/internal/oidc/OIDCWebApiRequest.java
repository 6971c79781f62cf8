/*
 * Base for the SSO web API requests. It holds the target URL, an optional header and param marker,
 * and read and connect timeouts. It also defines the three-way callback contract and the helper
 * that turns local exceptions into failure responses.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import jp.co.prilelor.ridsso.internal.net.HttpResponse;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class OIDCWebApiRequest<T extends OIDCWebApiRequest> {
    @NonNull
    public final String url;

    @Nullable
    public Header header;

    public interface Header {
    }

    @Nullable
    public Param param;

    public interface Param {
        @NonNull
        Map<String, String> getParams();

        void clear();
    }

    /*
        default request header
     */
    public static class DefaultRequestHeader implements Header {
    }

    /**
     * Wraps the throwable in an HTTP failure and then an API failure. Local errors thereby take
     * the same Failure path as transport failures and reach onFailure.
     */
    @NonNull
    public OIDCWebApiResponse.Failure toFailure(@NonNull Throwable e) {
        return new OIDCWebApiResponse.Failure(new HttpResponse.Failure(e));
    }

    public int readTimeout;
    public int connectTimeout;

    /**
     * Both timeouts start at 30 * 1000. Setting either below zero makes the async task keep
     * HttpGetRequest's own value.
     */
    public OIDCWebApiRequest(@NonNull String url) {
        this.url = url;
        this.connectTimeout = 30 * 1000;
        this.readTimeout = 30 * 1000;
    }

    public interface Callbacks<Res extends OIDCWebApiResponse, Err extends OIDCWebApiResponse> {
        void onError(@NonNull Err value);

        void onSuccess(@NonNull Res value);

        void onFailure(@NonNull OIDCWebApiResponse.Failure error);
    }
}
