/*
 * Holds the endpoints, client id, HTTP timeouts and flags the library reads at run time, filled in
 * two steps. A Builder constructor first loads default URIs from RSOConfigProperties plus fixed
 * defaults, and RSOConfig then copies every field from that builder. Callers change Builder fields
 * between the two steps to override the defaults.
 */
package jp.co.prilelor.ridsso;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.internal.RSOConfigDebug;

/**
 * 外部設定パラメータクラス
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOConfig {

    // ビルダークラス
    public static class Builder {

        @NonNull
        public Uri frontUri;
        @NonNull
        public Uri apiGateUri;
        @NonNull
        public Uri pointUri;
        /**
         * The Builder constructor assigns clientId no default, so the caller must set it before
         * passing the builder to RSOConfig.
         */
        @NonNull
        public String clientId;
        @NonNull
        public RSOConfigDebug debug;

        public boolean skipAvailabilityCheck;
        public boolean useWebView;
        public int connectTimeoutMillis;
        public int readTimeoutMillis;

        public Builder() {
            frontUri = RSOConfigProperties.frontUri;
            apiGateUri = RSOConfigProperties.apiGateUri;
            pointUri = RSOConfigProperties.pointUri;

            skipAvailabilityCheck = false;
            useWebView = false;
            // Both timeouts default to 30000 ms, which is 30 seconds. RSOAccountAuthenticator
            // applies them only when they are zero or more, so a negative value leaves the
            // request's own timeout in place.
            connectTimeoutMillis = 30000;
            readTimeoutMillis = 30000;

            // A fresh RSOConfigDebug is built here, so debug is non-null unless the caller
            // replaces it.
            RSOConfigDebug.Builder DebugBuilder = new RSOConfigDebug.Builder();
            debug = new RSOConfigDebug(DebugBuilder);
        }
    }

    /**
     * フロント向けエンドポイント
     */
    @NonNull
    public Uri frontUri;
    /**
     * APIGate向けエンドポイント
     */
    @NonNull
    public Uri apiGateUri;
    /**
     * ポイント連携システム向けエンドポイント
     */
    @NonNull
    public Uri pointUri;
    /**
     * OIDC クライアントID
     */
    @NonNull
    public String clientId;

    /**
     * HTTP通信タイムアウト 接続用
     */
    public int connectTimeoutMillis;
    /**
     * HTTP通信タイムアウト 読み込み用
     */
    public int readTimeoutMillis;
    /**
     * アプリ配信チェックをスキップするフラグ。
     */
    public boolean skipAvailabilityCheck;

    /** WebViewを使用する */
    public boolean useWebView;

    /**
     * デバッグ用パラメータ
     */
    @NonNull
    public RSOConfigDebug debug;

    /**
     * コンストラクタ
     * @param builder パラメータビルダー
     */
    public RSOConfig(@NonNull Builder builder) {

        // References are copied, so reassigning a builder field later leaves this config
        // unchanged. The debug object, however, is one instance shared with the builder.
        frontUri = builder.frontUri;
        apiGateUri = builder.apiGateUri;
        pointUri = builder.pointUri;

        clientId = builder.clientId;
        skipAvailabilityCheck = builder.skipAvailabilityCheck;
        useWebView = builder.useWebView;
        connectTimeoutMillis = builder.connectTimeoutMillis;
        readTimeoutMillis = builder.readTimeoutMillis;
        debug = builder.debug;
    }

    /**
     * The path on the web front that the authorization response is redirected to.
     */
    @NonNull
    public String getRedirectPath() {
        // Delegates to debug, so changing the configured RSOConfigDebug changes the redirect path.
        return debug.getResponsePath();
    }
}
