/*
 * Wraps an HttpResponse in one of three API outcomes. Success and Error come from server replies,
 * while Failure covers requests that produced no usable reply. The Header helper scans the HTTP
 * header map for a Date entry and parses it in RFC 1123 form. Success and Error run that parse on
 * construction, while Failure skips it.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.net.HttpResponse;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class OIDCWebApiResponse<T extends HttpResponse> {

    @NonNull
    public final T httpResponse;

    public OIDCWebApiResponse(@NonNull T httpResponse) {
        this.httpResponse = httpResponse;
    }

    public static class Header {
        public static class Builder {
            @Nullable
            public Date date;
        }

        /**
         * A null or empty map yields a Header from an empty builder. Only the case-exact key
         * "Date" is examined, and only its first value is parsed.
         */
        public static Header parse(Map<String, List<String>> headers) {
            Builder builder = new Builder();
            if (headers == null || headers.size() == 0) {
                return new Header(builder);
            }

            for (String key : headers.keySet()) {
                final List<String> values = headers.get(key);
                // the key may be null (status line), so compare from the literal side
                if ("Date".equals(key)) {
                    @Nullable Date date = null;
                    if (values != null && values.size() != 0) {
                        try {
                            String value = values.get(0);
                            // Locale.US keeps English day and month names parseable whatever the
                            // device locale. GMT is set as the formatter's zone.
                            Locale locale = Locale.US;
                            TimeZone timeZone = TimeZone.getTimeZone("GMT");
                            // RFC 1123 date format
                            String pattern = "EEE',' dd' 'MMM' 'yyyy HH':'mm':'ss zzz";
                            if (!TextUtils.isEmpty(pattern) && !TextUtils.isEmpty(value)) {
                                SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
                                format.setTimeZone(timeZone);
                                format.setCalendar(new GregorianCalendar());
                                date = format.parse(value);
                            }
                        } catch (ParseException e) {
                            Logger.error("###", e.getMessage(), e);
                        }
                    }
                    builder.date = date;
                }
            }

            return new Header(builder);
        }

        public Header(Builder builder) {
        }
    }

    public static class Success extends OIDCWebApiResponse<HttpResponse.Success> {
        public Success(@NonNull HttpResponse.Success httpResponse) {
            super(httpResponse);
            Header.parse(httpResponse.headers);
        }
    }

    public static class Error extends OIDCWebApiResponse<HttpResponse.Error> {
        public Error(@NonNull HttpResponse.Error httpResponse) {
            super(httpResponse);
            Header.parse(httpResponse.headers);
        }
    }

    public static class Failure extends OIDCWebApiResponse<HttpResponse.Failure> {
        public Failure(@NonNull HttpResponse.Failure httpResponse) {
            super(httpResponse);
        }
    }

}
