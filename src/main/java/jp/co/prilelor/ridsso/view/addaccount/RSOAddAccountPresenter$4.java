/*
 * Callbacks for the access token request. Failures end the add-account flow, while the id_token of
 * a successful response is parsed into a JWT and passed on to a certificate keys request.
 * onSuccess splits the token into header, payload and signature, then decodes each part and reads
 * it into JWT.Header and JWT.PayLoad builders. Any step that cannot proceed leaves the token null
 * and finishes with ERROR_CODE_INVALID_RESPONSE. With a parsed token it checks connectivity, shows
 * the progress bar and runs the certificate request on the thread pool, passing the session and
 * token to RSOAddAccountPresenter$5 for verification.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.AccountManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.jwx.JWK;
import jp.co.prilelor.ridsso.internal.jwx.JWKFactory;
import jp.co.prilelor.ridsso.internal.jwx.JWT;
import jp.co.prilelor.ridsso.internal.net.HttpResponse;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAccessTokenApi$Response$Error;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAccessTokenApi$Response$Success;
import jp.co.prilelor.ridsso.internal.oidc.OIDCCertKeysApiRequest;
import jp.co.prilelor.ridsso.internal.oidc.OIDCCertKeysApiRequestAsyncTask;
import jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiRequest;
import jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RSOAddAccountPresenter$4 implements OIDCWebApiRequest.Callbacks {
    public final RSOAddAccountPresenter presenter;

    public final RSOAddAccountSession session;

    public RSOAddAccountPresenter$4(RSOAddAccountPresenter presenter, RSOAddAccountSession session) {
        this.presenter = presenter;
        this.session = session;
    }

    @Override // jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiRequest.Callbacks
    public void onError(@NonNull OIDCWebApiResponse response) {
        // The cast assumes the error response is the access token API's own type. Its status code
        // and error code go into the finish message.
        OIDCAccessTokenApi$Response$Error error = (OIDCAccessTokenApi$Response$Error) response;
        String detail = "httpStatusCode:" + error.httpResponse.statusCode
                + " error:" + error.errorCode;
        Logger.info("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestAccessTokenAPI] error " + detail);
        // Nothing is finished when the view has been detached, so the presenter's error stays as
        // it was.
        if (!this.presenter.isViewNull()) {
            ((RSOAddAccountActivity) this.presenter.view).hideProgressBar();
            this.presenter.finishWithError(AccountManager.ERROR_CODE_NETWORK_ERROR,
                    "[AuthenticatorApp] [RequestAccessTokenAPI] " + detail);
        }
    }

    @Override // jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiRequest.Callbacks
    public void onFailure(@NonNull OIDCWebApiResponse.Failure failure) {
        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestAccessTokenAPI] failure.");
        if (this.presenter.isViewNull()) {
            return;
        }
        ((RSOAddAccountActivity) this.presenter.view).hideProgressBar();
        Throwable cause = failure.httpResponse.cause;
        int code = AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION;
        // The cause type picks the AccountManager code: IllegalArgumentException gives
        // ERROR_CODE_BAD_ARGUMENTS, FileNotFoundException gives ERROR_CODE_NETWORK_ERROR, and
        // every other cause keeps ERROR_CODE_UNSUPPORTED_OPERATION.
        if (cause instanceof IllegalArgumentException) {
            code = AccountManager.ERROR_CODE_BAD_ARGUMENTS;
        } else if (cause instanceof FileNotFoundException) {
            code = AccountManager.ERROR_CODE_NETWORK_ERROR;
        }
        this.presenter.finishWithError(code, "[AuthenticatorApp] [RequestAccessTokenAPI] " + cause.getMessage());
    }

    @Override // jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiRequest.Callbacks
    public void onSuccess(@NonNull OIDCWebApiResponse response) {
        OIDCAccessTokenApi$Response$Success success = (OIDCAccessTokenApi$Response$Success) response;
        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestAccessTokenAPI] success");
        if (this.presenter.isViewNull()) {
            return;
        }
        ((RSOAddAccountActivity) this.presenter.view).hideProgressBar();
        // A missing or empty id_token ends the flow before parsing, with
        // ERROR_CODE_INVALID_RESPONSE.
        if (TextUtils.isEmpty(success.idToken)) {
            this.presenter.finishWithError(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                    "[AuthenticatorApp] [RequestAccessTokenAPI] can not found id_token from response by AccessTokenAPI.");
            return;
        }

        // Parse the id_token (header.payload.signature) into a JWT.
        String token = success.idToken;
        JWT idToken = null;
        // Labeled block: each break parse leaves idToken null and jumps to the check after the
        // block, which finishes with an invalid-token error.
        parse:
        {
            if (TextUtils.isEmpty(token)) {
                Logger.info("JWTFactory", "invalid id_token:" + token);
                break parse;
            }
            // String.split drops trailing empty strings, so a token ending in a dot such as a.b.
            // yields two parts and is rejected here. a.b.c.d yields four parts and is rejected
            // too.
            String[] parts = token.split("\\.");
            if (parts.length != 3) {
                Logger.info("JWTFactory", "invalid id_token:" + token);
                break parse;
            }
            String encodedHeader = parts[0];
            String encodedPayload = parts[1];
            String signature = parts[2];
            // Catches an empty middle part, such as in a..c, which split keeps as an empty string.
            if (TextUtils.isEmpty(encodedHeader) || TextUtils.isEmpty(encodedPayload)
                    || TextUtils.isEmpty(signature)) {
                Logger.info("JWTFactory", "invalid id_token:" + token);
                break parse;
            }
            String headerJson;
            String payloadJson;
            try {
                byte[] headerBytes = ReproUtil.decodeBase64(encodedHeader.getBytes());
                byte[] payloadBytes = ReproUtil.decodeBase64(encodedPayload.getBytes());
                // Decoded bytes become strings in the platform default charset.
                headerJson = new String(headerBytes);
                payloadJson = new String(payloadBytes);
            } catch (IllegalArgumentException e) {
                Logger.error("JWTFactory", "invalid id_token:" + token, e);
                break parse;
            }

            Logger.debug("JWTFactory", "call convertHeader. header:" + headerJson);
            JWT.Header header;
            if (TextUtils.isEmpty(headerJson)) {
                Logger.info("JWTFactory", "invalid header:" + headerJson);
                header = null;
            } else {
                try {
                    JSONObject headerObject = new JSONObject(headerJson);
                    JWT.Header.Builder headerBuilder = new JWT.Header.Builder();
                    // optString yields an empty string for an absent member. A header without kid
                    // therefore still builds, but will later match no certificate key.
                    headerBuilder.alg = headerObject.optString(JWT.Header.Key.alg.name());
                    headerBuilder.kid = headerObject.optString(JWT.Header.Key.kid.name());
                    headerBuilder.typ = headerObject.optString(JWT.Header.Key.typ.name());
                    header = new JWT.Header(headerBuilder, headerJson);
                } catch (JSONException e) {
                    Logger.error("JWTFactory", "invalid header:" + headerJson, e);
                    header = null;
                }
            }

            Logger.debug("JWTFactory", "call convertPayload. payload:" + payloadJson);
            JWT.PayLoad payload;
            if (TextUtils.isEmpty(payloadJson)) {
                Logger.info("JWTFactory", "invalid payload.");
                payload = null;
            } else {
                try {
                    JSONObject payloadObject = new JSONObject(payloadJson);
                    JWT.PayLoad.Key subJwkKey = JWT.PayLoad.Key.sub_jwk;
                    JWK subJwk;
                    // sub_jwk is parsed only when its value is a JSON object. An absent member, or
                    // a value of another type, leaves subJwk null without failing the payload.
                    if (payloadObject.has(subJwkKey.name()) && payloadObject.optJSONObject(subJwkKey.name()) != null) {
                        JSONObject subJwkObject = payloadObject.optJSONObject(subJwkKey.name());
                        JWKFactory jwkFactory = this.presenter.jwtFactory.jwkFactory;
                        // The object is copied through its string form before the presenter's JWK
                        // factory parses it.
                        subJwk = jwkFactory.parse(new JSONObject(subJwkObject.toString()));
                    } else {
                        subJwk = null;
                    }
                    JWT.PayLoad.Builder payloadBuilder = new JWT.PayLoad.Builder();
                    payloadBuilder.acr = payloadObject.optString(JWT.PayLoad.Key.acr.name());
                    payloadBuilder.audience = payloadObject.optString(JWT.PayLoad.Key.aud.name());
                    // optLong yields 0 for absent or non-numeric time claims, so a payload without
                    // exp still builds and carries 0 into validation.
                    payloadBuilder.authTime = payloadObject.optLong(JWT.PayLoad.Key.auth_time.name());
                    payloadBuilder.expire = payloadObject.optLong(JWT.PayLoad.Key.exp.name());
                    payloadBuilder.iat = payloadObject.optLong(JWT.PayLoad.Key.iat.name());
                    payloadBuilder.issuer = payloadObject.optString(JWT.PayLoad.Key.iss.name());
                    payloadBuilder.nonce = payloadObject.optString(JWT.PayLoad.Key.nonce.name());
                    payloadBuilder.loginHint = payloadObject.optString(JWT.PayLoad.Key.r_login_hint.name());
                    payloadBuilder.termInfo = payloadObject.optString(JWT.PayLoad.Key.r_terminfo.name());
                    payloadBuilder.userDisplayName =
                            payloadObject.optString(JWT.PayLoad.Key.r_user_display_name.name());
                    payloadBuilder.subject = payloadObject.optString(JWT.PayLoad.Key.sub.name());
                    payloadBuilder.subJwk = subJwk;
                    payload = new JWT.PayLoad(payloadBuilder, payloadJson);
                } catch (JSONException e) {
                    Logger.error("JWTFactory", "invalid payload:" + payloadJson, e);
                    payload = null;
                }
            }

            // A token is built only when both header and payload parsed. A failure in either falls
            // through with idToken left null.
            if (header != null && payload != null) {
                try {
                    JWT.Builder jwtBuilder = new JWT.Builder();
                    jwtBuilder.header = header;
                    jwtBuilder.payLoad = payload;
                    // The signature part is passed as it stands, without decoding. An
                    // IllegalArgumentException from the builder leaves idToken null.
                    idToken = jwtBuilder.build(signature);
                } catch (IllegalArgumentException e) {
                    Logger.info("JWTFactory", "invalid id_token:" + token);
                }
            } else {
                Logger.info("JWTFactory", "invalid id_token:" + token);
            }
        }

        if (idToken == null) {
            this.presenter.finishWithError(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                    "[AuthenticatorApp] [RequestAccessTokenAPI] invalid IdToken.");
            return;
        }

        RSOAddAccountPresenter presenter = this.presenter;
        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestCertKeysApi] start");
        // The view is checked again because the certificate step casts it for the connectivity
        // check and the progress bar.
        if (presenter.isViewNull()) {
            return;
        }
        if (!ReproUtil.isNetworkConnected(((RSOAddAccountActivity) presenter.view).getApplicationContext())) {
            presenter.finishWithError(AccountManager.ERROR_CODE_NETWORK_ERROR,
                    "[AuthenticatorApp] [RequestCertKeysApi] Not available network.");
            return;
        }
        ((RSOAddAccountActivity) presenter.view).showProgressBar();
        // path() replaces any path of the API base URI rather than appending to it, so the request
        // always goes to /oidc/certs on that base's scheme and authority.
        String certKeysUri = RIDSSO.getInstance().apiBaseUri.buildUpon().path("/oidc/certs").build().toString();
        OIDCWebApiRequest.DefaultRequestHeader defaultRequestHeader = new OIDCWebApiRequest.DefaultRequestHeader();
        OIDCCertKeysApiRequest request = new OIDCCertKeysApiRequest(certKeysUri);
        request.header = defaultRequestHeader;
        int readTimeout = RIDSSO.getInstance().readTimeout;
        // Negative configured timeouts are treated as unset, which leaves the request's own
        // defaults in place.
        if (readTimeout >= 0) {
            request.readTimeout = readTimeout;
        }
        int connectTimeout = RIDSSO.getInstance().connectTimeout;
        if (connectTimeout >= 0) {
            request.connectTimeout = connectTimeout;
        }
        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestCertKeysApi] URI:" + certKeysUri);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing on
        // the serial default executor. The parsed idToken travels with the callback for signature
        // verification.
        new OIDCCertKeysApiRequestAsyncTask(request, new RSOAddAccountPresenter$5(presenter, this.session, idToken))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
